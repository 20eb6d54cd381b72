/*
 * Image source metadata that carries a ByteBuffer and adds no behavior of its own.
 */
package io;

import java.nio.ByteBuffer;

import coil3.decode.ImageSource;

public final class ByteBufferSource extends ImageSource.Metadata {
    public final ByteBuffer buffer;

    public ByteBufferSource(ByteBuffer buffer) {
        this.buffer = buffer;
    }
}
