package io;

import com.google.android.gms.internal.measurement.E1_2;

import o9.A_2;
import o9.D_2;

import E.CameraUtil;

/**
 * All state access goes through lock; after close, openSource and getOrigin throw
 * IllegalStateException.
 */
public final class ManagedSource implements SourceHandle {
    public final A_2 origin;
    public final o9.o_2 metadata;
    public final String key;
    public final AutoCloseable closeable;
    public final Object lock;
    public D_2 cachedSource;
    public boolean closed;

    public ManagedSource(A_2 origin, o9.o_2 metadata, String key, AutoCloseable closeable) {
        this.origin = origin;
        this.metadata = metadata;
        this.key = key;
        this.closeable = closeable;
        this.lock = new Object();
    }

    /**
     * Opens once and returns the same source on later calls until closed.
     */
    @Override
    public final o9.k_2 openSource() {
        D_2 cached;
        synchronized (this.lock) {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            cached = this.cachedSource;
            if (cached == null) {
                cached = E1_2.j(this.metadata.L(this.origin));
                this.cachedSource = cached;
            }
        }
        return cached;
    }

    /**
     * Metadata stays readable after close, unlike the origin.
     */
    @Override
    public final o9.o_2 getMetadata() {
        return this.metadata;
    }

    @Override
    public final A_2 getOrigin() {
        synchronized (this.lock) {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            return this.origin;
        }
    }

    /**
     * Can run more than once; each call closes the cached source and the closeable again.
     */
    @Override
    public final void close() {
        synchronized (this.lock) {
            this.closed = true;
            D_2 cached = this.cachedSource;
            if (cached != null) {
                // Checked failures while closing are swallowed; a runtime failure propagates and
                // leaves the closeable unclosed.
                try {
                    cached.close();
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception ignored) {
                }
            }
            AutoCloseable autoCloseable = this.closeable;
            if (autoCloseable != null) {
                try {
                    A6.b_2.p(autoCloseable);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Always null; this handle has no root.
     */
    @Override
    public final CameraUtil getRoot() {
        return null;
    }
}
