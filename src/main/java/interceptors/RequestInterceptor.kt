package interceptors

import okhttp3.Interceptor
import okhttp3.Response
import storage.CameraUtil

/** Adds the signed-in user's token (pref user_token) as "Authorization: Bearer ..." to every backend request. */
class RequestInterceptor(private val kind: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val token = CameraUtil.preferences?.getString("user_token", null)
        if (!token.isNullOrEmpty()) {
            builder.header("Authorization", "Bearer $token")
        }
        return chain.proceed(builder.build())
    }
}
