/*
 * Gives Kotlin code in this package access to Material 3's colour scheme and typography
 * composition locals, token-to-colour resolution and the scheme's cached default card colours.
 * ThemeColorLookup and the cachedCardColors property call these static methods.
 */
package app.material;

import androidx.compose.material3.CardColors;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.material3.tokens.ColorSchemeKeyTokens;
import androidx.compose.runtime.CompositionLocal;

/** Material 3 members the inlined card defaults use that Kotlin source outside material3 cannot reach. */
final class MaterialInternals {
    /**
     * Only static helpers; no instances.
     */
    private MaterialInternals() {}

    static CompositionLocal<ColorScheme> localScheme() {
        return ColorSchemeKt.getLocalColorScheme();
    }

    static CompositionLocal<Typography> localTypography() {
        return TypographyKt.getLocalTypography();
    }

    /**
     * token is used as an index into ColorSchemeKeyTokens.values(). A negative or too-large index
     * throws ArrayIndexOutOfBoundsException.
     */
    static long fromToken(ColorScheme scheme, int token) {
        return ColorSchemeKt.fromToken(scheme, ColorSchemeKeyTokens.values()[token]);
    }

    /**
     * Returns null when the scheme holds no cached card colours; the Kotlin getter maps that to a
     * null palette.
     */
    static CardColors cachedCardColors(ColorScheme scheme) {
        return scheme.getDefaultCardColorsCached$material3_release();
    }

    /**
     * A null colors argument clears the cache.
     */
    static void setCachedCardColors(ColorScheme scheme, CardColors colors) {
        scheme.setDefaultCardColorsCached$material3_release(colors);
    }
}
