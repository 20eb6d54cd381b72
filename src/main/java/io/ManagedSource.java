/*
 * Wraps one file in a given okio FileSystem as a closable handle. Its buffered source is opened on
 * the first request and then reused. An optional extra AutoCloseable is closed together with that
 * source.
 */
package io;

import okio.BufferedSource;
import okio.Okio;
import okio.Path;

import coil3.decode.ImageSource;

/**
 * All state access goes through lock; after close, openSource and getFile throw
 * IllegalStateException.
 */
public final class ManagedSource implements SourceHandle {
    public final Path file;
    public final okio.FileSystem fileSystem;
    public final String key;
    public final AutoCloseable closeable;
    public final Object lock;
    /**
     * Null until the first successful openSource; close does not clear it.
     */
    public BufferedSource cachedSource;
    public boolean closed;

    public ManagedSource(Path file, okio.FileSystem fileSystem, String key, AutoCloseable closeable) {
        this.file = file;
        this.fileSystem = fileSystem;
        this.key = key;
        this.closeable = closeable;
        this.lock = new Object();
    }

    @Override
    public final BufferedSource openSource() throws java.io.IOException {
        BufferedSource cached;
        synchronized (this.lock) {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            // Every caller after the first gets the same buffered source, so reads from separate
            // callers share one position.
            cached = this.cachedSource;
            if (cached == null) {
                // If opening the file throws, cachedSource stays null and the next call tries
                // again.
                cached = Okio.buffer(this.fileSystem.source(this.file));
                this.cachedSource = cached;
            }
        }
        return cached;
    }

    /**
     * The file system stays readable after close, unlike the file.
     */
    @Override
    public final okio.FileSystem getFileSystem() {
        return this.fileSystem;
    }

    @Override
    public final Path getFile() {
        synchronized (this.lock) {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            return this.file;
        }
    }

    @Override
    public final void close() {
        synchronized (this.lock) {
            // Set before anything is closed, so an openSource or getFile that takes the lock
            // afterwards throws.
            this.closed = true;
            BufferedSource cached = this.cachedSource;
            if (cached != null) {
                try {
                    cached.close();
                } catch (RuntimeException e) {
                    // A RuntimeException from the cached source leaves here before the extra
                    // closeable is closed; checked exceptions are dropped.
                    throw e;
                } catch (Exception ignored) {
                }
            }
            AutoCloseable autoCloseable = this.closeable;
            // closeable may be null, and then only the cached source is closed.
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
     * Always null; this handle has no metadata.
     */
    @Override
    public final ImageSource.Metadata getMetadata() {
        return null;
    }
}
