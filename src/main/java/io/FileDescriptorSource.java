package io;

import android.content.res.AssetFileDescriptor;

import E.CameraUtil;

/**
 * Wraps an asset file descriptor as a source, keeping the given reference.
 */
public final class FileDescriptorSource extends CameraUtil {
    public final AssetFileDescriptor descriptor;

    public FileDescriptorSource(AssetFileDescriptor descriptor) {
        this.descriptor = descriptor;
    }
}
