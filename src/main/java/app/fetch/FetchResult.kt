package app.fetch

/**
 * The result type a fetcher returns; app.fetch.SourceFetchResult is its source-backed kind. (Coil's own
 * coil3.fetch.FetchResult is sealed to Coil's package, so the project's copy of SourceFetchResult needs this base.)
 */
interface FetchResult
