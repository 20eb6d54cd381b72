package drawing

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint

/**
 * The drawing surface AndroidCanvas implements: the calls it forwards to an android.graphics.Canvas.
 * Offsets and sizes are packed as in Compose (x or width in the high 32 bits).
 */
interface DrawCanvas {
    fun drawImage(image: ImageBitmap, paint: Paint)
    fun drawImageRect(image: ImageBitmap, srcOffset: Long, srcSize: Long, dstSize: Long, paint: Paint)
    fun drawLine(p1: Long, p2: Long, paint: Paint)
    fun drawArc(left: Float, top: Float, right: Float, bottom: Float, startAngle: Float, sweepAngle: Float, paint: Paint)
    fun drawCircle(radius: Float, center: Long, paint: Paint)
    fun drawPath(path: VectorPath, paint: Paint)
    fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint)
    fun drawRoundRect(left: Float, top: Float, right: Float, bottom: Float, radiusX: Float, radiusY: Float, paint: Paint)
    fun saveLayer(bounds: Rect, paint: Paint)
    fun clipPath(path: VectorPath)
    fun disableLayer()
    fun enableLayer()
    fun scale(x: Float, y: Float)
    fun concatMatrix(values: FloatArray)
    fun save()
    fun restore()
    fun translate(dx: Float, dy: Float)
    fun rotate()
    fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipMode: Int)
}
