/*
 * Wraps an android.graphics.Path as a VectorPath. It returns the path's bounds as a Compose Rect
 * and can combine two other paths into this one with a boolean path operation chosen by an integer
 * code.
 */
package drawing

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import androidx.compose.ui.geometry.Rect

class AndroidPath(val path: Path) : VectorPath {

    fun reset() {
        path.reset()
    }

    private var bounds: RectF? = null
    private var scratchValues: FloatArray? = null
    private var transform: Matrix? = null

    fun getBounds(): Rect {
        // One RectF is created lazily and reused. Each call returns a new Rect, so callers
        // never share the scratch rect.
        val rect = bounds ?: RectF().also {
            bounds = it
        }
        path.computeBounds(rect, true)
        return Rect(
            rect.left, rect.top, rect.right, rect.bottom
        )
    }

    fun op(path1: VectorPath, path2: VectorPath, operation: Int): Boolean {
        // Codes 0 to 4 map in order; any other code, such as 7 or -1, falls back to XOR.
        val pathOp = when (operation) {
            0 -> Path.Op.DIFFERENCE
            1 -> Path.Op.INTERSECT
            2 -> Path.Op.UNION
            3 -> Path.Op.XOR
            4 -> Path.Op.REVERSE_DIFFERENCE
            else -> Path.Op.XOR
        }

        val internalPath1 = if (path1 is AndroidPath) {
            path1.path
        } else {
            throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
        }

        val internalPath2 = if (path2 is AndroidPath) {
            path2.path
        } else {
            throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
        }

        // Path.op stores the result in this path, replacing its contents, and returns whether the
        // operation succeeded.
        return path.op(internalPath1, internalPath2, pathOp)
    }
}
