/*
 * Exposes Material 3 theme colours, card colours, Card and CircularProgressIndicator to callers
 * that pass colours as packed Long values. Each Long is a Compose Color's raw 64-bit value:
 * Color(x.toULong()) and color.value.toLong() only reinterpret the bits, so a value round-trips
 * unchanged. The composable entry points run their Material call through ComposeCalls.call with
 * the caller's Composer. Cached card colours go through MaterialInternals, which converts to and
 * from CardPalette on each access.
 */
package app.material

import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.handler.ComposeCalls

/** Colour lookups of Material 3's theme, with colours as packed Long values. */
object ThemeColorLookup {
    /**
     * Both locals are read once, when the object is first used, and kept.
     */
    @JvmField val localScheme: CompositionLocal<ColorScheme> = MaterialInternals.localScheme()
    @JvmField val localTypography: CompositionLocal<Typography> = MaterialInternals.localTypography()

    /**
     * Resolves against the theme of the current composition, so it must be called with an active
     * composer.
     */
    @JvmStatic
    fun contentColorFor(background: Long, composer: Composer): Long =
        ComposeCalls.call(composer) { contentColorFor(Color(background.toULong())) }.value.toLong()

    @JvmStatic
    fun fromToken(scheme: ColorScheme, token: Int): Long = MaterialInternals.fromToken(scheme, token)

    /**
     * Uses only the given scheme and needs no composition. A background that matches no scheme
     * colour yields Color.Unspecified's packed value.
     */
    @JvmStatic
    fun contentColorIn(scheme: ColorScheme, background: Long): Long =
        scheme.contentColorFor(Color(background.toULong())).value.toLong()
}

/** Material 3 CardColors with packed Long colours. */
class CardPalette(
    @JvmField val containerColor: Long,
    @JvmField val contentColor: Long,
    @JvmField val disabledContainerColor: Long,
    @JvmField val disabledContentColor: Long,
) {
    /**
     * Builds a new CardColors on each call, in the same order as the constructor: container,
     * content, disabled container, disabled content.
     */
    fun toCardColors(): CardColors = CardColors(
        Color(containerColor.toULong()), Color(contentColor.toULong()),
        Color(disabledContainerColor.toULong()), Color(disabledContentColor.toULong()),
    )
}

/** The scheme's cached default card colours (ColorScheme.defaultCardColorsCached). */
var ColorScheme.cachedCardColors: CardPalette?
    get() = MaterialInternals.cachedCardColors(this)?.let {
        // Each read builds a new palette from the cached colours, so changing a returned palette
        // does not touch the scheme.
        CardPalette(it.containerColor.value.toLong(), it.contentColor.value.toLong(),
            it.disabledContainerColor.value.toLong(), it.disabledContentColor.value.toLong())
    }
    set(palette) = MaterialInternals.setCachedCardColors(this, palette?.toCardColors())

/**
 * Material 3 Card called with a packed-Long palette and an elevation given as a float number of
 * dp.
 */
object Cards {
    /** The card's resting elevation in dp (CardDefaults.cardElevation; mask marks the defaulted states). */
    @JvmStatic
    fun elevation(dp: Int, mask: Int): Float = dp.toFloat()

    // content is either a ComposableLambda or a plain three-argument function. Both are called
    // with the card's ColumnScope as the first argument, the current composer and a changed value
    // of 0. Any other type fails the cast.
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun card(modifier: Modifier, shape: Shape, colors: CardPalette, elevation: Float, content: Any, composer: Composer, changed: Int) =
        ComposeCalls.call(composer) {
            // The null argument is the border, so the card is drawn without one. The one elevation
            // value is used for every state through cardElevation.
            androidx.compose.material3.Card(modifier, shape, colors.toCardColors(), CardDefaults.cardElevation(elevation.dp), null) {
                if (content is ComposableLambda) {
                    content.invoke(this, currentComposer, 0)
                } else {
                    (content as (Any?, Composer, Int) -> Any?).invoke(this, currentComposer, 0)
                }
            }
        }
}

/**
 * CircularProgressIndicator driven by the mask bits. The track colour and stroke cap are never
 * passed, so Material's defaults apply.
 */
object ProgressIndicators {
    /** CircularProgressIndicator; bits of mask mark the arguments left at their defaults. */
    @JvmStatic
    fun circular(modifier: Modifier?, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int, composer: Composer, changed: Int, mask: Int) =
        ComposeCalls.call(composer) {
            // Bit 2 wins over bit 4. For example, mask 6 draws with the default colour and width,
            // mask 4 passes only the colour, and mask 0 passes colour and stroke width.
            if (mask and 2 != 0) {
                CircularProgressIndicator(modifier ?: Modifier)
            } else if (mask and 4 != 0) {
                CircularProgressIndicator(modifier ?: Modifier, Color(color.toULong()))
            } else {
                CircularProgressIndicator(modifier ?: Modifier, Color(color.toULong()), strokeWidth.dp)
            }
        }
}
