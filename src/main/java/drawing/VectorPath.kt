package drawing

/** A path that DrawCanvas can draw or clip with; AndroidPath is the one that wraps an android.graphics.Path. */
interface VectorPath
