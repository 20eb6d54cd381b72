/*
 * Forwards every read, skip and close to the wrapped stream. available() answers with a fixed
 * large count until any read reports end of stream, and with 0 after that.
 */
package io;

import java.io.IOException;
import java.io.InputStream;

public final class BoundedInputStream extends InputStream implements AutoCloseable {
    public final InputStream delegate;
    /**
     * Reads never decrement this value, so it tracks no remaining byte count; it only falls to 0
     * once a read returns -1.
     */
    public int availableBytes;

    public BoundedInputStream(InputStream delegate) {
        this.delegate = delegate;
        // Reports a large fixed amount as available until the end of the stream is seen
        this.availableBytes = 1073741824;
    }

    @Override
    public final int available() {
        return this.availableBytes;
    }

    @Override
    public final void close() throws IOException {
        // Closing this stream also closes the wrapped stream.
        this.delegate.close();
    }

    @Override
    public final int read() throws IOException {
        int value = this.delegate.read();
        if (value == -1) {
            this.availableBytes = 0;
        }
        return value;
    }

    @Override
    public final long skip(long byteCount) throws IOException {
        // Skipping does not change availableBytes, even if the skip reaches the end.
        return this.delegate.skip(byteCount);
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        int count = this.delegate.read(buffer);
        if (count == -1) {
            this.availableBytes = 0;
        }
        return count;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int count = this.delegate.read(buffer, offset, length);
        if (count == -1) {
            this.availableBytes = 0;
        }
        return count;
    }
}
