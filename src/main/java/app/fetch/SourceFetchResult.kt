package app.fetch

import io.SourceHandle
import coil3.decode.DataSource

/**
 * Result of fetching a source: the handle, its MIME type if known, and where it came from.
 */
data class SourceFetchResult(
    val source: SourceHandle,
    /** MIME type of the fetched content, if known */
    val mimeType: String?,
    /** Where the fetched content came from */
    val dataSource: DataSource
) : FetchResult
