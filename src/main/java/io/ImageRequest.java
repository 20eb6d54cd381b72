/*
 * process is a coroutine state machine kept in SuspendingCall. State 0 starts the decode and waits
 * for a semaphore permit. State 1 resumes after that wait, and state 2 resumes after a suspended
 * decode. The call keeps the lock and the request across each suspension.
 */
package io;

import coil3.request.Options;

import app.task.TaskRunner;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.InterruptibleKt;
import kotlinx.coroutines.sync.Semaphore;

/**
 * Decodes one fetched source with BitmapFactory: holds a permit of the shared lock while the decode
 * (TaskRunner kind 8) runs interruptibly; the permit is released however the decode ends.
 */
public final class ImageRequest implements ResponseHandler {
    public final SourceHandle input;
    public final Options options;
    public final Semaphore parallelismLock;
    public final DecodeSettings exifPolicy;

    public ImageRequest(SourceHandle input, Options options, Semaphore parallelismLock, DecodeSettings exifPolicy) {
        this.input = input;
        this.options = options;
        this.parallelismLock = parallelismLock;
        this.exifPolicy = exifPolicy;
    }

    @Override
    public final Object process(Continuation continuation) {
        SuspendingCall call;
        // The call is reused only when the sign bit of stateBits is set; subtracting
        // Integer.MIN_VALUE clears that bit and leaves the state number.
        if (continuation instanceof SuspendingCall && (((SuspendingCall) continuation).stateBits & Integer.MIN_VALUE) != 0) {
            call = (SuspendingCall) continuation;
            call.stateBits -= Integer.MIN_VALUE;
        } else {
            call = new SuspendingCall(this, (ContinuationImpl) continuation);
        }
        Object result = call.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Semaphore lock;
        ImageRequest self;
        switch (call.stateBits) {
            case 0:
                ResultKt.throwOnFailure(result);
                lock = this.parallelismLock;
                call.lock = lock;
                call.request = this;
                // The state is stored before acquire, so a suspended acquire resumes in case 1.
                call.stateBits = 1;
                if (lock.acquire(call) == suspended) {
                    return suspended;
                }
                self = this;
                break;
            case 1:
                self = (ImageRequest) call.request;
                lock = call.lock;
                ResultKt.throwOnFailure(result);
                break;
            case 2:
                lock = call.lock;
                // The decode ended after a suspension; the permit is released whether its result
                // is a value or a failure.
                try {
                    ResultKt.throwOnFailure(result);
                    return result;
                } finally {
                    lock.release();
                }
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        Object decoded;
        try {
            call.lock = lock;
            // State 2 needs only the lock, so the request reference is dropped.
            call.request = null;
            call.stateBits = 2;
            decoded = InterruptibleKt.runInterruptible(EmptyCoroutineContext.INSTANCE, new TaskRunner(8, self), call);
        } catch (Throwable t) {
            lock.release();
            throw t;
        }
        // On suspension the permit stays held until case 2 runs.
        if (decoded == suspended) {
            return suspended;
        }
        lock.release();
        return decoded;
    }
}
