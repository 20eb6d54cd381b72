// The other roles merged into analytics.TypedWrapper (src/main/java): they wait here for their libraries (the UPI kind 12 for its payment classes; the Truecaller kind 1 is analytics.TruecallerCallback).
package analytics

import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.SystemClock
import android.util.Log
import android.util.Rational
import android.view.ContentInfo
import android.widget.Toast
import animation.AnimationVector
import animation.ArcSegment
import animation.FloatSpec
import animation.FloatSpecProvider
import animation.SpringFloatSpec
import animation.VectorizedFloatSpec
import animation.VectorizedSpec
import builtins.BuiltIns
import builtins.StandardFqNames
import bytes.ByteSeq
import bytes.RopeSeq
import camerax.ExecutorTask
import collection.LongArrayMap
import app.payment.ErrorState
import com.alvavia.student.pages.payment.PaymentProvider
import com.alvavia.student.pages.payment.PaymentViewModelHolder
import com.razorpay.ValidateVpaCallback
import compat.MainExecutors
import content.ContentInfoBuilder
import content.ContentInfoHolder
import content.ContentInfoImpl
import content.StorageBacked
import core.PreferencesHolder
import storage.CameraUtil
import core.SurfaceProvider
import core.SurfaceRequest
import deserialization.DeserializationComponents
import descriptors.AccessorDescriptor
import descriptors.ClassKind
import descriptors.DescriptorVisitor
import descriptors.FunctionDescriptor
import descriptors.Modality
import descriptorsimpl.AccessorDescriptorImpl
import descriptorsimpl.ClassDescriptorBase
import descriptorsimpl.ConstructorDescriptorImpl
import descriptorsimpl.FunctionDescriptorImpl
import descriptorsimpl.GetterDescriptorImpl
import descriptorsimpl.ModuleDescriptorImpl
import descriptorsimpl.PropertyDescriptorImpl
import descriptorsimpl.SetterDescriptorImpl
import descriptorsimpl.ValueParameterImpl
import extensions.ExtensionRegistries
import fling.FlingParams
import flexible.FlexibleTypeDeserializers
import gesture.FlingDefaults
import geom.SizePacker
import geometry.OffsetBits
import geometry.SizeBits
import hover.HoverCallbacks
import imaging.BitmapImage
import imaging.EventListener
import imaging.Image
import imaging.ImageUri
import imaging.ImageUtils
import imaging.RealImageLoader
import jvmbinary.BinaryClass
import jvmbinary.ErrorReporters
import jvmbuiltins.JvmBuiltIns
import keys.UriKeyer
import kreflect.Threads
import layout.PositionCalculator
import loaders.AnnotationLoader
import logging.Logger
import memcache.CacheKey
import memcache.CacheValue
import memcache.ImageMemoryCache
import memcache.RealMemoryCache
import memcache.WeakValue
import names.SpecialNames
import notfound.MissingClasses
import org.json.JSONException
import org.json.JSONObject
import packages.FragmentProvider
import platform.AdditionalPartsProvider
import platform.DeclarationFilter
import platform.PlatformDefaults
import pointer.PointerChange
import pointer.PointerEventData
import pointer.PointerState
import popup.CascadingPopup
import popup.HoverRunnable
import popup.MenuItemModel
import popup.MenuModel
import popup.ShownMenuInfo
import preview.PreviewImplementation
import preview.PreviewLayout
import preview.StreamStateObserver
import preview.SurfaceViewImplementation
import preview.TextureViewImplementation
import renderer.DescriptorPrinter
import renderer.PrinterModifier
import requests.ImageKeys
import requests.ImageRequest
import requests.RequestKeys
import requests.RequestOptions
import resolve.DescriptorChecks
import resolve.ResolveHint
import screens.BaseActivity
import services.ClientBase
import services.TelemetryData
import shared.PerComponentSpecs
import app.actions.ResultHandler
import sizes.ImageSize
import sizes.Pixels
import sizes.Precision
import sizes.Scale
import storage.StorageManager
import taskkit.AttributeTranslators
import taskkit.TaskSource
import tasks.EventBatch
import tasks.RemoteCall
import telemetry.TelemetryClient
import telemetry.TelemetryService
import threading.ThreadFactoryImpl
import typecheck.TypeChecker
import types.KotlinType
import app.attribution.PaymentUtils
import vector.ArcTo
import vector.ClosePath
import vector.CurveTo
import vector.FastFloatTables
import vector.HorizontalTo
import vector.LineTo
import vector.MoveTo
import vector.QuadTo
import vector.ReflectiveCurveTo
import vector.ReflectiveQuadTo
import vector.RelativeArcTo
import vector.RelativeCurveTo
import vector.RelativeHorizontalTo
import vector.RelativeLineTo
import vector.RelativeMoveTo
import vector.RelativeQuadTo
import vector.RelativeReflectiveCurveTo
import vector.RelativeReflectiveQuadTo
import vector.RelativeVerticalTo
import vector.VerticalTo
import weakcache.WeakCache
import java.lang.reflect.Field
import java.util.Arrays
import java.util.Stack
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KClass

/**
 * Bundles many unrelated roles in one class: each constructor fixes kind and stores in target the
 * object its role works on, and every method casts target to the type it expects, so a method
 * called on an object built for another role throws ClassCastException. The interfaces cover
 * camera surface requests, a remote telemetry call, animation specs, an image memory cache, a
 * descriptor-rendering visitor, cascading-menu hover callbacks and a content-info builder; the
 * companion's parsePath works on a TypedWrapper holder instead.
 */
class TypedWrapperLibraryRoles :
    SurfaceProvider,
    RemoteCall,
    FloatSpecProvider,
    VectorizedSpec,
    ImageMemoryCache,
    DescriptorVisitor<Unit, StringBuilder>,
    HoverCallbacks,
    ContentInfoBuilder {

    /**
     * Role tag set by each constructor; get() is the only method here that reads it, to choose how
     * target is cast.
     */
    @JvmField
    val kind: Int

    /**
     * The role's working object, cast by each method to one type: a Stack for doBalance, a
     * LongArrayMap for produce, a DescriptorPrinter for the visitors, a RealImageLoader for the
     * image cache lookups, a PreviewLayout for surface requests, and so on.
     */
    @JvmField
    var target: Any? = null

    constructor(kotlinJvmBinaryClass: BinaryClass) {
        kind = 8
        target = kotlinJvmBinaryClass
    }

    /**
     * Kind 18 gets an empty Stack, which doBalance uses as its working stack, and kind 28 an empty
     * LongArrayMap of pointer states that produce reads and updates; any other kind gets an empty
     * LinkedHashSet.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            18 -> target = Stack<Any>()
            28 -> target = LongArrayMap()
            else -> target = LinkedHashSet<Any>()
        }
    }

    /**
     * Kind 24 keeps the image loader, which getCacheValue and newCacheKey read for the memory
     * cache, the keyers and the options.
     */
    constructor(imageLoader: RealImageLoader, hint: ResolveHint) {
        kind = 24
        target = imageLoader
    }

    /**
     * Kind 17 stores fling parameters: friction comes from FlingDefaults and the physical
     * coefficient grows linearly with density, so density 2.0 gives 2.0 × 386.0878 × 160 × 0.84 ≈
     * 103780.4.
     */
    constructor(density: unit.Density) {
        kind = 17
        val friction = FlingDefaults.friction
        val params = FlingParams(0)
        params.friction = friction
        val densityValue = density.density
        params.physicalCoefficient = densityValue * 386.0878f * 160.0f * 0.84f
        target = params
    }

    /**
     * Kind 19 builds one array of ArcSegment per interval between consecutive time points, so
     * values needs a row for every time point and modes an entry for every interval; shorter
     * arrays make the indexing throw ArrayIndexOutOfBoundsException.
     */
    constructor(modes: IntArray, timePoints: FloatArray, values: Array<FloatArray>) {
        kind = 19
        val count = timePoints.size - 1
        val arcs = arrayOfNulls<Array<ArcSegment?>>(count)
        // lastMode remembers the last 1 or 2 chosen, which mode 3 flips; arcMode is what the
        // segments of the current interval get, and it starts at 1.
        var lastMode = 1
        var arcMode = 1
        for (i in 0 until count) {
            when (modes[i]) {
                0 -> arcMode = 3
                1 -> {
                    lastMode = 1
                    arcMode = lastMode
                }
                2 -> {
                    lastMode = 2
                    arcMode = lastMode
                }
                // Mode 3 alternates from the last choice: modes [3, 3, 1, 3] give arc modes 2, 1,
                // 1, 2. Mode 0 maps to 3 and leaves lastMode alone, modes 4 and 5 pass through,
                // and any other value keeps the previous arcMode.
                3 -> {
                    lastMode = if (lastMode != 1) 1 else 2
                    arcMode = lastMode
                }
                4 -> arcMode = 4
                5 -> arcMode = 5
            }
            val row = values[i]
            val half = row.size / 2
            // Segments take the values in pairs, rounding the count up, so a row of 4 values gives
            // 2 segments, reading indices (0, 1) and (2, 3) from this row and from the next.
            val segmentCount = row.size % 2 + half
            val segments = arrayOfNulls<ArcSegment>(segmentCount)
            for (j in 0 until segmentCount) {
                val k = j * 2
                segments[j] = ArcSegment(
                    arcMode, timePoints[i], timePoints[i + 1],
                    values[i][k], values[i][k + 1], values[i + 1][k], values[i + 1][k + 1]
                )
            }
            arcs[i] = segments
        }
        target = arcs
    }

    constructor(
        storageManager: StorageManager,
        moduleDescriptor: ModuleDescriptorImpl,
        classDataFinder: EventBatch,
        annotationAndConstantLoader: AnnotationLoader,
        packageFragmentProvider: FragmentProvider,
        notFoundClasses: MissingClasses,
        kotlinTypeChecker: TypeChecker,
        typeAttributeTranslators: AttributeTranslators
    ) {
        // Kind 7 wraps the collaborators in DeserializationComponents with fixed defaults: the
        // default error reporter, a throwing flexible type deserializer, an empty extension
        // registry and an empty list. When the module's built-ins are JvmBuiltIns, their
        // customizer serves as both the additional parts provider and the declaration filter;
        // otherwise the platform defaults are used.
        kind = 7
        val errorReporter = ErrorReporters.DEFAULT
        val builtIns = moduleDescriptor.builtIns
        val jvmBuiltIns = builtIns as? JvmBuiltIns
        val flexibleTypeDeserializer = FlexibleTypeDeserializers.THROWING
        val additionalPartsProvider: AdditionalPartsProvider = jvmBuiltIns?.customizer ?: PlatformDefaults.noParts
        val declarationFilter: DeclarationFilter = jvmBuiltIns?.customizer ?: PlatformDefaults.noFilter
        val extensionRegistry = ExtensionRegistries.EMPTY
        val samSupport = StorageBacked(storageManager)
        val translators = typeAttributeTranslators.translators
        target = DeserializationComponents(
            storageManager, moduleDescriptor, classDataFinder, annotationAndConstantLoader,
            packageFragmentProvider, errorReporter, flexibleTypeDeserializer, emptyList(), notFoundClasses,
            additionalPartsProvider, declarationFilter, extensionRegistry, kotlinTypeChecker, samSupport, translators
        )
    }

    /**
     * Kind 15 marks the field accessible once, here, so later reflective reads and writes through
     * target skip Java access checks; setAccessible itself can throw when the runtime refuses
     * access.
     */
    constructor(field: Field) {
        kind = 15
        target = field
        field.isAccessible = true
    }

    /**
     * Kind 2 builds a cached-style pool: zero core threads, no practical maximum and a
     * SynchronousQueue that holds no tasks, so each submit hands work to an idle thread or starts
     * a new one, and threads idle for 60 seconds end.
     */
    constructor(threadFactory: ThreadFactoryImpl) {
        kind = 2
        target = ThreadPoolExecutor(
            0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(), threadFactory
        )
    }

    /**
     * Kind 29 keeps the builder made from the clip and source; setSource, setImageUri, applyExtras
     * and build all cast target to ContentInfo.Builder.
     */
    constructor(data: ClipData, source: Int) {
        kind = 29
        target = androidx.media3.exoplayer.drm.j_2.g(data, source)
    }

    /**
     * Kind 22 uses a per-component spec when a visibility threshold is given, or else a
     * TypedWrapper built from the two spring values, wrapped in the VectorizedFloatSpec that the
     * four vectorized animation methods below delegate to.
     */
    constructor(dampingRatio: Float, stiffness: Float, visibilityThreshold: AnimationVector?) {
        kind = 22
        val specs: FloatSpecProvider = if (visibilityThreshold != null) {
            PerComponentSpecs(dampingRatio, stiffness, visibilityThreshold)
        } else {
            TypedWrapper(dampingRatio, stiffness)
        }
        target = VectorizedFloatSpec(specs)
    }

    /**
     * Kind 20 stores a spring with a fixed visibility threshold of 0.01, which get() returns for
     * every index.
     */
    constructor(dampingRatio: Float, stiffness: Float) {
        kind = 20
        target = SpringFloatSpec(dampingRatio, stiffness, 0.01f)
    }

    /**
     * These interface members give the same answers for every kind: zero duration, no clearing and
     * no time offset.
     */
    override fun getDuration(): Long = 0L

    override fun clear() {}

    override fun setTimeOffset(offset: Long) {}

    override fun setSource(source: Int) {
        androidx.media3.exoplayer.drm.j_2.o(target as ContentInfo.Builder, source)
    }

    /**
     * The cache role never reports a hit itself: isCached is always false and fetchCached always
     * null, while store writes into target, which must be a WeakCache.
     */
    override fun isCached(key: CacheKey): Boolean = false

    override fun fetchCached(key: CacheKey): CacheValue? = null

    override fun store(key: CacheKey, image: Image, extras: Map<String, Any>, size: Long) {
        (target as WeakCache).set(key, image, extras, size)
    }

    override fun setImageUri(uri: Uri) {
        androidx.media3.exoplayer.drm.j_2.p(target as ContentInfo.Builder, uri)
    }

    override fun applyExtras(bundle: Bundle) {
        androidx.media3.exoplayer.drm.j_2.q(target as ContentInfo.Builder, bundle)
    }

    override fun build(): ContentInfoHolder =
        ContentInfoHolder(ContentInfoImpl((target as ContentInfo.Builder).build()))

    /**
     * The index is ignored, so every component gets the same spec; both branches return target,
     * and kind 20 only checks that it is a SpringFloatSpec.
     */
    override fun get(index: Int): FloatSpec =
        when (kind) {
            20 -> target as SpringFloatSpec
            else -> target as FloatSpec
        }

    /**
     * Never infinite; the duration, value and velocity methods below need target to be the
     * VectorizedFloatSpec built by the kind 22 constructor.
     */
    override fun isInfinite(): Boolean = false

    override fun getDurationNanos(
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): Long = (target as VectorizedFloatSpec).getDurationNanos(initialValue, targetValue, initialVelocity)

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector =
        (target as VectorizedFloatSpec).getValueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector =
        (target as VectorizedFloatSpec).getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)

    override fun getEndVelocity(
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector = (target as VectorizedFloatSpec).getEndVelocity(initialValue, targetValue, initialVelocity)

    /**
     * Updates the PreviewLayout in target for a new camera surface request. Off the main thread it
     * hands a task holding this and the request to the main executor of the layout's context and
     * returns at once, so every later step runs only on the main thread.
     */
    override fun onSurfaceRequested(request: SurfaceRequest) {
        if (!Threads.isMainThread()) {
            MainExecutors.of((target as PreviewLayout).context)
                .execute(com.google.firebase.crashlytics.internal.metadata.a_2(2, this, request))
            return
        }
        Logger.debug("PreviewView", "Surface requested by Preview.")
        val camera = request.camera
        (target as PreviewLayout).cameraInfo = camera.cameraInfo
        val transformState = (target as PreviewLayout).transformState
        // The crop rect is the whole sensor rect, written while holding the transform state's
        // monitor.
        val cropRect = camera.sensorProperties.sensorRect
        Rational(cropRect.width(), cropRect.height())
        synchronized(transformState) {
            transformState.cropRect = cropRect
        }
        // Transformation updates are delivered on the layout's main executor through an
        // ExecutorTask that holds this, the camera and the request.
        request.setTransformationListener(
            MainExecutors.of((target as PreviewLayout).context),
            ExecutorTask(this, camera, request, 15)
        )
        val layout = target as PreviewLayout
        val currentImplementation = layout.implementation
        val mode = layout.implementationMode
        // The implementation is rebuilt unless the current one is a SurfaceViewImplementation and
        // a surface view is still wanted: an existing surface view is reused, while any other
        // current implementation, or a request that needs a texture view, gets a fresh one.
        if (currentImplementation !is SurfaceViewImplementation || PreviewLayout.shouldUseTextureView(request, mode)) {
            val current = target as PreviewLayout
            val implementation: PreviewImplementation
            if (PreviewLayout.shouldUseTextureView(request, current.implementationMode)) {
                val owner = target as PreviewLayout
                val textureImplementation = TextureViewImplementation(owner, owner.previewTransform)
                implementation = textureImplementation
                // A new texture implementation starts with its surface marked not released and an
                // empty frame-update reference.
                textureImplementation.surfaceReleased = false
                textureImplementation.frameUpdateRef = AtomicReference()
            } else {
                val owner = target as PreviewLayout
                implementation = SurfaceViewImplementation(owner, owner.previewTransform)
            }
            current.implementation = implementation
        }
        val owner = target as PreviewLayout
        // The stream-state observer is stored as the active one, registered on the camera state
        // through the main executor, and then handed, wrapped in a task, to the implementation
        // together with the request; so the observer is registered before the implementation
        // receives the request.
        val observer = StreamStateObserver(camera.cameraInfo, owner.streamState, owner.implementation)
        (target as PreviewLayout).activeObserver.set(observer)
        camera.cameraState.addObserver(MainExecutors.of((target as PreviewLayout).context), observer)
        (target as PreviewLayout).implementation.onSurfaceRequested(request, ExecutorTask(this, observer, camera, 16))
        val container = target as PreviewLayout
        // The frame view is added only when it is not already a child; adding a view that already
        // has a parent throws IllegalStateException.
        if (container.indexOfChild(container.frameView) == -1) {
            container.addView(container.frameView)
        }
    }

    /**
     * Sends target's TelemetryData to the service in one Binder call: after the interface token
     * the parcel holds 0 for no data, or 1 followed by the parcelled data. No reply parcel is
     * passed, the parcel is recycled whether or not transact throws, and completion gets its null
     * result only after transact returns, so a thrown RemoteException skips it.
     */
    override fun sendRequest(request: Any?, response: Any?) {
        val client: ClientBase = request as TelemetryClient
        val completion = response as TaskSource
        val service: com.google.android.gms.internal.measurement.x_2 = client.getService() as TelemetryService
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.e)
        val data = target as TelemetryData?
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, 0)
        }
        try {
            service.d.transact(1, parcel, null, 1)
        } finally {
            parcel.recycle()
        }
        completion.setResult(null)
    }

    /**
     * Cancels only the messages posted with key as their token, which is how postDelayedRemoval
     * posts its task.
     */
    override fun removeCallbacks(key: MenuModel, token: MenuItemModel) {
        (target as CascadingPopup).handler.removeCallbacksAndMessages(key)
    }

    /**
     * Clears every pending callback, finds the shown menu whose menu is key by identity and, if
     * found, posts a HoverRunnable for the entry after it 200 ms later with key as its token. With
     * shown menus [A, B, C], key B gives the runnable C, key C gives it null, and a key not shown
     * posts nothing.
     */
    override fun postDelayedRemoval(key: MenuModel, token: MenuItemModel) {
        val popup = target as CascadingPopup
        val handler = popup.handler
        handler.removeCallbacksAndMessages(null)
        val shownMenus = popup.showingMenus
        val size = shownMenus.size
        // Linear search by reference; index ends as -1 when no entry matches.
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (key === (shownMenus[index] as ShownMenuInfo).menu) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        index++
        val nextInfo = if (index < shownMenus.size) shownMenus[index] as ShownMenuInfo else null
        val task = HoverRunnable(0, this, nextInfo, token, key)
        val time = SystemClock.uptimeMillis() + 200L
        popup.handler.postAtTime(task, key, time)
    }

    /**
     * Turns a batch of pointer inputs into PointerChange records keyed by pointer id, using target
     * (the kind 28 LongArrayMap) to remember each pointer's last down state. A pointer with no
     * stored state gets its current time and position as its previous ones and previousDown false;
     * a stored one gets its saved time and down flag, and its saved screen position is mapped to
     * local coordinates at this call.
     */
    fun produce(event: EventBatch, positionCalculator: PositionCalculator): com.google.android.gms.internal.measurement.L1_2 {
        val size = (event.items as ArrayList<*>).size
        val changes = LongArrayMap(size)
        val items = event.items as ArrayList<*>
        val count = items.size
        for (index in 0 until count) {
            val data = items[index] as PointerEventData
            val previousStates = target as LongArrayMap
            val previous = previousStates.get(data.id) as PointerState?
            val previousTime: Long
            val previousDown: Boolean
            val previousPosition: Long
            if (previous == null) {
                previousTime = data.uptime
                previousPosition = data.position
                previousDown = false
            } else {
                previousPosition = positionCalculator.screenToLocal(previous.positionOnScreen)
                previousTime = previous.uptime
                previousDown = previous.down
            }
            changes.put(
                data.id,
                PointerChange(
                    data.id, data.uptime, data.position, data.down, data.pressure,
                    previousTime, previousPosition, previousDown, data.type,
                    data.historical, data.scrollDelta, data.originalPosition
                )
            )
            // Only down pointers are remembered; an up pointer's entry is dropped, so its next
            // down reports previousDown false and no movement. Example: a down at t=10 then a move
            // at t=20 gives a change with previous time 10, and an up at t=30 removes the entry.
            if (data.down) {
                previousStates.put(data.id, PointerState(data.uptime, data.positionOnScreen, data.down))
            } else {
                previousStates.remove(data.id)
            }
        }
        return com.google.android.gms.internal.measurement.L1_2(changes, event)
    }

    /** Scales the drawing by (scaleX, scaleY) around the packed pivot offset. */
    fun scaleAroundPivot(scaleX: Float, scaleY: Float, pivot: Long) {
        // Conjugates the scale with two translations so the pivot stays fixed: with pivot (10, 20)
        // and scale 2, the point (10, 20) maps to itself and (11, 20) maps to (12, 20).
        val canvas = (target as androidx.recyclerview.widget.c_2).w()
        canvas.translate(OffsetBits.x(pivot), OffsetBits.y(pivot))
        canvas.scale(scaleX, scaleY)
        canvas.translate(-OffsetBits.x(pivot), -OffsetBits.y(pivot))
    }

    fun translateView(x: Float, y: Float) {
        (target as androidx.recyclerview.widget.c_2).w().translate(x, y)
    }

    /**
     * Shrinks the size from H() by the insets and moves the origin to the top-left inset. A 100 ×
     * 80 size with l=10, t=5, r=20, b=15 becomes 70 × 60, is passed to S, and the translation is
     * (10, 5). Insets larger than the size make a side negative and fail the require before S is
     * called or anything is translated.
     */
    fun translateBounds(l: Float, t: Float, r: Float, b: Float) {
        val drawContext = target as androidx.recyclerview.widget.c_2
        val canvas = drawContext.w()
        val newSize = SizePacker.pack(
            SizeBits.width(drawContext.H()) - (r + l),
            SizeBits.height(drawContext.H()) - (b + t)
        )
        require(SizeBits.width(newSize) >= 0.0f && SizeBits.height(newSize) >= 0.0f) {
            "Width and height must be greater than or equal to zero"
        }
        drawContext.S(newSize)
        canvas.translate(l, t)
    }

    /**
     * The visitor methods render into data through target, which must be a DescriptorPrinter;
     * getters and setters share renderAccessor and differ only in the word written.
     */
    override fun visitFunction(descriptor: FunctionDescriptor, data: StringBuilder) {
        renderFunction(descriptor, data)
    }

    override fun visitGetter(descriptor: GetterDescriptorImpl, data: StringBuilder) {
        renderAccessor(descriptor, data, "getter")
    }

    override fun visitProperty(descriptor: PropertyDescriptorImpl, data: StringBuilder) {
        DescriptorPrinter.renderProperty(target as DescriptorPrinter, descriptor, data)
    }

    override fun visitSetter(descriptor: SetterDescriptorImpl, data: StringBuilder) {
        renderAccessor(descriptor, data, "setter")
    }

    /**
     * Renders a class header into builder: annotations, modifiers and keyword, then name, type
     * parameters, primary constructor, supertypes and where clause. When the printer starts from
     * the name, the annotation, modifier and keyword part is skipped; enum entries get no
     * visibility, type parameters, constructor or supertypes. Always returns Unit.
     */
    fun visitClass(descriptor: ClassDescriptorBase, builder: StringBuilder): Any {
        val renderer = target as DescriptorPrinter
        val isEnumEntry = descriptor.kind == ClassKind.ENUM_ENTRY
        if (!renderer.startFromName) {
            renderer.renderAnnotations(builder, descriptor, null)
            renderer.renderContextReceivers(builder, descriptor.contextReceivers)
            if (!isEnumEntry) {
                renderer.renderVisibility(descriptor.visibility, builder)
            }
            // Modality is left out where it is implied, for an abstract interface and for a final
            // singleton; an abstract class or an open object still shows it.
            if ((descriptor.kind != ClassKind.INTERFACE || descriptor.modality != Modality.ABSTRACT) &&
                (!descriptor.kind.isSingleton || descriptor.modality != Modality.FINAL)
            ) {
                renderer.renderModality(descriptor.modality, builder, DescriptorPrinter.implicitModality(descriptor))
            }
            renderer.renderMemberModifiers(descriptor, builder)
            renderer.renderModifier(builder, renderer.modifiers.contains(PrinterModifier.INNER) && descriptor.isInner, "inner")
            renderer.renderModifier(builder, renderer.modifiers.contains(PrinterModifier.DATA) && descriptor.isData, "data")
            renderer.renderModifier(builder, renderer.modifiers.contains(PrinterModifier.INLINE) && descriptor.isInline, "inline")
            renderer.renderModifier(builder, renderer.modifiers.contains(PrinterModifier.VALUE) && descriptor.isValue, "value")
            renderer.renderModifier(builder, renderer.modifiers.contains(PrinterModifier.FUN) && descriptor.isFun, "fun")
            // A companion object is written as companion object whatever its kind; other classes
            // get the keyword for their ClassKind.
            val keyword = if (descriptor.isCompanionObject) {
                "companion object"
            } else {
                when (descriptor.kind) {
                    ClassKind.CLASS -> "class"
                    ClassKind.INTERFACE -> "interface"
                    ClassKind.ENUM_CLASS -> "enum class"
                    ClassKind.ENUM_ENTRY -> "enum entry"
                    ClassKind.ANNOTATION_CLASS -> "annotation class"
                    ClassKind.OBJECT -> "object"
                }
            }
            builder.append(renderer.renderKeyword(keyword))
        }
        // Non-companions get a space and their name. With renderCompanionObjectName set, a
        // companion gets "companion object" only if the keyword part was skipped, then "of " and
        // the containing declaration's name; its own name follows only if it differs from the
        // default companion name or the printer is verbose.
        val isCompanion = DescriptorChecks.isCompanionObject(descriptor)
        val options = renderer.options
        if (!isCompanion) {
            if (!renderer.startFromName) {
                DescriptorPrinter.renderSpaceIfNeeded(builder)
            }
            renderer.appendName(descriptor, builder, true)
        } else {
            if (options.renderCompanionObjectName) {
                if (renderer.startFromName) {
                    builder.append("companion object")
                }
                DescriptorPrinter.renderSpaceIfNeeded(builder)
                val containingDeclaration = descriptor.containingDeclaration
                if (containingDeclaration != null) {
                    builder.append("of ")
                    builder.append(renderer.renderName(containingDeclaration.name, false))
                }
            }
            if (renderer.verbose || descriptor.name != SpecialNames.DEFAULT_COMPANION) {
                if (!renderer.startFromName) {
                    DescriptorPrinter.renderSpaceIfNeeded(builder)
                }
                builder.append(renderer.renderName(descriptor.name, true))
            }
        }
        if (!isEnumEntry) {
            val typeParameters = descriptor.declaredTypeParameters
            renderer.renderTypeParameters(builder, typeParameters, false)
            renderer.renderCapturedTypeParameters(descriptor, builder)
            // Singletons never show a primary constructor; other classes show it only when
            // classWithPrimaryConstructor is set and one exists, as annotations, visibility, the
            // constructor keyword and its parameters.
            if (!descriptor.kind.isSingleton) {
                if (options.classWithPrimaryConstructor) {
                    val primaryConstructor = descriptor.unsubstitutedPrimaryConstructor
                    if (primaryConstructor != null) {
                        builder.append(" ")
                        renderer.renderAnnotations(builder, primaryConstructor, null)
                        val constructorImpl = primaryConstructor as FunctionDescriptorImpl
                        renderer.renderVisibility(constructorImpl.visibility, builder)
                        builder.append(renderer.renderKeyword("constructor"))
                        renderer.renderValueParameters(
                            builder, constructorImpl.valueParameters,
                            primaryConstructor.hasSynthesizedParameterNames()
                        )
                    }
                }
            }
            // Supertypes are skipped when the option says so, when the class type is Nothing, when
            // there are none, or when the only one is Any or Any?; otherwise they follow ": "
            // separated by commas, as in ": Base, Marker".
            if (!options.withoutSuperTypes && !BuiltIns.isNothing(descriptor.defaultType)) {
                val supertypes = descriptor.typeConstructor.supertypes
                if (!supertypes.isEmpty() &&
                    (supertypes.size != 1 || !BuiltIns.isAnyOrNullableAny(supertypes.iterator().next() as KotlinType))
                ) {
                    DescriptorPrinter.renderSpaceIfNeeded(builder)
                    builder.append(": ")
                    supertypes.joinTo(builder, ", ") { renderer.renderType(it as KotlinType) }
                }
            }
            renderer.renderWhereSuffix(builder, typeParameters)
        }
        return Unit
    }

    /**
     * Renders a function signature: annotations and modifiers only when neither startFromName nor
     * skipModifiers is set, and the fun keyword, type parameters and receiver only when
     * startFromName is off; name, parameters, return type and where clause are always considered.
     */
    fun renderFunction(descriptor: FunctionDescriptor, builder: StringBuilder) {
        val renderer = target as DescriptorPrinter
        val startFromName = renderer.startFromName
        val options = renderer.options
        if (!startFromName) {
            if (!options.skipModifiers) {
                renderer.renderAnnotations(builder, descriptor, null)
                renderer.renderContextReceivers(builder, descriptor.contextReceiverParameters)
                renderer.renderVisibility(descriptor.visibility, builder)
                renderer.renderModalityForCallable(descriptor, builder)
                if (options.renderFunctionModifiers) {
                    renderer.renderMemberModifiers(descriptor, builder)
                }
                renderer.renderOverride(descriptor, builder)
                if (options.renderFunctionModifiers) {
                    // An inherited operator/infix modifier is only repeated when modifiers are always rendered.
                    val isOperator = descriptor.isOperator &&
                        (descriptor.overriddenDescriptors.none { (it as FunctionDescriptor).isOperator } ||
                            options.alwaysRenderModifiers)
                    val isInfix = descriptor.isInfix &&
                        (descriptor.overriddenDescriptors.none { (it as FunctionDescriptor).isInfix } ||
                            options.alwaysRenderModifiers)
                    renderer.renderModifier(builder, descriptor.isTailrec, "tailrec")
                    renderer.renderModifier(builder, descriptor.isSuspend, "suspend")
                    renderer.renderModifier(builder, descriptor.isInline, "inline")
                    renderer.renderModifier(builder, isInfix, "infix")
                    renderer.renderModifier(builder, isOperator, "operator")
                } else {
                    renderer.renderModifier(builder, descriptor.isSuspend, "suspend")
                }
                renderer.renderMemberKind(descriptor, builder)
                // Verbose printers also mark functions hidden by a signature clash or hidden from
                // resolution, as inline comments.
                if (renderer.verbose) {
                    if (descriptor.isHiddenToOvercomeSignatureClash) {
                        builder.append("/*isHiddenToOvercomeSignatureClash*/ ")
                    }
                    if (descriptor.isHiddenForResolutionEverywhereBesideSupercalls) {
                        builder.append("/*isHiddenForResolutionEverywhereBesideSupercalls*/ ")
                    }
                }
            }
            builder.append(renderer.renderKeyword("fun"))
            builder.append(" ")
            renderer.renderTypeParameters(builder, descriptor.typeParameters, true)
            renderer.renderReceiver(descriptor, builder)
        }
        renderer.appendName(descriptor, builder, true)
        renderer.renderValueParameters(builder, descriptor.valueParameters, descriptor.hasSynthesizedParameterNames())
        renderer.renderReceiverAfterName(descriptor, builder)
        val returnType = descriptor.returnType
        // With withoutReturnType nothing is written. Otherwise, with unitReturnType off and a
        // known type, only a non-Unit type is written, so a Unit function ends at its parameters
        // while one returning Int gets ": Int"; with unitReturnType on, or a null type, ": " and
        // the type are always written, [NULL] standing for a missing type.
        if (!options.withoutReturnType) {
            if (!options.unitReturnType && returnType != null) {
                if (!BuiltIns.isConstructedFrom(returnType, StandardFqNames.unit)) {
                    builder.append(": ")
                    builder.append(if (returnType == null) "[NULL]" else renderer.renderType(returnType))
                }
            } else {
                builder.append(": ")
                builder.append(if (returnType == null) "[NULL]" else renderer.renderType(returnType))
            }
        }
        renderer.renderWhereSuffix(builder, descriptor.typeParameters)
    }

    /**
     * Chooses by the ordinal of propertyAccessorRendering: 0 writes the modifiers, then for
     * example "getter for " and the property; 1 renders the accessor as a full function through
     * renderFunction; any other ordinal writes nothing.
     */
    fun renderAccessor(descriptor: AccessorDescriptor, builder: StringBuilder, accessorKind: String) {
        val renderer = target as DescriptorPrinter
        val options = renderer.options
        val ordinal = options.propertyAccessorRendering.ordinal
        if (ordinal != 0) {
            if (ordinal != 1) {
                return
            }
            renderFunction(descriptor, builder)
            return
        }
        renderer.renderMemberModifiers(descriptor, builder)
        builder.append("$accessorKind for ")
        val property = (descriptor as AccessorDescriptorImpl).correspondingProperty
        DescriptorPrinter.renderProperty(renderer, property, builder)
    }

    /**
     * Visibility is omitted for constructors of sealed classes unless
     * renderSealedConstructorVisibility is set. The constructor keyword appears when the option
     * asks for it, when the constructor is secondary or when a visibility was written, so a
     * primary constructor with no written visibility can show as just its parameters.
     */
    override fun visitConstructor(constructorDescriptor: ConstructorDescriptorImpl, data: StringBuilder) {
        val builder = data
        val renderer = target as DescriptorPrinter
        renderer.renderAnnotations(builder, constructorDescriptor, null)
        val options = renderer.options
        val visibilityRendered =
            if (options.renderSealedConstructorVisibility ||
                constructorDescriptor.constructedClass.modality != Modality.SEALED
            ) {
                renderer.renderVisibility(constructorDescriptor.visibility, builder)
            } else {
                false
            }
        renderer.renderMemberKind(constructorDescriptor, builder)
        val renderConstructorKeyword = options.renderConstructorKeyword
        val isPrimary = constructorDescriptor.isPrimary
        val keywordRendered = renderConstructorKeyword || !isPrimary || visibilityRendered
        if (keywordRendered) {
            builder.append(renderer.renderKeyword("constructor"))
        }
        val classDescriptor = constructorDescriptor.containingDeclaration
        // With renderConstructorDetails the class name and the constructor's type parameters
        // follow, after a space only if the keyword was written, and the matching where clause
        // comes at the end.
        if (options.renderConstructorDetails) {
            if (keywordRendered) {
                builder.append(" ")
            }
            renderer.appendName(classDescriptor, builder, true)
            renderer.renderTypeParameters(builder, constructorDescriptor.typeParameters, false)
        }
        renderer.renderValueParameters(
            builder, constructorDescriptor.valueParameters,
            constructorDescriptor.hasSynthesizedParameterNames()
        )
        // Secondary constructors may show delegation: one entry per primary-constructor parameter
        // with no default value and no vararg type, each rendered as empty text, so two such
        // parameters give " : this(, )", and none appends nothing.
        if (options.renderConstructorDelegation && !isPrimary && classDescriptor != null) {
            val primaryConstructor = classDescriptor.unsubstitutedPrimaryConstructor
            if (primaryConstructor != null) {
                val parametersWithoutDefault = ArrayList<Any>()
                for (parameter in (primaryConstructor as FunctionDescriptorImpl).valueParameters) {
                    val valueParameter = parameter as ValueParameterImpl
                    if (!valueParameter.declaresDefaultValue() && valueParameter.varargElementType == null) {
                        parametersWithoutDefault.add(parameter)
                    }
                }
                if (!parametersWithoutDefault.isEmpty()) {
                    builder.append(" : ")
                    builder.append(renderer.renderKeyword("this"))
                    builder.append(parametersWithoutDefault.joinToString(", ", "(", ")") { "" })
                }
            }
        }
        if (options.renderConstructorDetails) {
            renderer.renderWhereSuffix(builder, constructorDescriptor.typeParameters)
        }
    }

    /** Pushes a rope node onto the balancing stack, merging smaller trees as needed. */
    fun doBalance(root: ByteSeq) {
        // A balanced node goes onto the stack in target (the kind 18 Stack); an unbalanced one
        // must be a RopeSeq and is split, left before right, so its pieces reach the stack in
        // order.
        if (root.isBalanced()) {
            val size = root.size()
            val minLengths = RopeSeq.minLengthByDepth
            // depth becomes the index of the largest minimum length not above size: a miss returns
            // -(insertion point) - 1, and the two steps turn it into insertion point - 1. If size
            // lies between minLengths[3] and minLengths[4], binarySearch returns -5, depth++ gives
            // -4 and -depth - 1 gives 3; an exact hit keeps its own index.
            var depth = Arrays.binarySearch(minLengths, size)
            if (depth < 0) {
                depth++
                depth = -depth - 1
            }
            val nextLength = minLengths[depth + 1]
            @Suppress("UNCHECKED_CAST")
            val stack = target as Stack<ByteSeq>
            // When the top is shorter than the next depth's minimum, the small trees on top are
            // merged first, each popped one becoming the left child so order is kept, then joined
            // with root; further popped entries are prepended while they are shorter than the
            // minimum for the depth above the rope's own.
            if (!stack.isEmpty() && stack.peek().size() < nextLength) {
                val binLength = minLengths[depth]
                var newTree = stack.pop()
                while (!stack.isEmpty() && stack.peek().size() < binLength) {
                    val left = stack.pop()
                    newTree = RopeSeq(left, newTree)
                }
                var rope = RopeSeq(newTree, root)
                while (!stack.isEmpty()) {
                    val lengths = RopeSeq.minLengthByDepth
                    var ropeDepth = Arrays.binarySearch(lengths, rope.totalLength)
                    if (ropeDepth < 0) {
                        ropeDepth++
                        ropeDepth = -ropeDepth - 1
                    }
                    ropeDepth++
                    val limit = lengths[ropeDepth]
                    if (stack.peek().size() >= limit) {
                        break
                    }
                    val left = stack.pop()
                    rope = RopeSeq(left, rope)
                }
                stack.push(rope)
                return
            }
            // An empty stack, or a top that is already long enough, just receives root.
            stack.push(root)
            return
        }
        if (root !is RopeSeq) {
            throw IllegalArgumentException("Has a new type of ByteString been created? Found " + root.javaClass.toString())
        }
        doBalance(root.left)
        doBalance(root.right)
    }

    /**
     * Returns the cached value for key only if it can stand in for this request; a read-disabled
     * policy or no memory cache gives null. The strong store is checked first, then the weak list
     * for the first entry whose image is still referenced, and the weak store is cleaned after
     * that scan. A hit whose image is not shareable is removed from both stores under the same,
     * reentrant, lock and still goes through the checks below.
     */
    fun getCacheValue(request: ImageRequest, key: CacheKey, size: ImageSize, scale: Scale): CacheValue? {
        if (request.memoryCachePolicy.readEnabled) {
            val cache = (target as RealImageLoader).options.memoryCacheLazy.value as RealMemoryCache?
            val cached: CacheValue? = if (cache != null) {
                synchronized(cache.lock) {
                    var found: CacheValue? = cache.strong.get(key)
                    if (found == null) {
                        val weak = cache.weak
                        val entries = (weak.entries as LinkedHashMap<*, *>)[key] as ArrayList<*>?
                        found = null
                        if (entries != null) {
                            val count = entries.size
                            for (i in 0 until count) {
                                val entry = entries[i] as WeakValue
                                val image = entry.reference.get() as Image?
                                val candidate = if (image != null) CacheValue(image, entry.extras) else null
                                if (candidate != null) {
                                    found = candidate
                                    break
                                }
                            }
                            weak.cleanUpIfNecessary()
                        }
                    }
                    if (found != null && !found.image.isShareable) {
                        synchronized(cache.lock) {
                            cache.strong.remove(key)
                            (cache.weak.entries as LinkedHashMap<*, *>).remove(key)
                        }
                    }
                    found
                }
            } else {
                null
            }
            if (cached != null) {
                val image = cached.image
                val bitmapImage = image as? BitmapImage
                if (bitmapImage != null) {
                    val config = bitmapImage.bitmap.config
                    // Hardware bitmaps are refused unless the request allows hardware; a bitmap
                    // with no config counts as ARGB_8888.
                    if (PreferencesHolder.isHardwareConfig(config ?: Bitmap.Config.ARGB_8888) &&
                        !(ImageUtils.requestExtra(request, ImageKeys.allowHardware) as Boolean)
                    ) {
                        return null
                    }
                }
                // Keys that newCacheKey makes for transformed requests carry coil#size, and then
                // only an exact match with the requested size's string is accepted.
                val cachedSize = key.extras["coil#size"] as String?
                if (cachedSize != null) {
                    if (cachedSize != size.toString()) {
                        return null
                    }
                } else {
                    val isSampled = (cached.extras["coil#is_sampled"] as? Boolean) ?: false
                    val precision = request.precision
                    // Without that extra, sampled images, and requests for a non-original size
                    // whose precision is not INEXACT, go through the scale check.
                    if (isSampled || size != ImageSize.ORIGINAL && precision != Precision.INEXACT) {
                        val srcWidth = image.width
                        val srcHeight = image.height
                        val maxSize: ImageSize = if (image is BitmapImage) {
                            ImageUtils.requestExtra(request, RequestKeys.maxBitmapSize) as ImageSize
                        } else {
                            ImageSize.ORIGINAL
                        }
                        val requestedWidth = size.width
                        // Each destination side is the smaller of the requested pixels and the
                        // bitmap maximum, a non-pixel dimension counting as Int.MAX_VALUE; if
                        // either side is unbounded the scale falls back to Scale.FIT.
                        val widthLimit = if (requestedWidth is Pixels) requestedWidth.px else Int.MAX_VALUE
                        val maxWidth = maxSize.width
                        val dstWidth = Math.min(widthLimit, if (maxWidth is Pixels) maxWidth.px else Int.MAX_VALUE)
                        val requestedHeight = size.height
                        val heightLimit = if (requestedHeight is Pixels) requestedHeight.px else Int.MAX_VALUE
                        val maxHeight = maxSize.height
                        val dstHeight = Math.min(heightLimit, if (maxHeight is Pixels) maxHeight.px else Int.MAX_VALUE)
                        var multiplier = dstWidth.toDouble() / srcWidth
                        val heightMultiplier = dstHeight.toDouble() / srcHeight
                        val effectiveScale =
                            if (dstWidth != Int.MAX_VALUE && dstHeight != Int.MAX_VALUE) scale else Scale.FIT
                        val delta: Int
                        // Scale ordinal 0 follows the larger multiplier and ordinal 1 the smaller,
                        // with delta the pixel difference on that side. Source 400 × 300 and
                        // target 200 × 200 give 0.5 and 0.667: ordinal 0 takes height, delta 100
                        // and multiplier 0.667; ordinal 1 takes width, delta 200 and multiplier
                        // 0.5.
                        when (effectiveScale.ordinal) {
                            0 -> if (multiplier > heightMultiplier) {
                                delta = Math.abs(dstWidth - srcWidth)
                            } else {
                                delta = Math.abs(dstHeight - srcHeight)
                                multiplier = heightMultiplier
                            }
                            1 -> if (multiplier < heightMultiplier) {
                                delta = Math.abs(dstWidth - srcWidth)
                            } else {
                                delta = Math.abs(dstHeight - srcHeight)
                                multiplier = heightMultiplier
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // A difference of one pixel or less always passes; otherwise precision
                        // ordinal 0 needs a multiplier of exactly 1 and ordinal 1 accepts any
                        // multiplier up to 1, so both results of the example pass ordinal 1 and
                        // fail ordinal 0.
                        if (delta > 1) {
                            when (precision.ordinal) {
                                0 -> if (multiplier != 1.0) {
                                    return null
                                }
                                1 -> if (!(multiplier <= 1.0)) {
                                    return null
                                }
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                    }
                }
                return cached
            }
        }
        return null
    }

    /**
     * Builds the memory-cache key by trying the loader's keyers in order; a keyer is used only
     * when its paired class matches data, and the first non-null key wins, with no key giving
     * null. Requests with transformations copy the extras and add coil#size, which getCacheValue
     * later compares with the requested size.
     */
    fun newCacheKey(request: ImageRequest, data: Any, options: RequestOptions, eventListener: EventListener): CacheKey? {
        val keyers = (target as RealImageLoader).components.keyers
        val size = keyers.size
        var index = 0
        var key: String?
        while (true) {
            if (index >= size) {
                key = null
                break
            }
            val pair = keyers[index] as Pair<*, *>
            val keyer = pair.first as UriKeyer
            if ((pair.second as KClass<*>).isInstance(data)) {
                // Variant 0 keys android.resource URIs, variant 1 local files by last-modified
                // time, and any other variant uses the URI's data unchanged.
                when (keyer.variant) {
                    0 -> {
                        val imageUri = data as ImageUri
                        // uiMode is masked with 0x30 and appended, so uiMode 0x21 gives
                        // "<uri>:32"; URIs with any other scheme get no key from this keyer.
                        key = if (imageUri.scheme == "android.resource") {
                            val configuration = options.context.resources.configuration
                            imageUri.toString() + ":" + (configuration.uiMode and 0x30)
                        } else {
                            null
                        }
                    }
                    1 -> {
                        val imageUri = data as ImageUri
                        val scheme = imageUri.scheme
                        // Only URIs with the file scheme or none, and with a path, are keyed;
                        // android_asset file paths and requests without addLastModified give null,
                        // and otherwise the file's last-modified time is appended, as
                        // "<uri>-<millis>".
                        key = if (scheme != null && scheme != "file" || imageUri.path == null) {
                            null
                        } else if (imageUri.scheme == "file" &&
                            ImageUtils.pathSegments(imageUri).firstOrNull() == "android_asset" ||
                            !(ImageUtils.optionsExtra(options, RequestKeys.addLastModified) as Boolean)
                        ) {
                            null
                        } else {
                            val filePath = ImageUtils.filePath(imageUri)
                            if (filePath != null) {
                                val path = androidx.lifecycle.b0_2.s(filePath, false)
                                val metadata = options.fileSystem.metadata(path)
                                imageUri.toString() + "-" + (metadata.lastModifiedAtMillis as Long?)
                            } else {
                                null
                            }
                        }
                    }
                    else -> key = (data as ImageUri).data
                }
                if (key != null) {
                    break
                }
            }
            index++
        }
        if (key == null) {
            return null
        }
        val noTransformations = (ImageUtils.requestExtra(request, RequestKeys.transformations) as List<*>).isEmpty()
        val extras = request.extras
        if (!noTransformations) {
            val map = extras.toMutableMap()
            map["coil#size"] = options.size.toString()
            return CacheKey(key, map)
        }
        return CacheKey(key, extras)
    }

    companion object {
        /** Parses SVG path data into path nodes, using the holder's float array as a growable buffer. */
        @JvmStatic
        fun parsePath(holder: TypedWrapper, pathData: String): ArrayList<Any> {
            val list = ArrayList<Any>()
            var length = pathData.length
            var start = 0
            // Characters at or below a space are trimmed from both ends before parsing.
            while (start < length && pathData[start] <= ' ') {
                start++
            }
            while (length > start && pathData[length - 1] <= ' ') {
                length--
            }
            // count is how many numbers the current command has stored; the holder's buffer is
            // reused from index 0 for every command that reads numbers.
            var count = 0
            while (start < length) {
                var command: Char
                var next: Int
                // Advances start to the next character whose code, ORed with 0x20, lies between 97
                // and 122 and is not 101, the code the number parser takes as its exponent marker;
                // if the text ends first, command becomes NUL and no node is added.
                while (true) {
                    next = start + 1
                    command = pathData[start]
                    val lower = command.code or 0x20
                    if ((lower - 122) * (lower - 97) <= 0 && lower != 101) {
                        break
                    }
                    if (next >= length) {
                        command = '\u0000'
                        break
                    }
                    start = next
                }
                if (command != '\u0000') {
                    // The close command reads no numbers; the node code below turns it into
                    // ClosePath.
                    if ((command.code or 0x20) != 122) {
                        count = 0
                        while (true) {
                            // Each number may be preceded by whitespace and followed by commas; a
                            // NaN result, meaning no number starts here, ends this command's loop.
                            while (next < length && pathData[next] <= ' ') {
                                next++
                            }
                            // Upper 32 bits: index after the number; lower 32 bits: raw float bits (NaN when none).
                            val packed: Long = run parse@{
                                // At the end of the text no number is read; NaN with the unchanged
                                // index stops the caller's loop.
                                if (next == length) {
                                    return@parse (next.toLong() shl 32) or
                                        (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                }
                                var ch = pathData[next]
                                val negative = ch == '-'
                                var mantissaStart: Int
                                // A minus must be followed by a digit or a dot; otherwise NaN is
                                // returned with the index just past the minus.
                                if (negative) {
                                    mantissaStart = next + 1
                                    if (mantissaStart == length) {
                                        return@parse (mantissaStart.toLong() shl 32) or
                                            (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                    }
                                    ch = pathData[mantissaStart]
                                    if ((ch.code - 48).toChar() >= '\n' && ch != '.') {
                                        return@parse (mantissaStart.toLong() shl 32) or
                                            (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                    }
                                } else {
                                    mantissaStart = next
                                }
                                val textLength = pathData.length
                                var signBits = 0L
                                var digitEnd = mantissaStart
                                var mantissa = 0L
                                // Integer digits accumulate into mantissa; a character counts as a
                                // digit when its code minus 48, taken as an unsigned char, is
                                // below 10. The first other character ends the digits, so "1-2"
                                // gives 1 and then -2 as separate numbers.
                                while (digitEnd != length) {
                                    val digit = ch.code - 48
                                    if (digit.toChar() >= '\n') {
                                        break
                                    }
                                    mantissa = mantissa * 10L + digit
                                    ch = if (++digitEnd < textLength) pathData[digitEnd] else '\u0000'
                                }
                                var digitCount = digitEnd - mantissaStart
                                var fractionEnd: Int
                                val fractionStart: Int
                                var exponent: Int
                                // Fraction digits join the same mantissa and lower exponent by one
                                // each, while digitCount grows by them: "12.5" gives mantissa 125,
                                // exponent -1 and digitCount 3. In "0.5.5" the second dot ends the
                                // first number, 0.5, and starts the next one, also 0.5.
                                if (digitEnd != length && ch == '.') {
                                    fractionStart = digitEnd + 1
                                    fractionEnd = fractionStart
                                    // Reads four fraction digits at a time while they are all ASCII digits.
                                    while (length - fractionEnd >= 4) {
                                        val chunk = pathData[fractionEnd].code.toLong() or
                                            (pathData[fractionEnd + 1].code.toLong() shl 16) or
                                            (pathData[fractionEnd + 2].code.toLong() shl 32) or
                                            (pathData[fractionEnd + 3].code.toLong() shl 48)
                                        val shifted = chunk - 13511005043687472L
                                        val fourDigits =
                                            if ((((chunk + 19703549022044230L) or shifted) and
                                                    0x7f007f007f007fL.inv()) != 0L
                                            ) {
                                                -1
                                            } else {
                                                ((shifted * 281475406208040961L) ushr 48).toInt()
                                            }
                                        if (fourDigits < 0) {
                                            break
                                        }
                                        mantissa = mantissa * 10000L + fourDigits
                                        fractionEnd += 4
                                    }
                                    var fractionCh = if (fractionEnd < textLength) pathData[fractionEnd] else '\u0000'
                                    while (fractionEnd != length) {
                                        val digit = fractionCh.code - 48
                                        if (digit.toChar() >= '\n') {
                                            break
                                        }
                                        mantissa = mantissa * 10L + digit
                                        fractionCh = if (++fractionEnd < textLength) pathData[fractionEnd] else '\u0000'
                                    }
                                    exponent = fractionStart - fractionEnd
                                    digitCount -= exponent
                                    ch = fractionCh
                                } else {
                                    fractionStart = digitEnd
                                    fractionEnd = fractionStart
                                    exponent = 0
                                }
                                // No digit on either side of the dot, as for "." or a letter,
                                // gives NaN at the current index; this is how a following command
                                // letter ends the number loop without being consumed.
                                if (digitCount == 0) {
                                    return@parse (fractionEnd.toLong() shl 32) or
                                        (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                }
                                var end: Int
                                val explicitExponent: Int
                                // An exponent part adds its signed value to exponent; digits stop
                                // accumulating once the value reaches 1024, which keeps the int
                                // from overflowing. "1e5" gives mantissa 1 and exponent 5.
                                if ((ch.code or 0x20) == 101) {
                                    end = fractionEnd + 1
                                    val signCh = if (end < textLength) pathData[end] else '\u0000'
                                    val exponentNegative = signCh == '-'
                                    if (exponentNegative || signCh == '+') {
                                        end = fractionEnd + 2
                                    }
                                    var exponentCh = pathData[end].code
                                    var parsedExponent = 0
                                    while (end != length) {
                                        exponentCh -= 48
                                        if (exponentCh.toChar() >= '\n') {
                                            break
                                        }
                                        if (parsedExponent < 1024) {
                                            parsedExponent = parsedExponent * 10 + exponentCh
                                        }
                                        exponentCh = if (++end < textLength) pathData[end].code else 0
                                    }
                                    if (exponentNegative) {
                                        parsedExponent = -parsedExponent
                                    }
                                    explicitExponent = parsedExponent
                                    exponent += explicitExponent
                                } else {
                                    end = fractionEnd
                                    explicitExponent = 0
                                }
                                val truncated: Boolean
                                // Past 19 significant digits the mantissa may have overflowed a
                                // Long, so it is rebuilt from the leading digits until it reaches
                                // 10^18 as an unsigned value (xor with Long.MIN_VALUE turns the
                                // signed test into an unsigned one, against Long.MIN_VALUE +
                                // 10^18); exponent counts the digits left out, and truncated rules
                                // out the exact path below.
                                if (digitCount > 19) {
                                    // Leading zeros and the dot don't count as significant digits.
                                    var zeroCh = pathData[mantissaStart]
                                    var zeroIndex = mantissaStart
                                    while (end != length && (zeroCh == '0' || zeroCh == '.')) {
                                        if (zeroCh == '0') {
                                            digitCount--
                                        }
                                        zeroCh = if (++zeroIndex < textLength) pathData[zeroIndex] else '\u0000'
                                    }
                                    if (digitCount > 19) {
                                        var digitCh = pathData[mantissaStart].code
                                        mantissa = 0L
                                        while (mantissaStart != digitEnd &&
                                            (mantissa xor Long.MIN_VALUE) < -8223372036854775808L
                                        ) {
                                            digitCh -= 48
                                            mantissa = mantissa * 10L + digitCh
                                            mantissaStart++
                                            digitCh = if (mantissaStart < textLength) pathData[mantissaStart].code else 0
                                        }
                                        if ((mantissa xor Long.MIN_VALUE) >= -8223372036854775808L) {
                                            exponent = digitEnd - mantissaStart + explicitExponent
                                        } else {
                                            var fractionDigit = pathData[fractionStart].code
                                            var fractionIndex = fractionStart
                                            while (fractionIndex != fractionEnd &&
                                                (mantissa xor Long.MIN_VALUE) < -8223372036854775808L
                                            ) {
                                                fractionDigit -= 48
                                                mantissa = mantissa * 10L + fractionDigit
                                                fractionIndex++
                                                fractionDigit =
                                                    if (fractionIndex < textLength) pathData[fractionIndex].code else 0
                                            }
                                            exponent = fractionStart - fractionIndex + explicitExponent
                                        }
                                        truncated = true
                                    } else {
                                        truncated = false
                                    }
                                } else {
                                    truncated = false
                                }
                                // Exact path: with exponent in -10..10, no truncation and a
                                // mantissa of at most 2^24 (the same unsigned test against
                                // Long.MIN_VALUE + 2^24), the value is mantissa times or divided
                                // by powersOfTen at the exponent's absolute value; "12.5" gives
                                // 125 divided by powersOfTen[1].
                                if (-10 <= exponent && exponent < 11 && !truncated &&
                                    (mantissa xor Long.MIN_VALUE) <= -9223372036837998592L
                                ) {
                                    val value = mantissa.toFloat()
                                    val powers = FastFloatTables.powersOfTen
                                    var result = if (exponent < 0) value / powers[-exponent] else value * powers[exponent]
                                    if (negative) {
                                        result = -result
                                    }
                                    return@parse (end.toLong() shl 32) or
                                        (result.toRawBits().toLong() and 0xffffffffL)
                                }
                                // A zero mantissa keeps the sign, so "-0" gives -0.0f.
                                if (mantissa == 0L) {
                                    return@parse (end.toLong() shl 32) or
                                        ((if (negative) -0.0f else 0.0f).toRawBits().toLong() and 0xffffffffL)
                                }
                                // For exponents in -126..127 the mantissa is normalized to 64 bits
                                // and multiplied by a 64-bit table entry; the high half of the
                                // 128-bit product, built from four 32-bit partial products, gives
                                // the double's mantissa bits.
                                if (-126 <= exponent && exponent < 128) {
                                    // Multiplies by a 64-bit power-of-ten mantissa and builds the double directly.
                                    val factor = FastFloatTables.mantissa64[exponent + 325]
                                    val leadingZeros = mantissa.countLeadingZeroBits()
                                    val normalized = mantissa shl leadingZeros
                                    val low = normalized and 0xffffffffL
                                    val high = normalized ushr 32
                                    val factorLow = factor and 0xffffffffL
                                    val factorHigh = factor ushr 32
                                    val cross = factorHigh * low
                                    val product = high * factorHigh +
                                        ((high * factorLow + ((low * factorLow) ushr 32) + (cross and 0xffffffffL)) ushr 32) +
                                        (cross ushr 32)
                                    val upperBit = (product ushr 63).toInt()
                                    val mantissaBits = product ushr (upperBit + 9)
                                    var shift = leadingZeros + (upperBit xor 1)
                                    val lowBits = product and 0x1ffL
                                    // When the low nine bits are all ones, or all zero with the
                                    // kept bits ending in 01, the rounding cannot be settled here
                                    // and the code falls through to the string parser; otherwise
                                    // it rounds, renormalizes when rounding reaches 2^53, and
                                    // keeps the result only if the biased exponent is in 1..2046.
                                    if (lowBits != 511L && (lowBits != 0L || (mantissaBits and 3L) != 1L)) {
                                        var rounded = (mantissaBits + 1L) ushr 1
                                        if (rounded >= 9007199254740992L) {
                                            shift--
                                            rounded = 4503599627370496L
                                        }
                                        val fraction = rounded and 0x10000000000000L.inv()
                                        val biasedExponent = ((exponent * 217706L) shr 16) + 1024 + 63 - shift
                                        if (biasedExponent >= 1L && biasedExponent <= 2046L) {
                                            val bits = fraction or (biasedExponent shl 52)
                                            if (negative) {
                                                signBits = Long.MIN_VALUE
                                            }
                                            val value = Double.fromBits(bits or signBits).toFloat()
                                            return@parse (end.toLong() shl 32) or
                                                (value.toRawBits().toLong() and 0xffffffffL)
                                        }
                                    }
                                }
                                // Every other case parses the text from the number's start, sign
                                // included, with the standard library; the end index still comes
                                // from the scan above.
                                val parsed = pathData.substring(next, end).toFloat()
                                (end.toLong() shl 32) or (parsed.toRawBits().toLong() and 0xffffffffL)
                            }
                            next = (packed ushr 32).toInt()
                            val value = Float.fromBits((packed and 0xffffffffL).toInt())
                            // Values go into the holder's float array, which must have room for at
                            // least one value; when the count reaches its size it is replaced by a
                            // copy twice as large, so a buffer of 4 grows to 8 after the fourth
                            // value.
                            if (!value.isNaN()) {
                                val values = holder.target as FloatArray
                                val newCount = count + 1
                                values[count] = value
                                if (newCount >= values.size) {
                                    val grown = FloatArray(newCount * 2)
                                    holder.target = grown
                                    values.copyInto(grown, 0, 0, values.size)
                                }
                                count = newCount
                            }
                            while (next < length && pathData[next] == ',') {
                                next++
                            }
                            if (next >= length || value.isNaN()) {
                                break
                            }
                        }
                    }
                    // Nodes are made from the values in groups of each command's arity; values
                    // left over that do not fill a group are dropped, so "L1 2 3" gives only
                    // LineTo(1, 2).
                    val values = holder.target as FloatArray
                    if (command == 'z' || command == 'Z') {
                        list.add(ClosePath)
                    } else {
                        // For m and M the first pair is a move and every further pair a line of
                        // the same kind, so "M1 2 3 4" gives MoveTo(1, 2) and LineTo(3, 4).
                        if (command == 'm') {
                            val last = count - 2
                            if (last >= 0) {
                                list.add(RelativeMoveTo(values[0], values[1]))
                                for (i in 2..last step 2) {
                                    list.add(RelativeLineTo(values[i], values[i + 1]))
                                }
                            }
                        } else if (command == 'M') {
                            val last = count - 2
                            if (last >= 0) {
                                list.add(MoveTo(values[0], values[1]))
                                for (i in 2..last step 2) {
                                    list.add(LineTo(values[i], values[i + 1]))
                                }
                            }
                        } else if (command == 'l') {
                            for (i in 0..count - 2 step 2) {
                                list.add(RelativeLineTo(values[i], values[i + 1]))
                            }
                        } else if (command == 'L') {
                            for (i in 0..count - 2 step 2) {
                                list.add(LineTo(values[i], values[i + 1]))
                            }
                        } else if (command == 'h') {
                            for (i in 0..count - 1) {
                                list.add(RelativeHorizontalTo(values[i]))
                            }
                        } else if (command == 'H') {
                            for (i in 0..count - 1) {
                                list.add(HorizontalTo(values[i]))
                            }
                        } else if (command == 'v') {
                            for (i in 0..count - 1) {
                                list.add(RelativeVerticalTo(values[i]))
                            }
                        } else if (command == 'V') {
                            for (i in 0..count - 1) {
                                list.add(VerticalTo(values[i]))
                            }
                        } else if (command == 'c') {
                            for (i in 0..count - 6 step 6) {
                                list.add(
                                    RelativeCurveTo(
                                        values[i], values[i + 1], values[i + 2],
                                        values[i + 3], values[i + 4], values[i + 5]
                                    )
                                )
                            }
                        } else if (command == 'C') {
                            for (i in 0..count - 6 step 6) {
                                list.add(
                                    CurveTo(
                                        values[i], values[i + 1], values[i + 2],
                                        values[i + 3], values[i + 4], values[i + 5]
                                    )
                                )
                            }
                        } else if (command == 's') {
                            for (i in 0..count - 4 step 4) {
                                list.add(RelativeReflectiveCurveTo(values[i], values[i + 1], values[i + 2], values[i + 3]))
                            }
                        } else if (command == 'S') {
                            for (i in 0..count - 4 step 4) {
                                list.add(ReflectiveCurveTo(values[i], values[i + 1], values[i + 2], values[i + 3]))
                            }
                        } else if (command == 'q') {
                            for (i in 0..count - 4 step 4) {
                                list.add(RelativeQuadTo(values[i], values[i + 1], values[i + 2], values[i + 3]))
                            }
                        } else if (command == 'Q') {
                            for (i in 0..count - 4 step 4) {
                                list.add(QuadTo(values[i], values[i + 1], values[i + 2], values[i + 3]))
                            }
                        } else if (command == 't') {
                            for (i in 0..count - 2 step 2) {
                                list.add(RelativeReflectiveQuadTo(values[i], values[i + 1]))
                            }
                        } else if (command == 'T') {
                            for (i in 0..count - 2 step 2) {
                                list.add(ReflectiveQuadTo(values[i], values[i + 1]))
                            }
                        } else if (command == 'a') {
                            // Arcs take seven values; the two flags are true for any non-zero
                            // value, so both 1 and 0.5 count as set.
                            for (i in 0..count - 7 step 7) {
                                list.add(
                                    RelativeArcTo(
                                        values[i], values[i + 1], values[i + 2],
                                        values[i + 3].compareTo(0.0f) != 0,
                                        values[i + 4].compareTo(0.0f) != 0,
                                        values[i + 5], values[i + 6]
                                    )
                                )
                            }
                        } else {
                            // Any other letter the command scan accepts, one that is not a path
                            // command, throws IllegalArgumentException.
                            if (command != 'A') {
                                throw IllegalArgumentException("Unknown command for: $command")
                            }
                            for (i in 0..count - 7 step 7) {
                                list.add(
                                    ArcTo(
                                        values[i], values[i + 1], values[i + 2],
                                        values[i + 3].compareTo(0.0f) != 0,
                                        values[i + 4].compareTo(0.0f) != 0,
                                        values[i + 5], values[i + 6]
                                    )
                                )
                            }
                        }
                    }
                    // Parsing resumes after the last number and its commas, which is the next
                    // command letter when the numbers ended at one.
                    start = next
                } else {
                    start = next
                }
            }
            return list
        }
    }
}
