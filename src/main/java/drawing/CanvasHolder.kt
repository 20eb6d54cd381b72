/*
 * Holds one process-wide default Canvas and unwraps an AndroidCanvas to its Canvas; any other
 * DrawCanvas type throws ClassCastException.
 */
package drawing

import android.graphics.Canvas

abstract class CanvasHolder {

    companion object {
        val defaultCanvas = Canvas()
        fun getCanvas(drawCanvas: DrawCanvas): Canvas {
            return (drawCanvas as AndroidCanvas).canvas
        }

    }

}
