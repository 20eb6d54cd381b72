/*
 * Okio source wrapper that records read failures before rethrowing them. The constructor picks one
 * of two modes. Mode 0 keeps the last Exception in pending, while mode 1 writes only IOExceptions
 * into the ReadFailureHolder held in pending.
 */
package io;

import java.io.IOException;

import okio.Source;

public final class CatchingSource extends okio.ForwardingSource {
    public final int kind;
    public Object pending;

    public CatchingSource(Source delegate) {
        super(delegate);
        this.kind = 0;
    }

    public CatchingSource(ReadFailureHolder holder, okio.BufferedSource delegate) {
        super(delegate);
        this.kind = 1;
        this.pending = holder;
    }

    @Override
    public final long read(okio.Buffer sink, long byteCount) throws IOException {
        switch (this.kind) {
            case 0:
                try {
                    return super.read(sink, byteCount);
                } catch (Exception e) {
                    // A later failure overwrites an earlier one; Errors are not caught and leave
                    // pending untouched.
                    this.pending = e;
                    throw e;
                }
            default:
                try {
                    return super.read(sink, byteCount);
                } catch (Exception e) {
                    // The superclass read declares no IOException, so it is singled out here
                    if (e instanceof IOException) {
                        ((ReadFailureHolder) this.pending).thrownException = (IOException) e;
                    }
                    // Rethrown unchanged, so callers still see the failure after it is recorded.
                    throw e;
                }
        }
    }
}
