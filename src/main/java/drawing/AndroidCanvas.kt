/*
 * Implements DrawCanvas by forwarding each call to the android.graphics.Canvas held in the canvas
 * field, converting every Compose Paint with asFrameworkPaint. The field starts as the
 * process-wide CanvasHolder.defaultCanvas, so a caller must assign its own canvas before drawing.
 * Points arrive as packed Offset longs, while drawImageRect unpacks plain 32-bit integer halves.
 * Paths must be AndroidPath, or the call throws UnsupportedOperationException. Calls to save,
 * saveLayer and restore must be balanced on the underlying canvas.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package drawing

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.Region
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect as FloatRect
import androidx.compose.ui.graphics.CanvasUtils
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.setFrom

class AndroidCanvas : DrawCanvas {

    var canvas: Canvas = CanvasHolder.defaultCanvas
    /**
     * The scratch rects are created on the first drawImageRect call and reused afterwards, so one
     * instance must not draw from several threads at once.
     */
    private var srcRect: Rect? = null
    private var dstRect: Rect? = null

    override fun drawImage(image: ImageBitmap, paint: Paint) {
        canvas.drawBitmap(image.asAndroidBitmap(), 0f, 0f, paint.asFrameworkPaint())
    }

    override fun drawImageRect(
        image: ImageBitmap,
        srcOffset: Long,
        srcSize: Long,
        dstSize: Long,
        paint: Paint
    ) {
        val bitmap = image.asAndroidBitmap()
        if (srcRect == null) {
            srcRect = Rect()
            dstRect = Rect()
        }
        // Offsets and sizes pack x into the high 32 bits and y into the low 32 bits
        val src = srcRect!!
        // Example: srcOffset (10 shl 32) or 20 and srcSize (100 shl 32) or 50 give a source rect
        // with left 10, top 20, right 110 and bottom 70.
        val srcX = (srcOffset shr 32).toInt()
        val srcY = (srcOffset and 0xffffffffL).toInt()
        src.left = srcX
        src.top = srcY
        src.right = srcX + (srcSize shr 32).toInt()
        src.bottom = srcY + (srcSize and 0xffffffffL).toInt()

        val dst = dstRect!!
        // The destination always starts at 0,0, and dstSize sets only its width and height.
        // Placement therefore comes from the canvas transform.
        dst.left = 0
        dst.top = 0
        dst.right = (dstSize shr 32).toInt()
        dst.bottom = (dstSize and 0xffffffffL).toInt()
        canvas.drawBitmap(
            bitmap,
            src, dst,
            paint.asFrameworkPaint()
        )
    }

    override fun drawLine(p1: Long, p2: Long, paint: Paint) {
        // Offset(Long) reads the two halves as packed floats, not as the integers that
        // drawImageRect uses.
        canvas.drawLine(
            /* startX = */ Offset(p1).x,
            /* startY = */ Offset(p1).y,
            /* stopX = */ Offset(p2).x,
            /* stopY = */ Offset(p2).y,
            /* paint = */ paint.asFrameworkPaint()
        )
    }

    override fun drawArc(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        startAngle: Float,
        sweepAngle: Float,
        paint: Paint
    ) {
        // useCenter is false, so the arc is drawn open, without lines to the oval's center.
        canvas.drawArc(left, top, right, bottom, startAngle, sweepAngle, false,
            paint.asFrameworkPaint()
        )
    }

    override fun drawCircle(radius: Float, center: Long, paint: Paint) {
        canvas.drawCircle(Offset(center).x, Offset(center).y, radius, paint.asFrameworkPaint())
    }

    override fun drawPath(path: VectorPath, paint: Paint) {
        if (path is AndroidPath) {
            canvas.drawPath(path.path, paint.asFrameworkPaint())
        } else {
            throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
        }
    }

    override fun drawRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        paint: Paint
    ) {
        canvas.drawRect(
            left, top, right, bottom, /* paint = */ paint.asFrameworkPaint()
        )
    }

    override fun drawRoundRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        radiusX: Float,
        radiusY: Float,
        paint: Paint
    ) {
        canvas.drawRoundRect(
            /* left = */ left,
            /* top = */ top,
            /* right = */ right,
            /* bottom = */ bottom,
            /* rx = */ radiusX,
            /* ry = */ radiusY,
            /* paint = */ paint.asFrameworkPaint()
        )
    }

    override fun saveLayer(bounds: FloatRect, paint: Paint) {
        canvas.saveLayer(
            bounds.left, bounds.top, bounds.right, bounds.bottom,
            paint.asFrameworkPaint()
        )
    }

    override fun clipPath(path: VectorPath) {
        if (path is AndroidPath) {
            canvas.clipPath(
                path.path,
                Region.Op.INTERSECT
            )
        } else {
            throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
        }
    }

    override fun disableLayer() {
        CanvasUtils.enableZ(canvas, false)
    }

    override fun enableLayer() {
        CanvasUtils.enableZ(canvas, true)
    }

    override fun scale(x: Float, y: Float) {
        canvas.scale(
            x, y
        )
    }

    /**
     * values holds a 4x4 matrix as 16 floats. Any entry that differs from the identity sets the
     * flag, not just skew or perspective entries. For example, 5f at index 12, where 0f is
     * expected, triggers concat, while an exact identity leaves the canvas untouched.
     */
    override fun concatMatrix(values: FloatArray) {
        var isSkewOrPerspective = false
        for (i in 0..3) {
            for (j in 0..3) {
                val expected = if (i == j) 1f else 0f
                if (values[i * 4 + j] != expected) {
                    isSkewOrPerspective = true
                    // This exits only the inner loop; the check below ends the outer one.
                    break
                }
            }
            if (isSkewOrPerspective) {
                break
            }
        }
        if (isSkewOrPerspective) {
            val matrix = Matrix()
            // setFrom turns the Compose 4x4 matrix into the 3x3 android.graphics.Matrix that
            // concat needs.
            matrix.setFrom(androidx.compose.ui.graphics.Matrix(values))
            canvas.concat(matrix)
        }
    }

    override fun save() {
        canvas.save()
    }

    override fun restore() {
        canvas.restore()
    }

    override fun translate(
        dx: Float,
        dy: Float
    ) {
        canvas.translate(
            dx, dy
        )
    }

    override fun rotate() {
        // Takes no angle: each call rotates the canvas by a further 45 degrees about its current
        // origin.
        canvas.rotate(45.0f)
    }

    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipMode: Int) {
        canvas.clipRect(
            left, top, right, bottom,
            when (clipMode) {
                // Only 0 selects DIFFERENCE; every other value, including unknown ones,
                // intersects.
                0 -> Region.Op.DIFFERENCE
                else -> Region.Op.INTERSECT
            }
        )
    }

}
