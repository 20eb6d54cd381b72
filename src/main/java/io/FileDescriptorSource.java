/*
 * Image source metadata holding an AssetFileDescriptor; it only stores the descriptor and never
 * opens or closes it.
 */
package io;

import android.content.res.AssetFileDescriptor;

import coil3.decode.ImageSource;

public final class FileDescriptorSource extends ImageSource.Metadata {
    public final AssetFileDescriptor descriptor;

    public FileDescriptorSource(AssetFileDescriptor descriptor) {
        this.descriptor = descriptor;
    }
}
