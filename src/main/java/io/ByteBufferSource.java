package io;

import java.nio.ByteBuffer;

import E.CameraUtil;

/**
 * Wraps a buffer as a source; the reference is kept, not copied.
 */
public final class ByteBufferSource extends CameraUtil {
    public final ByteBuffer buffer;

    public ByteBufferSource(ByteBuffer buffer) {
        this.buffer = buffer;
    }
}
