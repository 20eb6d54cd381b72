package app.tokens;

import androidx.compose.material3.tokens.FilledCardTokens;

/** Material 3 filled-card tokens (FilledCardTokens) as the inlined card defaults read them. */
public final class CardTokens {
    private CardTokens() {}

    /** FilledCardTokens.DisabledContainerElevation (ElevationTokens.Level1), in dp. */
    public static final float disabledElevation = 1.0f;
    /** The ColorSchemeKeyTokens ordinal of the disabled container colour. */
    public static final int disabledContainerToken = FilledCardTokens.INSTANCE.getDisabledContainerColor().ordinal();
    public static final float disabledContainerAlpha = FilledCardTokens.INSTANCE.getDisabledContainerOpacity();
}
