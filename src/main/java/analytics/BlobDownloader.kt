/*
 * Gives a WebView page a JavaScript-callable method that writes Base64 data to a named file in the
 * app's external files directory and, when share options are passed, opens a share chooser for it.
 * The name is checked against that directory before writing. The saved file is shared through a
 * FileProvider content URI whose authority is the package name plus ".fileprovider".
 */
package analytics

import android.content.Context
import android.content.Intent
import android.util.Base64
import android.util.Log
import android.webkit.JavascriptInterface
import android.widget.Toast
import androidx.core.content.FileProvider
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class BlobDownloader(private val context: Context) {

    @JavascriptInterface
    fun saveBlob(base64Data: String, fileName: String, shareOptionsJson:String?) {
        val bytes = Base64.decode(base64Data, Base64.DEFAULT)
        val baseDir = context.getExternalFilesDir(null)
        val file = File(baseDir, fileName)
        try {
            // Rejects names such as "../x" that resolve outside baseDir; the IOException is caught
            // below and shown as a toast.
            if (!isInsideDir(file, baseDir)) {
                throw IOException("Invalid file name: $fileName")
            }
            val fos = FileOutputStream(file)
            try {
                fos.write(bytes)
            } finally {
                fos.close()
            }

            if(shareOptionsJson!=null){
                try {
                    val uri = FileProvider.getUriForFile(
                        context,
                        "${context.packageName}.fileprovider",
                        file
                    )
                    val shareOptions = JSONObject(shareOptionsJson)
                    // getString throws when "title" or "text" is missing; the inner catch handles
                    // it after the file has already been written.
                    val title = shareOptions.getString("title")
                    val text = shareOptions.getString("text")
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        // The MIME type is resolved by the FileProvider from the URI, and the
                        // read-permission flag lets the receiving app open the content URI.
                        type = context.contentResolver.getType(uri)
                        putExtra(Intent.EXTRA_STREAM, uri)
                        putExtra(Intent.EXTRA_TEXT, text)
                        putExtra(Intent.EXTRA_SUBJECT, title)
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    context.startActivity(Intent.createChooser(shareIntent, title))

                }catch (e:Exception){
                    Log.e("BlobDownloader","Error Sharing file: $e")
                    Toast.makeText(context, "Failed to share file", Toast.LENGTH_SHORT).show()
                }
            }

        }catch (e:IOException){

            Toast.makeText(context, "Failed to share file", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links. Adding a trailing separator to the base
     * stops a sibling such as "/files2/a" from counting as inside "/files". With a null baseDir,
     * the base is the canonical form of an empty path.
     */
    private fun isInsideDir(file: File, baseDir: File?): Boolean {
        val basePath = (baseDir ?: File("")).canonicalPath
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return file.canonicalPath.startsWith(prefix)
    }
}
