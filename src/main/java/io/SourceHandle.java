/*
 * Closable handle to a file in an okio FileSystem that can be opened as a buffered source and may
 * carry image metadata.
 */
package io;

import okio.Path;

import coil3.decode.ImageSource;

public interface SourceHandle extends AutoCloseable {
    okio.BufferedSource openSource() throws java.io.IOException;

    okio.FileSystem getFileSystem();

    Path getFile();

    ImageSource.Metadata getMetadata();
}
