/*
 * Immutable set of boolean flags plus three links to other FlagOptions. Its constructor takes a
 * bit mask that replaces chosen arguments with defaults. DEFAULT is a two-level chain in which
 * parent, outer and enclosing all point to one inner instance.
 */
package app.types;

public final class FlagOptions {
    /**
     * Mask 988 sets bits 4, 8, 16, 64, 128, 256 and 512. DEFAULT therefore keeps isPublic and
     * isStatic false as passed, gets isDefault true and isInterface false, and its outer and
     * enclosing become its parent. The inner instance uses mask 1023, so isPublic and isStatic are
     * true and all three links are null.
     */
    public static final FlagOptions DEFAULT = new FlagOptions(false, false, false, false, false, new FlagOptions(false, false, false, false, false, null, false, null, null, 1023), false, null, null, 988);
    public final FlagOptions enclosing;
    public final boolean isDefault;
    public final boolean isFinal;
    public final boolean isInterface;
    public final boolean isPublic;
    public final boolean isStatic;
    public final boolean isSynthetic;
    public final boolean isVarargs;
    public final FlagOptions outer;
    public final FlagOptions parent;

    // Each set bit in defaultMask replaces the matching argument with its default value.
    public FlagOptions(boolean isPublic, boolean isStatic, boolean isFinal, boolean isSynthetic, boolean isVarargs, FlagOptions parent, boolean isDefault, FlagOptions outer, FlagOptions enclosing, int defaultMask) {
        if ((defaultMask & 1) != 0) {
            isPublic = true;
        }
        if ((defaultMask & 2) != 0) {
            isStatic = true;
        }
        if ((defaultMask & 4) != 0) {
            isFinal = false;
        }
        if ((defaultMask & 8) != 0) {
            isSynthetic = false;
        }
        if ((defaultMask & 16) != 0) {
            isVarargs = false;
        }
        if ((defaultMask & 32) != 0) {
            // Bit 32 clears parent before outer and enclosing are resolved, so bits 128 and 256
            // then copy that null.
            parent = null;
        }
        boolean resolvedDefault = (defaultMask & 64) != 0 ? true : isDefault;
        FlagOptions resolvedOuter = (defaultMask & 128) != 0 ? parent : outer;
        FlagOptions resolvedEnclosing = (defaultMask & 256) != 0 ? parent : enclosing;
        // isInterface has no matching argument. It is true only when bit 512 is clear, so both 988
        // and 1023 give false.
        boolean resolvedInterface = (defaultMask & 512) == 0;
        this.isPublic = isPublic;
        this.isStatic = isStatic;
        this.isFinal = isFinal;
        this.isSynthetic = isSynthetic;
        this.isVarargs = isVarargs;
        this.parent = parent;
        this.isDefault = resolvedDefault;
        this.outer = resolvedOuter;
        this.enclosing = resolvedEnclosing;
        this.isInterface = resolvedInterface;
    }
}
