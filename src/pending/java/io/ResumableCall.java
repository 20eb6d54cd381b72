/*
 * Continuation frame for DecodeRequest.process: each resumption stores the incoming result and
 * calls process again with this object.
 */
package io;

public final class ResumableCall extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * source and step are slots that process writes and reads; this class never touches them.
     */
    public kotlinx.coroutines.sync.Semaphore source;
    public DecodeRequest step;
    public Object result;
    public int stateBits;
    public final DecodeRequest owner;

    public ResumableCall(DecodeRequest owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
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
