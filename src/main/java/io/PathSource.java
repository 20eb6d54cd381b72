/*
 * Image source metadata pairing a path string with an integer flags value; both are only stored
 * here.
 */
package io;

import coil3.decode.ImageSource;

public final class PathSource extends ImageSource.Metadata {
    public final String path;
    public final int flags;

    public PathSource(String path, int flags) {
        this.path = path;
        this.flags = flags;
    }
}
