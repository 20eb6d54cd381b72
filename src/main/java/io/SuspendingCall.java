/*
 * Continuation frame for ImageRequest.process: each resumption saves the incoming result and calls
 * process again with this object.
 */
package io;

public final class SuspendingCall extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * lock and request are slots that process keeps across a suspension; this class never reads
     * them.
     */
    public kotlinx.coroutines.sync.Semaphore lock;
    public Object request;
    public Object result;
    public int stateBits;
    public final ImageRequest owner;

    public SuspendingCall(ImageRequest owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the continuation as resumed before re-entering the owner
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.process(this);
    }
}
