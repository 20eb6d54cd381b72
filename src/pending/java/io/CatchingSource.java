package io;

import java.io.IOException;

import o9.J_2;

/**
 * Kind 0 keeps any read failure in pending; kind 1 passes only I/O failures to the holder.
 */
public final class CatchingSource extends o9.q_2 {
    public final int kind;
    public Object pending;

    public CatchingSource(J_2 delegate) {
        super(delegate);
        this.kind = 0;
    }

    public CatchingSource(q9.x_2 holder, o9.k_2 delegate) {
        super(delegate);
        this.kind = 1;
        this.pending = holder;
    }

    @Override
    public final long read(o9.i_2 sink, long byteCount) {
        // Every failure is still rethrown; recording it only keeps a copy for later inspection.
        switch (this.kind) {
            case 0:
                try {
                    return super.read(sink, byteCount);
                } catch (Exception e) {
                    // Stored before rethrowing, so the cause stays readable after the read fails.
                    this.pending = e;
                    throw e;
                }
            default:
                try {
                    return super.read(sink, byteCount);
                } catch (Exception e2) {
                    // The superclass read declares no IOException, so it is singled out here
                    if (e2 instanceof IOException) {
                        ((q9.x_2) this.pending).Y = (IOException) e2;
                    }
                    throw e2;
                }
        }
    }
}
