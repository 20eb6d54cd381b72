// The library roles merged into app.dispatch.DispatchRunnable (src/main/java): they wait here for their libraries.
package app.dispatch

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Size
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.F_2
import androidx.lifecycle.H_2
import androidx.media3.common.Format
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.z_2
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.preload.BasePreloadManager
import androidx.media3.exoplayer.source.preload.PreloadException
import app.audio.AudioHost
import app.audiocompat.AudioRecordingCompat
import app.audiostream.AudioRecordStream
import app.audiostream.AudioRecordingObserver
import app.audiostream.AudioStreamHolder
import app.audiostream.RecordingAudioStream
import app.callback.AudioRecordingCallback
import app.camera.CameraUtil
import app.camera.SurfaceRequest
import app.camera.SurfaceRequestData
import app.codec.CodecAdapter
import app.codec.CodecHolder
import app.codec.ErrorEvent
import app.codec.ErrorListener
import app.codec.ListenerNotifier
import app.codec.ListenerRegistry
import app.codec.SurfaceInput
import app.concurrent.FailedFuture
import app.concurrent.Futures
import app.config.ConfigSource
import app.emoji.EmojiConfig
import app.emoji.EmojiFontLoader
import app.emoji.EntryConsumer
import app.emoji.FontLoadCallback
import app.emoji.FontRequestLoader
import app.emoji.MetadataLoader
import app.emojiconfig.DefaultEmojiConfig
import app.encoder.EncoderFactory
import app.enums.EnumOrdinals
import app.executor.SequentialExecutor
import app.future.CompletableCallback
import app.lifecycle.LifecycleHolder
import app.log.Logger
import app.message.HandlerWrapper
import app.message.Message
import app.message.MessageQueue
import app.quirk.QuirkRegistry
import app.recorder.AudioConfig
import app.recorder.EncoderSessionCreator
import app.recorder.EncoderSessionStarter
import app.recorder.Recorder
import app.recorder.RecorderSession
import app.recorder.RecorderStates
import app.recorder.RecordingSpec
import app.recorder.SurfaceUpdateEntry
import app.session.Event
import app.session.SessionHost
import app.session.VideoEncoderSession
import app.surface.ExecutorKey
import app.surface.SurfaceListener
import app.surface.SurfaceOutput
import app.surface.SurfaceOutputGroup
import app.surface.SurfaceOutputGroupImpl
import app.surface.SurfaceProvider
import app.surfaceview.SurfaceRequestCallback
import app.surfaceview.SurfaceViewHolder
import app.tasks.TaskCallback
import app.threads.Threads
import app.video.VideoRecorderConfig
import app.video.VideoState
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.google.common.util.concurrent.ListenableFuture
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.facebook.bolts.CancellationToken
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import java.util.Objects
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * Runs one of 29 tasks, numbered 0 to 28, chosen by kind. Each branch casts target, first and
 * second to the types it expects. Any other kind matches no branch, so run() does nothing.
 */
class DispatchRunnableLibraryRoles : Runnable {

    /**
     * Fixed at construction and read only by run(). If a value does not fit the casts of its
     * branch, run() throws ClassCastException instead of doing partial work.
     */
    @JvmField val kind: Int
    /**
     * Holds the object that most branches act on, such as the host, recorder, codec or stream. For
     * the forwarding branches it is the first argument passed to the helper.
     */
    @JvmField val target: Any?
    @JvmField val first: Any?
    @JvmField val second: Any?

    constructor(target: SessionHost?, request: SurfaceRequestData?, completer: CallbackToFutureAdapter.Completer<*>?) {
        // Kind 4 hands the request to the session's processor and reports the outcome through the
        // completer.
        this.kind = 4
        this.target = target
        this.first = request
        this.second = completer
    }

    constructor(target: AudioHost?, request: SurfaceRequestData?, completer: CallbackToFutureAdapter.Completer<*>?) {
        // Kind 6 does the same work as kind 4, but through an AudioHost's processor.
        this.kind = 6
        this.target = target
        this.first = request
        this.second = completer
    }

    /**
     * The variant argument is ignored, so this constructor always builds kind 18. The message and
     * cause become one ErrorEvent when the task runs.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(target: ErrorListener?, variant: Int, message: String?, cause: Throwable?) {
        this.kind = 18
        this.target = target
        this.first = message
        this.second = cause
    }

    /**
     * The caller picks any kind and must pass values whose types match that branch's casts. Kinds
     * 4, 6 and 18 have their own typed constructors.
     */
    constructor(target: Any?, first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.first = first
        this.second = second
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // The when has no else branch, so a kind with no matching branch returns without doing
        // anything.
        when (kind) {
            0 -> {
                // Kind 0 logs the finished listener, then drops the given future from the
                // monitor's pending set.
                val monitor = target as RequestMonitor
                Log.d("RequestMonitor", "RequestListener " + (first as RequestListener?) + " done " + monitor)
                monitor.pendingFutures.remove(second as ListenableFuture<*>?)
            }
            1 -> {
                // Kind 1 builds the emoji configuration for the loader's context and starts
                // loading metadata. The loading uses the given executor and reports to the
                // callback.
                val loader = target as EmojiFontLoader
                val callback = first as CompletableCallback
                val executor = second as ThreadPoolExecutor
                // Both a null config and any throw from the casts or from load() land in the
                // catch. There the callback is failed and the executor is shut down. On success
                // the executor stays alive, because FontLoadCallback receives it.
                try {
                    val config: EmojiConfig? = DefaultEmojiConfig.create(loader.context)
                    if (config == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val fontLoader = config.metadataLoader as FontRequestLoader
                    // The executor is assigned while holding the loader's lock, before load() is
                    // called, so the loader already has it when loading begins.
                    synchronized(fontLoader.lock) {
                        fontLoader.executor = executor
                    }
                    (config.metadataLoader as MetadataLoader).load(FontLoadCallback(callback, executor))
                } catch (e: Throwable) {
                    callback.onFailed(e)
                    executor.shutdown()
                }
            }
            2 -> {
                // Kind 2 passes the previous provider to i only when it is non-null. The new
                // provider, which may be null, is always passed to f afterwards.
                val liveData: F_2<Any?> = (target as LifecycleHolder).liveData as H_2<Any?>
                val previous = first as SurfaceProvider?
                if (previous != null) {
                    liveData.i(previous)
                }
                liveData.f(second as SurfaceProvider?)
            }
            3 -> {
                // Kind 3 reads isEnabled when the task runs, not when it is built. It then runs
                // first if enabled and second otherwise, on the current thread. Both values must
                // be Runnables.
                val runnable = (if ((target as SessionHost).isEnabled) first else second) as Runnable
                runnable.run()
            }
            4 -> {
                val request = first as SurfaceRequestData?
                val completer = second as CallbackToFutureAdapter.Completer<Any?>
                val session = target as SessionHost
                // Success completes the future with null. Only a RuntimeException is routed to
                // setException. Any other Throwable leaves run() and the completer stays unset.
                try {
                    session.processor.process(request)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
            }
            5 -> {
                (target as EntryConsumer).accept(first as Event?, second as Map.Entry<*, *>?)
            }
            6 -> {
                val request = first as SurfaceRequestData?
                val completer = second as CallbackToFutureAdapter.Completer<Any?>
                val host = target as AudioHost
                // Mirrors kind 4: null on success, RuntimeException to setException, other
                // throwables not caught here.
                try {
                    host.processor.process(request)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
            }
            7 -> {
                // Mirrors kind 3, with the branch chosen by the AudioHost's isEnabled flag.
                val runnable = (if ((target as AudioHost).isEnabled) first else second) as Runnable
                runnable.run()
            }
            8 -> {
                // Kind 8 replaces the recorder's surface request and output, then reconfigures
                // with true.
                val recorder = target as Recorder
                val latest = recorder.latestSurfaceRequest
                // A previous request that was never serviced is told willNotProvideSurface before
                // it is overwritten. A serviced one, or a missing one, is simply replaced.
                if (latest != null && !latest.isServiced()) {
                    recorder.latestSurfaceRequest.willNotProvideSurface()
                }
                recorder.latestSurfaceRequest = first as SurfaceRequest?
                recorder.surfaceOutput = second as SurfaceOutput?
                recorder.configure(recorder.latestSurfaceRequest, recorder.surfaceOutput, true)
            }
            9 -> {
                // Kind 9 sets up a new encoder session for the request unless one already covers
                // it. A new session is made only if the request is unserviced and the current
                // session is not already on it. Otherwise control falls through to the warning
                // below.
                val session = target as RecorderSession
                val request = first as SurfaceRequest
                val serviced = request.isServiced()
                val recorder = session.recorder
                if (!serviced) {
                    val current = recorder.encoderSession
                    val ordinal = EnumOrdinals.ordinal(current.state)
                    // A session in these states keeps serving the same request.
                    val alreadyConfigured = when (ordinal) {
                        0, 2, 4 -> false
                        1, 3 -> current.surfaceRequest as SurfaceRequest? === request
                        else -> {
                            val message = "State " + RecorderStates.nameOf(current.state) + " is not handled"
                            throw IllegalStateException(message)
                        }
                    }
                    if (!alreadyConfigured) {
                        val encoderFactory: EncoderFactory = recorder.encoderFactory
                        val executor = recorder.executor
                        val sequentialExecutor = recorder.sequentialExecutor
                        val newSession = VideoEncoderSession(encoderFactory, sequentialExecutor, executor)
                        val spec = Recorder.currentValue(recorder.mediaSpecSource) as RecordingSpec
                        val videoConfig: VideoRecorderConfig = recorder.videoConfig
                        val future: HandlerWrapper
                        // A freshly built session is expected to be in ordinal 0. Otherwise
                        // configuring fails at once with a failed future, and the session's fields
                        // stay unset.
                        if (EnumOrdinals.ordinal(newSession.state) != 0) {
                            val message = "configure() shouldn't be called in " + RecorderStates.nameOf(newSession.state)
                            val error = IllegalStateException(message)
                            future = FailedFuture(1, error)
                        } else {
                            // The state and request are set before the futures are created, so the
                            // creators and the starter see the session already holding this
                            // request.
                            newSession.state = 2
                            newSession.surfaceRequest = request
                            Logger.debug("VideoEncoderSession", "Create VideoEncoderSession: $newSession")
                            // The two EncoderSessionCreator flavours, 0 and 1, become the
                            // session's ready-to-release and released futures. They are created
                            // before the configure future.
                            newSession.readyToReleaseFuture = CameraUtil.getFuture(EncoderSessionCreator(newSession, 0))
                            newSession.releasedFuture = CameraUtil.getFuture(EncoderSessionCreator(newSession, 1))
                            val output = second as SurfaceOutput?
                            val configureFuture = CameraUtil.getFuture(
                                EncoderSessionStarter(newSession, request, output, videoConfig, spec),
                            )
                            // The session's own result handler, TaskCallback 12, runs on the
                            // session's sequential executor.
                            Futures.addCallback(
                                configureFuture,
                                TaskCallback(12, newSession),
                                newSession.sequentialExecutor as SequentialExecutor,
                            )
                            // The recorder-level callback below watches this wrapper, not
                            // configureFuture itself.
                            future = Futures.nonCancellationPropagating(configureFuture)
                        }
                        // The new session becomes current on both paths, including when its
                        // configure future has already failed.
                        recorder.encoderSession = newSession
                        Futures.addCallback(future, AudioRecordingCallback(12, session, newSession, false), sequentialExecutor)
                        // Returning here skips the warning, which is only for requests that are
                        // ignored.
                        return
                    }
                }
                // Reached when the request was already serviced, or when the current session in
                // state 1 or 3 already holds this same request.
                Logger.warn(
                    "Recorder",
                    "Ignore the SurfaceRequest " + request + " isServiced: " + request.isServiced() +
                        " VideoEncoderSession: " + recorder.encoderSession +
                        " has been configured with a persistent in-progress recording.",
                )
            }
            10 -> {
                // Kind 10 requires the main thread; the thread check is passed to checkState. The
                // flag is set to true before the entry is removed from the registry list and from
                // the pending entries.
                CameraUtil.checkState(Threads.isMainThread(), "Surface update cancellation should only occur on main thread.")
                (target as AtomicBoolean).set(true)
                val entry = second as SurfaceUpdateEntry?
                val group: SurfaceOutputGroup = first as SurfaceOutputGroupImpl
                (group.registry.entries as ArrayList<Any?>).remove(entry)
                group.pendingEntries.remove(entry)
            }
            11 -> {
                val stream = target as AudioRecordStream
                // Kind 11 stores the executor and callback only when the stream is in ordinal 0.
                // Ordinals 1 and 2 throw AssertionError. Any other ordinal leaves the stream
                // untouched.
                val ordinal = EnumOrdinals.ordinal(stream.state)
                if (ordinal != 0) {
                    if (ordinal == 1 || ordinal == 2) {
                        throw AssertionError("The audio recording callback must be registered before the audio source is started.")
                    }
                } else {
                    stream.callbackExecutor = first as SequentialExecutor?
                    stream.callback = second as AudioRecordingCallback?
                }
            }
            12 -> {
                // Kind 12 requires a stream that has not started and has not been released. It
                // sets the callback and executor first, then rewires the recording observer.
                val stream: RecordingAudioStream = (target as AudioStreamHolder).stream
                val callback = first as AudioConfig?
                val executor = second as SequentialExecutor?
                CameraUtil.checkState(!stream.started.get(), "AudioStream can not be started when setCallback.")
                stream.checkNotReleased()
                stream.callback = callback
                stream.callbackExecutor = executor
                // On API 29 and above, any existing observer is unregistered before registering
                // again. The observer object is created only once and then reused, so repeated
                // calls register the same instance again.
                if (Build.VERSION.SDK_INT >= 29) {
                    val observer = stream.recordingObserver
                    if (observer != null) {
                        AudioRecordingCompat.unregisterCallback(stream.audioRecord, observer)
                    }
                    if (stream.recordingObserver == null) {
                        stream.recordingObserver = AudioRecordingObserver(stream)
                    }
                    AudioRecordingCompat.registerCallback(stream.audioRecord, executor, stream.recordingObserver)
                }
            }
            13 -> {
                // Kinds 13 to 17 only unpack their three values and pass them, in cast order, to
                // the static helpers named below.
                val queue = first as MessageQueue?
                val message = second as Message?
                Util.c(target as HandlerWrapper?, queue, message)
            }
            14 -> {
                Util.a(target as MessageQueue?, first as Runnable?, second)
            }
            15 -> {
                AudioRendererEventListener.EventDispatcher.h(
                    target as AudioRendererEventListener.EventDispatcher?,
                    first as Format?,
                    second as DecoderReuseEvaluation?,
                )
            }
            16 -> {
                DrmSessionEventListener.EventDispatcher.e(
                    target as DrmSessionEventListener.EventDispatcher?,
                    first as DrmSessionEventListener?,
                    second as Exception?,
                )
            }
            17 -> {
                BasePreloadManager.c(target as BasePreloadManager<*>?, first as PreloadException?, second as MediaSource?)
            }
            // Kind 18 wraps the message and cause in one ErrorEvent and hands it to the listener.
            18 -> {
                (target as ErrorListener).onError(ErrorEvent(first as String?, second as Throwable?))
            }
            19 -> {
                // Kind 19 stops the codec, runs the callback, then either releases the codec or
                // resets it to state 1.
                val codec = target as CodecAdapter
                val returnedBuffers = first as ArrayList<*>
                val callback = second as Runnable
                // In state 8 no flush or stop is done. A surface-input codec whose input is not
                // stopped, on a device without the quirk, is flushed and marked flushed. Every
                // other case calls stop().
                if (codec.state != 8) {
                    if (!returnedBuffers.isEmpty()) {
                        Logger.debug(codec.tag, "encoded data and input buffers are returned")
                    }
                    if (codec.input is SurfaceInput && !codec.inputStopped &&
                        QuirkRegistry.deviceQuirks.get(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk::class.java) == null
                    ) {
                        codec.mediaCodec.flush()
                        codec.codecFlushed = true
                    } else {
                        codec.mediaCodec.stop()
                    }
                }
                // The callback always runs, whatever the codec state was.
                callback.run()
                // The state is read after the callback, so a change the callback makes decides
                // what follows. State 7 releases the codec. Any other state resets unless flushed,
                // then moves to 1. States 5 and 6 then restart, and 6 pauses again, so 6 ends
                // started and paused.
                val state = codec.state
                if (state == 7) {
                    codec.releaseInternal()
                } else {
                    if (!codec.codecFlushed) {
                        codec.resetCodec()
                    }
                    codec.setState(1)
                    if (state == 5 || state == 6) {
                        codec.start()
                        if (state == 6) {
                            codec.pause()
                        }
                    }
                }
            }
            20 -> {
                // Kind 20 stores the observer with its executor, then posts one task to that
                // executor. The task carries the observer and the registry's current state.
                val registry = target as ListenerRegistry
                val observers = registry.observers
                val observer = first as ExecutorKey
                val executor = second as Executor
                observers.put(observer, executor)
                val state: VideoState = registry.state
                executor.execute(z_2(11, observer, state))
            }
            21 -> {
                // Kind 21 does nothing in codec state 8. A null listener makes requireNonNull
                // throw NullPointerException, which the catch does not handle; only a rejected
                // post is logged.
                val executor = first as Executor
                val listener = second as ErrorListener?
                val codec = (target as CodecHolder).codec
                if (codec.state != 8) {
                    try {
                        Objects.requireNonNull(listener)
                        executor.execute(ListenerNotifier(listener, 1))
                    } catch (e: RejectedExecutionException) {
                        Logger.error(codec.tag, "Unable to post to the supplied executor.", e)
                    }
                }
            }
            22 -> {
                // Kinds 22 to 27 likewise pass target, first and second, in that order, to the
                // named static helpers.
                InAppPurchaseAutoLogger.a(
                    target as Ref.ObjectRef<*>?,
                    first as InAppPurchaseUtils.BillingClientVersion?,
                    second as Context?,
                )
            }
            23 -> {
                val source = first as TaskCompletionSource<Any?>?
                val callable = second as Callable<Any?>?
                Task.Companion.a(target as CancellationToken?, source, callable)
            }
            24 -> {
                val bundle = second as Bundle?
                com.facebook.login.CustomTabLoginMethodHandler.a(
                    target as CustomTabLoginMethodHandler?,
                    first as LoginClient.Request?,
                    bundle,
                )
            }
            25 -> {
                val bundle = second as Bundle?
                com.facebook.login.NativeAppLoginMethodHandler.a(
                    target as NativeAppLoginMethodHandler?,
                    first as LoginClient.Request?,
                    bundle,
                )
            }
            26 -> {
                com.google.firebase.crashlytics.internal.common.CrashlyticsCore.i(
                    target as CrashlyticsCore?,
                    first as Throwable?,
                    second as Map<String, String?>?,
                )
            }
            27 -> {
                val container = second as ConfigContainer?
                com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler.a(
                    target as ConfigSource?,
                    first as String?,
                    container,
                )
            }
            28 -> {
                // Kind 28 first cancels any earlier request on the callback.
                val callback: SurfaceRequestCallback = (target as SurfaceViewHolder).callback
                callback.cancelPreviousRequest()
                val discard = callback.discardNextRequest
                val request = first as SurfaceRequest
                // A pending discard flag is consumed by exactly one request: that request is
                // declined and its completer is set to null. The stored request, listener and
                // resolution are left unchanged.
                if (discard) {
                    callback.discardNextRequest = false
                    request.willNotProvideSurface()
                    request.completer.set(null)
                } else {
                    // The request, listener and resolution are stored, and surfaceProvided is
                    // reset before trying to provide a surface.
                    callback.surfaceRequest = request
                    callback.listener = second as SurfaceListener?
                    val resolution: Size = request.resolution
                    callback.resolution = resolution
                    callback.surfaceProvided = false
                    // If no surface can be provided yet, the holder is fixed to the request size
                    // so a matching surface gets created. For example, a 1280×720 request leads to
                    // setFixedSize(1280, 720).
                    if (!callback.tryProvideSurface()) {
                        Logger.debug("SurfaceViewImpl", "Wait for new Surface creation.")
                        callback.owner.surfaceView.holder.setFixedSize(resolution.width, resolution.height)
                    }
                }
            }
        }
    }
}
