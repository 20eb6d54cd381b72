package io;

import okio.Path;

import E.CameraUtil;

/**
 * Closeable source handle; callers close it once they are finished with the source.
 */
public interface SourceHandle extends AutoCloseable {
    okio.BufferedSource openSource() throws java.io.IOException;

    okio.FileSystem getMetadata();

    Path getOrigin();

    CameraUtil getRoot();
}
