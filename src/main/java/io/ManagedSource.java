package io;

import okio.BufferedSource;
import okio.Okio;
import okio.Path;

import coil3.decode.ImageSource;

/**
 * All state access goes through lock; after close, openSource and getOrigin throw
 * IllegalStateException.
 */
public final class ManagedSource implements SourceHandle {
    public final Path origin;
    public final okio.FileSystem metadata;
    public final String key;
    public final AutoCloseable closeable;
    public final Object lock;
    public BufferedSource cachedSource;
    public boolean closed;

    public ManagedSource(Path origin, okio.FileSystem metadata, String key, AutoCloseable closeable) {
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
    public final BufferedSource openSource() throws java.io.IOException {
        BufferedSource cached;
        synchronized (this.lock) {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            cached = this.cachedSource;
            if (cached == null) {
                cached = Okio.buffer(this.metadata.source(this.origin));
                this.cachedSource = cached;
            }
        }
        return cached;
    }

    /**
     * Metadata stays readable after close, unlike the origin.
     */
    @Override
    public final okio.FileSystem getMetadata() {
        return this.metadata;
    }

    @Override
    public final Path getOrigin() {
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
            BufferedSource cached = this.cachedSource;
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
                    autoCloseable.close();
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
    public final ImageSource.Metadata getRoot() {
        return null;
    }
}
