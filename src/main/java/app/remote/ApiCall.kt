package app.remote

/** One backend request; NetworkUtils.safeApiCall runs it and wraps its result in an ApiResponse. */
interface ApiCall<T> {
    suspend fun execute(): T
}
