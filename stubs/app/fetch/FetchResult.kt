// Stand-in for Coil's FetchResult (the Coil image loader is not served): the result type a fetcher returns,
// of which app.fetch.SourceFetchResult is the source-backed kind.
package app.fetch

interface FetchResult
