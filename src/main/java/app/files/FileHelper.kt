package app.files

import java.io.File

/** File helpers of the recorders: a discarded or replaced recording is removed from disk. */
object FileHelper {
    fun deleteFile(path: String): Boolean = File(path).delete()
}
