package app.sheet

import graphics.Color
import graphics.SolidColor

import icons.ForwardIconCache

import material3.IconKt
import material3.TextKt

import res.StringResources_androidKt

import runtime.Composer

import vector.Close
import vector.HorizontalTo
import vector.ImageVectorBuilder
import vector.LineTo
import vector.MoveTo
import vector.PathNode
import vector.RelativeHorizontalTo
import vector.RelativeLineTo
import vector.RelativeVerticalTo

/**
 * One class serves several content lambdas. kind 0 to 4 each show a string resource, and any other
 * kind draws the forward arrow icon.
 */
class SheetLabels(@JvmField val kind: Int) : (Composer, Int) -> Unit {

    /**
     * These are shared instances, so each label lambda is allocated once.
     */
    companion object {
        @JvmField
        val titleContent = SheetLabels(0)

        @JvmField
        val bodyContent = SheetLabels(1)

        @JvmField
        val subtitleContent = SheetLabels(2)

        @JvmField
        val actionContent = SheetLabels(3)

        @JvmField
        val closeContent = SheetLabels(4)

        @JvmField
        val forwardIcon = SheetLabels(5)
    }

    override fun invoke(composer: Composer, changed: Int) {
        when (this.kind) {
            0 -> {
                // The text is skipped only when the low two bits of changed equal 2 and the
                // composer allows skipping.
                if (changed and 3 != 2 || !composer.skipping) {
                    TextKt.Text(
                        StringResources_androidKt.stringResource(
                            2131886142,
                            composer,
                        ),
                        null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                if (changed and 3 != 2 || !composer.skipping) {
                    TextKt.Text(
                        StringResources_androidKt.stringResource(
                            2131886499,
                            composer,
                        ),
                        null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                if (changed and 3 != 2 || !composer.skipping) {
                    TextKt.Text(
                        StringResources_androidKt.stringResource(
                            2131886197,
                            composer,
                        ),
                        null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                if (changed and 3 != 2 || !composer.skipping) {
                    TextKt.Text(
                        StringResources_androidKt.stringResource(
                            2131886435,
                            composer,
                        ),
                        null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                if (changed and 3 != 2 || !composer.skipping) {
                    TextKt.Text(
                        StringResources_androidKt.stringResource(
                            2131886497,
                            composer,
                        ),
                        null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // The icon is built on first use and kept in ForwardIconCache, so later
                // compositions skip rebuilding the path.
                if (changed and 3 != 2 || !composer.skipping) {
                    // Arrow vector is built once and cached
                    var icon = ForwardIconCache.arrowForward
                    if (icon == null) {
                        val builder =
                            ImageVectorBuilder("AutoMirrored.Filled.ArrowForward", 24f, 24f, 24f, 24f, 0L, 0, true, 96)
                        val fill = SolidColor(Color.Black)
                        val nodes = ArrayList<PathNode>(32)
                        // This builds a 24 by 24 arrow. The shaft runs from x 4 to 16.17 between y
                        // 11 and 13, the head's tip is at (20, 12), and the path closes back at
                        // (12, 4).
                        nodes.add(MoveTo(12f, 4f))
                        nodes.add(RelativeLineTo(-1.41f, 1.41f))
                        nodes.add(LineTo(16.17f, 11f))
                        nodes.add(HorizontalTo(4f))
                        nodes.add(RelativeVerticalTo(2f))
                        nodes.add(RelativeHorizontalTo(12.17f))
                        nodes.add(RelativeLineTo(-5.58f, 5.59f))
                        nodes.add(LineTo(12f, 20f))
                        nodes.add(RelativeLineTo(8f, -8f))
                        nodes.add(Close)
                        ImageVectorBuilder.addPath(builder, nodes, fill)
                        icon = builder.build()
                        ForwardIconCache.arrowForward = icon
                    }
                    // The arrow is drawn with a white colour passed to Icon, whatever its black
                    // fill.
                    IconKt.Icon(
                        icon,
                        "Forward Icon",
                        null,
                        Color.White,
                        composer,
                        3120,
                        4,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
