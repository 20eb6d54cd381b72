// The library roles merged into app.task.TaskRunner (src/main/java): they wait here for their libraries.
package app.task

import analytics.EmptyCache
import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.support.v4.media.session.a_2
import androidx.lifecycle.U_2
import androidx.lifecycle.b0_2
import androidx.lifecycle.h0_2
import androidx.recyclerview.widget.c_2
import app.api.ApiHolder
import app.cache.LruConfig
import app.callback.ActionCallback
import app.camera.TypedDispatcher
import app.classpath.ClassLoaderScanner
import app.classpath.ClassPathEntry
import app.classpath.JarScanner
import app.common.ContextHolder
import app.compose.ComposeHelpers
import app.exif.ExifInterface
import app.graphics.CameraUtil
import app.image.BitmapResult
import app.image.DecoderHolder
import app.image.OptionsResolver
import app.lifecycle.LifecycleObserverAdapter
import app.lifecycle.LifecycleOwner
import app.math.MathUtils
import app.memory.CacheResult
import app.memory.ImageCache
import app.options.OptionKeys
import app.options.SizeKeys
import app.size.Precision
import app.size.Scale
import app.stream.SourceStream
import app.svg.SvgDrawer
import app.svg.SvgKeys
import app.svg.SvgRenderRequest
import app.svg.SvgRequest
import app.svg.css.SvgTreeBuilder
import app.svg.geometry.ViewBox
import app.svg.model.Length
import app.svg.model.SvgReader
import app.svg.model.SvgRoot
import app.ui.common2.AppHelpers
import com.google.android.gms.internal.measurement.E1_2
import com.google.android.gms.internal.measurement.L1_2
import drawing.Api26
import io.BoundedInputStream
import io.CatchingSource
import io.DecodeResult
import io.ExifInfo
import io.ImageRequest
import io.Paints
import java.io.File
import java.net.URI
import kotlin.math.roundToInt

/**
 * Uses the same kind-and-payload dispatch as TaskRunner, exposed as an ActionCallback. Every kind
 * without its own branch, including 0, 1, 6 and 7, falls to the else case, which casts the payload
 * to SvgRenderRequest.
 */
class TaskRunnerLibraryRoles(
    @JvmField val kind: Int,
    @JvmField val payload: Any?
) : ActionCallback {

    override fun invoke(): Any? {
        return when (kind) {

            2 -> {
                val owner = payload as LifecycleOwner
                // Passes a LifecycleObserverAdapter wrapping the same owner to owner.lifecycle.a,
                // then returns Unit.
                owner.lifecycle.a(LifecycleObserverAdapter(owner))
                Unit
            }

            3 -> U_2.g(payload as h0_2)

            4 -> ComposeHelpers.wrapEntry(payload as ClassPathEntry)

            5 -> {
                // Builds an image memory cache sized as a share of the app's memory class: 20%
                // normally, 15% on low-RAM devices.
                val holder = payload as ContextHolder
                val context = holder.value as Context
                var maxSizePercent = 0.2
                // Any failure here keeps the 20% default. The !! turns a null service into a
                // NullPointerException, which this catch also absorbs.
                try {
                    val activityManager = context.getSystemService(ActivityManager::class.java)!!
                    if (activityManager.isLowRamDevice) {
                        maxSizePercent = 0.15
                    }
                } catch (e: Exception) {
                    // Keep the default percentage.
                }
                // Both 0.2 and 0.15 pass; any value outside [0, 1] would throw
                // IllegalArgumentException.
                require(maxSizePercent in 0.0..1.0) {
                    "percent must be in the range [0.0, 1.0]."
                }
                val memoryCacheConfig = LruConfig(10, 0.toByte())
                // 256 MB is assumed if the memory class cannot be read.
                var memoryClass = 256
                try {
                    val activityManager = context.getSystemService(ActivityManager::class.java)!!
                    // Apps that declare a large heap get the larger memory class.
                    memoryClass = if ((context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
                        activityManager.largeMemoryClass
                    } else {
                        activityManager.memoryClass
                    }
                } catch (e: Exception) {
                    // Keep the default memory class.
                }
                // The memory class is in megabytes and is scaled by 1048576 to bytes before taking
                // the share. For example, 256 MB at 0.2 gives 0.2 × 268435456 = 53687091 bytes
                // after truncation.
                val maxSize = (maxSizePercent * (memoryClass * 1048576L)).toLong()
                // A size of zero, for example from a memory class of 0, gives an EmptyCache
                // instead of a sized cache.
                val memoryCache: ImageCache = if (maxSize > 0L) {
                    ApiHolder(maxSize, memoryCacheConfig)
                } else {
                    EmptyCache(23, memoryCacheConfig)
                }
                CacheResult(memoryCache, memoryCacheConfig)
            }

            8 -> {
                // Decodes in three reads of one source: a bounds-only pass and an EXIF pass, each
                // through peek(), then the pixel decode, which consumes bitmapSource inside use.
                val request = payload as ImageRequest

                val options = BitmapFactory.Options()
                val catchingSource = CatchingSource(request.input.openSource())
                val bitmapSource = E1_2.j(catchingSource)
                options.inJustDecodeBounds = true
                // With inJustDecodeBounds set, decodeStream only fills outWidth, outHeight,
                // outMimeType and outConfig, which the later steps depend on.
                BitmapFactory.decodeStream(SourceStream(bitmapSource.peek(), 1), null, options)
                // Read errors are collected in catchingSource.pending and rethrown after each
                // pass, so a broken source surfaces as its own exception.
                val boundsError = catchingSource.pending
                if (boundsError != null) {
                    throw boundsError
                }
                // This must be cleared so that the final decodeStream produces pixels.
                options.inJustDecodeBounds = false

                val fullImagePaint = Paints.paint
                val outMimeType = options.outMimeType
                // Decide whether the EXIF data should be read.
                val readExif = when (request.exifPolicy.mode) {
                    0 -> outMimeType != null && (outMimeType == "image/jpeg" ||
                            outMimeType == "image/webp" ||
                            outMimeType == "image/heic" ||
                            outMimeType == "image/heif")
                    else -> true
                }

                val exifInfo = if (readExif) {
                    val exif = ExifInterface(BoundedInputStream(SourceStream(bitmapSource.peek(), 1)))
                    val orientation = exif.getIntAttribute(1, "Orientation")
                    // Orientations 2, 4, 5 and 7 are the mirrored values of the EXIF orientation
                    // tag.
                    val isFlipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    // Maps the tag to a clockwise rotation: 3 and 4 give 180, 5 and 8 give 270,
                    // and 6 and 7 give 90. For example, 7 yields a flipped image rotated 90°.
                    val rotationDegrees = when (exif.getIntAttribute(1, "Orientation")) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    ExifInfo(isFlipped, rotationDegrees)
                } else {
                    ExifInfo.NONE
                }
                // Throw any exceptions from reading the image.
                val exifError = catchingSource.pending
                if (exifError != null) {
                    throw exifError
                }

                // Decode the bitmap.
                options.inMutable = false
                val sdkInt = Build.VERSION.SDK_INT
                val optionKeys = request.options
                // The preferred colour space is applied only on API 26 and up, and only when the
                // option is set.
                if (sdkInt >= 26) {
                    if (OptionsResolver.getOption(optionKeys, OptionKeys.colorSpace) != null) {
                        Api26.setPreferredColorSpace(options, OptionsResolver.getOption(optionKeys, OptionKeys.colorSpace))
                    }
                }
                options.inPremultiplied = OptionsResolver.getOption(optionKeys, OptionKeys.premultiplied)

                var config = OptionsResolver.getOption(optionKeys, OptionKeys.preferredConfig)
                val rotationDegrees = exifInfo.rotationDegrees
                val isFlipped = exifInfo.isFlipped
                // A rotated or mirrored image is redrawn through a Canvas below, so a missing or
                // hardware config becomes ARGB_8888 to keep the decoded bitmap in software memory.
                if ((isFlipped || rotationDegrees > 0) && (config == null || CameraUtil.isHardware(config))) {
                    config = Bitmap.Config.ARGB_8888
                }
                // ARGB_8888 drops to RGB_565 only for JPEGs and only when the option allows it,
                // since JPEG carries no alpha.
                if (OptionsResolver.getOption(optionKeys, OptionKeys.allowRgb565) && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                // A source whose bounds pass reported RGBA_F16 keeps that config on API 26 and up,
                // unless HARDWARE was chosen.
                options.inPreferredConfig =
                    if (sdkInt >= 26 && options.outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) {
                        Bitmap.Config.RGBA_F16
                    } else {
                        config
                    }

                val outWidth = options.outWidth
                val outHeight = options.outHeight
                // Non-positive sizes mean the bounds pass could not read the dimensions.
                if (outWidth > 0 && outHeight > 0) {
                    // For 90° and 270° the sides swap, because the rotation is applied after
                    // decoding and the target refers to the upright image.
                    val srcWidth = if (rotationDegrees != 90 && rotationDegrees != 270) outWidth else outHeight
                    val srcHeight = if (rotationDegrees != 90 && rotationDegrees != 270) outHeight else outWidth
                    val requestedSize = OptionsResolver.getOption(optionKeys, SizeKeys.size)
                    val dstSize = MathUtils.computeSize(
                        srcWidth,
                        srcHeight,
                        optionKeys.size,
                        optionKeys.scale,
                        requestedSize
                    )
                    // computeSize packs the target into a Long, with the width in the high 32 bits
                    // and the height in the low 32 bits.
                    val dstWidth = (dstSize shr 32).toInt()
                    val dstHeight = (dstSize and 0xFFFFFFFFL).toInt()

                    // Calculate the image's sample size and density.
                    val widthSample = Integer.highestOneBit(srcWidth / dstWidth)
                    val heightSample = Integer.highestOneBit(srcHeight / dstHeight)
                    // The sample size is a power of two. For example, a 4000×3000 source into a
                    // 1000×1000 target gives highestOneBit(4) = 4 and highestOneBit(3) = 2. FILL
                    // takes 2, keeping both sides at least the target; FIT takes 4.
                    var sampleSize = when (optionKeys.scale) {
                        Scale.FILL -> minOf(widthSample, heightSample)
                        Scale.FIT -> maxOf(widthSample, heightSample)
                    }
                    // When the target is larger than the source, the quotient is 0 and
                    // highestOneBit returns 0, so the value is raised to 1.
                    if (sampleSize < 1) {
                        sampleSize = 1
                    }
                    options.inSampleSize = sampleSize

                    val sample = sampleSize.toDouble()
                    // The multipliers compare the target with the subsampled size. Continuing the
                    // example with sample 2, FILL takes max(1000/2000, 1000/1500), which is about
                    // 0.667.
                    val widthMultiplier = dstWidth / (srcWidth / sample)
                    val heightMultiplier = dstHeight / (srcHeight / sample)
                    var multiplier = when (optionKeys.scale) {
                        Scale.FILL -> maxOf(widthMultiplier, heightMultiplier)
                        Scale.FIT -> minOf(widthMultiplier, heightMultiplier)
                    }
                    // INEXACT precision never upscales, so the multiplier is capped at 1.
                    if (optionKeys.precision == Precision.INEXACT && multiplier > 1.0) {
                        multiplier = 1.0
                    }
                    val isExact = multiplier == 1.0
                    options.inScaled = !isExact
                    // The scale becomes the ratio inTargetDensity/inDensity, with Int.MAX_VALUE on
                    // one side for precision. For example, a multiplier of 2/3 gives 1431655765
                    // over 2147483647.
                    if (!isExact) {
                        if (multiplier > 1.0) {
                            options.inDensity = (Int.MAX_VALUE / multiplier).roundToInt()
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = (Int.MAX_VALUE * multiplier).roundToInt()
                        }
                    }
                } else {
                    // If the size is unknown, decode the whole image unscaled.
                    options.inSampleSize = 1
                    options.inScaled = false
                }

                // use closes bitmapSource once the final decode finishes.
                val decoded = bitmapSource.use { source ->
                    BitmapFactory.decodeStream(SourceStream(source, 1), null, options)
                }
                val decodeError = catchingSource.pending
                if (decodeError != null) {
                    throw decodeError
                }
                // A null bitmap with no pending read error means the bytes did not form a
                // decodable image.
                checkNotNull(decoded) {
                    "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the image source (e.g. network, disk, or memory) as it's not encoded as a valid image format."
                }
                val context = optionKeys.context
                // Sets the bitmap's density to the display's densityDpi, replacing the density
                // that the scaled decode assigned.
                decoded.density = context.resources.displayMetrics.densityDpi
                // Manually transform the bitmap.
                val bitmap = if (isFlipped || rotationDegrees > 0) {
                    val matrix = Matrix().apply {
                        // Apply a scale transformation first then the rotation.
                        val px = decoded.width / 2f
                        val py = decoded.height / 2f
                        // postScale followed by postRotate mirrors first and rotates second, both
                        // about the bitmap's centre.
                        if (isFlipped) postScale(-1f, 1f, px, py)
                        if (rotationDegrees > 0) postRotate(rotationDegrees.toFloat(), px, py)

                        // Move the transformed bounds back to the origin.
                        val rect = RectF(0f, 0f, decoded.width.toFloat(), decoded.height.toFloat())
                        // Rotating about the centre moves the bounds off the origin when the sides
                        // differ. For example, 400×200 turned 90° about (200,100) spans left 100
                        // and top -100, so it is translated by (-100, 100).
                        mapRect(rect)
                        if (rect.left != 0f || rect.top != 0f) postTranslate(-rect.left, -rect.top)
                    }

                    // Create a bitmap with the transformed size and draw into it.
                    val rotatedBitmap = if (rotationDegrees == 90 || rotationDegrees == 270) {
                        Bitmap.createBitmap(decoded.height, decoded.width, decoded.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(decoded.width, decoded.height, decoded.config ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(rotatedBitmap).drawBitmap(decoded, matrix, fullImagePaint)
                    // The unrotated bitmap is recycled once drawn; only the transformed copy is
                    // returned.
                    decoded.recycle()
                    rotatedBitmap
                } else {
                    decoded
                }
                // The flag is true when the image was subsampled or density-scaled, meaning it is
                // not at full source resolution.
                DecodeResult(
                    OptionsResolver.toImage(BitmapDrawable(context.resources, bitmap)),
                    options.inSampleSize > 1 || options.inScaled
                )
            }

            9 -> (payload as Array<*>).iterator()

            10 -> (payload as List<*>).iterator()

            11 -> (payload as DecoderHolder).holder.lazyDecoder.value

            12 -> {
                // Collects class-path roots visible to the scanner's class loader: directories
                // found under the empty resource name, then jars found through their manifest
                // entries, in that order.
                val scanner = payload as ClassLoaderScanner

                val classLoader = scanner.classLoader

                val dirs = classLoader.getResources("").toList().mapNotNull { resource ->
                    if (resource.protocol != "file") return@mapNotNull null
                    ClassPathEntry(scanner.fileSystem, b0_2.t(File(resource.toURI())))
                }

                val jars = classLoader.getResources("META-INF/MANIFEST.MF").toList().mapNotNull { resource ->
                    val path = resource.toString()
                    // A jar resource URL has the form jar:file:/dir/app.jar!/META-INF/MANIFEST.MF.
                    // substring(4, index of "!") strips the leading "jar:" and keeps
                    // file:/dir/app.jar for URI.create.
                    if (!path.startsWith("jar:file:")) return@mapNotNull null
                    val jarSeparatorIndex = path.indexOf("!")
                    // Without a ! separator there is no jar path to extract, so the entry is
                    // dropped.
                    if (jarSeparatorIndex == -1) return@mapNotNull null
                    ClassPathEntry(
                        JarScanner.open(
                            b0_2.t(File(URI.create(path.substring(4, jarSeparatorIndex)))),
                            scanner.fileSystem,
                            TaskFilter(10)
                        ),
                        ClassLoaderScanner.rootPath
                    )
                }

                // Directories come first, then jars; list concatenation keeps any duplicates.
                dirs + jars
            }

            13 -> {
                // Parses an SVG from the request's source, sizes it to the requested dimensions,
                // optionally applies extra CSS, and renders it into a new ARGB_8888 bitmap.
                val request = payload as SvgRequest

                val source = request.input.openSource()
                var document: TypedDispatcher? = null
                var failure: Throwable? = null
                // The source is closed on every path. If parsing fails and closing also fails,
                // both errors are passed to a_2.g, and the parse error is the one thrown.
                try {
                    document = AppHelpers.parseSvg(source)
                } catch (e: Throwable) {
                    try {
                        source.close()
                    } catch (closeError: Throwable) {
                        a_2.g(e, closeError)
                    }
                    failure = e
                }
                // After a successful parse, a failure while closing is thrown as well.
                if (failure == null) {
                    try {
                        source.close()
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                if (failure != null) {
                    throw failure
                }
                val parsed = document!!

                val root = requireNotNull((parsed.primary as c_2).X as SvgRoot?) {
                    "SVG document is empty"
                }
                val viewBox = root.viewBox
                // With a viewBox, its extent gives the intrinsic size; otherwise the width and
                // height come from svg.A().
                val bounds = if (viewBox == null) {
                    null
                } else {
                    RectF(viewBox.x, viewBox.y, viewBox.right(), viewBox.bottom())
                }
                var viewBoxPoints: FloatArray? = null
                if (bounds != null) {
                    viewBoxPoints = floatArrayOf(bounds.left, bounds.top, bounds.right, bounds.bottom)
                }

                val svg = parsed.primary as c_2
                val width: Float
                val height: Float
                if (viewBoxPoints != null) {
                    width = viewBoxPoints[2] - viewBoxPoints[0]
                    height = viewBoxPoints[3] - viewBoxPoints[1]
                } else {
                    requireNotNull(svg.X as SvgRoot?) { "SVG document is empty" }
                    width = svg.A().width
                    requireNotNull(svg.X as SvgRoot?) { "SVG document is empty" }
                    height = svg.A().height
                }
                // Missing or non-positive dimensions fall back to 512, used only for computing the
                // target size.
                val srcWidth = if (width > 0f) width.roundToInt() else 512
                val srcHeight = if (height > 0f) height.roundToInt() else 512

                val options = request.options
                val dstSize = MathUtils.computeSize(
                    srcWidth,
                    srcHeight,
                    options.size,
                    options.scale,
                    OptionsResolver.getOption(options, SizeKeys.size)
                )
                // The target is unpacked the same way as in the bitmap branch: width from the high
                // 32 bits, height from the low 32 bits.
                var dstWidth = (dstSize shr 32).toInt()
                var dstHeight = (dstSize and 0xFFFFFFFFL).toInt()

                // With a known size, the target is reshaped to the drawing's aspect ratio. For
                // example, a 100×50 SVG with a 300×300 target gives multipliers 3 and 6: FIT takes
                // 3 for 300×150, and FILL takes 6 for 600×300.
                if (width > 0f && height > 0f) {
                    val widthMultiplier = dstWidth / width
                    val heightMultiplier = dstHeight / height
                    val multiplier = when (options.scale) {
                        Scale.FILL -> maxOf(widthMultiplier, heightMultiplier)
                        Scale.FIT -> minOf(widthMultiplier, heightMultiplier)
                    }
                    dstWidth = (multiplier * width).toInt()
                    dstHeight = (multiplier * height).toInt()

                    // A viewBox spanning 0,0 to width,height is added when absent, so that with
                    // the 100% width and height set below, the drawing scales to the bitmap.
                    if (viewBoxPoints == null) {
                        val points = floatArrayOf(0f, 0f, width, height)
                        val left = points[0]
                        val top = points[1]
                        val boxWidth = points[2] - left
                        val boxHeight = points[3] - top
                        requireNotNull(svg.X as SvgRoot?) {
                            "SVG document is empty"
                        }.viewBox = ViewBox(left, top, boxWidth, boxHeight)
                    }
                }

                // Adjust the intrinsic size of the SVG document to match the new size.
                requireNotNull(svg.X as SvgRoot?) {
                    "SVG document is empty"
                }.width = Length.parse("100%")
                requireNotNull(svg.X as SvgRoot?) {
                    "SVG document is empty"
                }.height = Length.parse("100%")

                // Extra CSS from the options is parsed into a second TypedDispatcher and stored as
                // parsed.secondary, which the drawer receives. Without CSS, secondary is passed
                // unchanged.
                val css = OptionsResolver.getOption(options, SvgKeys.css)
                if (css != null) {
                    val renderOptions = TypedDispatcher(2)
                    val cssBuilder = SvgTreeBuilder(2)
                    val reader = SvgReader(css)
                    reader.prepare()
                    renderOptions.primary = cssBuilder.parse(reader)
                    parsed.secondary = renderOptions
                }

                val drawer = SvgDrawer(svg, parsed.secondary as TypedDispatcher?, dstWidth, dstHeight)
                // The bitmap is exactly dstWidth by dstHeight; createBitmap throws
                // IllegalArgumentException if either side is 0.
                val bitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888)
                drawer.draw(Canvas(bitmap))

                // The flag is always true here, unlike the bitmap branch, where it depends on
                // sampling and scaling.
                DecodeResult(BitmapResult(bitmap), true)
            }

            else -> ComposeHelpers.wrapRenderRequest(payload as SvgRenderRequest)
        }
    }

}
