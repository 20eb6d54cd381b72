package interceptors

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import okhttp3.Interceptor
import okhttp3.Response

/** Adds the app's version code (header appversioncode), read from the package, to every backend request. */
class ContextInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return chain.proceed(
            chain.request().newBuilder()
                .header("appversioncode", PackageInfoCompat.getLongVersionCode(info).toString())
                .build()
        )
    }
}
