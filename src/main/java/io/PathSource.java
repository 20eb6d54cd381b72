package io;

import E.CameraUtil;

/**
 * Wraps a path and its flags as a source, both stored as given.
 */
public final class PathSource extends CameraUtil {
    public final String path;
    public final int flags;

    public PathSource(String path, int flags) {
        this.path = path;
        this.flags = flags;
    }
}
