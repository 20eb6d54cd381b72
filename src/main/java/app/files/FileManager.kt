package app.files

import java.io.File

/** Local files of recorded answers (audio .m4a, video .mp4). */
object FileManager {
    /** Deletes a recording once it has been uploaded; a missing file is ignored. */
    @JvmStatic
    fun deleteRecordedVideo(filePath: String) {
        File(filePath).delete()
    }
}
