package io;

/**
 * Holds DecodeRequest.process state between suspensions; each resume re-enters process with this
 * same object and its saved fields.
 */
public final class ResumableCall extends q7.c_2 {
    public Z8.j_2 source;
    public DecodeRequest step;
    public Object result;
    public int stateBits;
    public final DecodeRequest owner;

    public ResumableCall(DecodeRequest owner, q7.c_2 completion) {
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
