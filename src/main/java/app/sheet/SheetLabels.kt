/*
 * Provides label and icon content for the sheet's fields, chosen by an integer kind. Kinds 0 to 4
 * show a text from string resources; any other kind draws a white forward arrow. Every branch
 * first checks the change flags and skips its group when the composer allows. The arrow vector is
 * built on first use and stored in ForwardIconCache, and later calls reuse it.
 */
package app.sheet

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.vector.PathNode.Close
import androidx.compose.ui.graphics.vector.PathNode.HorizontalTo
import androidx.compose.ui.graphics.vector.PathNode.LineTo
import androidx.compose.ui.graphics.vector.PathNode.MoveTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeLineTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeVerticalTo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alvavia.student.R
import icons.ForwardIconCache

class SheetLabels(@JvmField val kind: Int) : (Composer, Int) -> Unit {

    /**
     * There are six shared instances, one per kind from 0 to 5. Each holds only its kind, so the
     * same instance can be passed wherever that label is needed.
     */
    companion object {
        @JvmField
        val cardNumberLabel = SheetLabels(0)

        @JvmField
        val expiryLabel = SheetLabels(1)

        @JvmField
        val cvvLabel = SheetLabels(2)

        @JvmField
        val nameOnCardLabel = SheetLabels(3)

        @JvmField
        val upiIdHint = SheetLabels(4)

        @JvmField
        val forwardIcon = SheetLabels(5)
    }

    /**
     * Any kind above 4, and any negative kind, falls to the else branch and draws the arrow.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (this.kind) {
            0 -> {
                // Runs the label unless the masked flags equal 2 while the composer is skipping;
                // in that case the group is skipped and its earlier output kept.
                if (changed and 3 != 2 || !composer.skipping) {
                    (labelText(R.string.card_number_label) as (Composer, Int) -> Unit).invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                if (changed and 3 != 2 || !composer.skipping) {
                    (labelText(R.string.valid_thru_label) as (Composer, Int) -> Unit).invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                if (changed and 3 != 2 || !composer.skipping) {
                    (labelText(R.string.cvv_label) as (Composer, Int) -> Unit).invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                if (changed and 3 != 2 || !composer.skipping) {
                    (labelText(R.string.name_on_card_label) as (Composer, Int) -> Unit).invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                if (changed and 3 != 2 || !composer.skipping) {
                    (labelText(R.string.upi_id_hint) as (Composer, Int) -> Unit).invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (changed and 3 != 2 || !composer.skipping) {
                    // Arrow vector is built once and cached
                    var icon = ForwardIconCache.arrowForward
                    // The cache is null only until the first arrow is drawn. That call builds the
                    // vector and stores it, and later calls take the stored one.
                    if (icon == null) {
                        val builder =
                            ImageVector.Builder("AutoMirrored.Filled.ArrowForward", 24.dp, 24.dp, 24f, 24f, autoMirror = true)
                        // The path is built with a black fill, but Icon draws it with the white
                        // tint given in forwardIconContent.
                        val fill = SolidColor(Color.Black)
                        val nodes = ArrayList<PathNode>(32)
                        // Ten nodes trace one closed outline, mixing absolute commands with
                        // relative ones, which offset from the previous point.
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
                        builder.addPath(nodes, fill = fill)
                        icon = builder.build()
                        ForwardIconCache.arrowForward = icon
                    }
                    (forwardIconContent(icon) as (Composer, Int) -> Unit).invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}

// Composable lambdas are (Composer, Int) functions once compiled, which invoke above calls directly.
private fun labelText(id: Int): @Composable () -> Unit = { Text(stringResource(id)) }

/**
 * Shows the icon tinted white, with "Forward Icon" as its content description.
 */
private fun forwardIconContent(icon: ImageVector): @Composable () -> Unit = {
    Icon(icon, "Forward Icon", tint = Color.White)
}
