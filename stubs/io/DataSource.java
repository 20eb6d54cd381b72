// Stand-in for Coil's DataSource (the Coil image loader is not served): where fetched image data came from.
package io;

public enum DataSource {
    MEMORY_CACHE,
    MEMORY,
    DISK,
    NETWORK
}
