package io;

import o9.A_2;

import E.CameraUtil;

/**
 * Closeable source handle; callers close it once they are finished with the source.
 */
public interface SourceHandle extends AutoCloseable {
    o9.k_2 openSource();

    o9.o_2 getMetadata();

    A_2 getOrigin();

    CameraUtil getRoot();
}
