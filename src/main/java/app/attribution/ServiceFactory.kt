package app.attribution

import com.alvavia.student.network.AuthApi
import com.alvavia.student.network.ConversationApi
import com.alvavia.student.network.PaymentApi
import com.alvavia.student.network.UserApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import app.network.NetworkUtils
import interceptors.ContextInterceptor
import interceptors.RequestInterceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Provider

class ServiceFactory(private val `module`: SingletonComponent, private val id: Int) :
    Provider<Any> {
  /**
   * The id picks what get() returns; most branches build a new object on each call, and an unknown
   * id throws AssertionError.
   */
  override fun `get`(): Any = when (id) {
      0 -> (`module`.retrofit.get() as Retrofit).create(AuthApi::class.java) as Any
      // Retrofit requires the base URL to end with a slash; relative API paths resolve against it.
      1 -> Retrofit.Builder()
          .addConverterFactory(`module`.moshiConverterFactory.get() as MoshiConverterFactory)
          .baseUrl(System.getProperty("backend.url", "https://api.backend.example/api/"))
          .client(`module`.okHttpClient.get() as OkHttpClient)
          .build() as Any
      // Interceptors run in the order added, so RequestInterceptor sees each request before
      // ContextInterceptor.
      2 -> OkHttpClient.Builder()
          .connectTimeout(10L, TimeUnit.SECONDS)
          .readTimeout(10L, TimeUnit.SECONDS)
          .writeTimeout(10L, TimeUnit.SECONDS)
          .addInterceptor(RequestInterceptor(0))
          .addInterceptor(ContextInterceptor(ApplicationContextModule_ProvideContextFactory.provideContext(`module`.`appModule`)))
          .build() as Any
      // KotlinJsonAdapterFactory lets Moshi bind Kotlin classes by reflection.
      3 -> MoshiConverterFactory.create(
          Moshi.Builder().add(KotlinJsonAdapterFactory()).build()) as Any
      4 -> NetworkUtils as Any
      5 -> (`module`.retrofit.get() as Retrofit).create(UserApi::class.java) as Any
      6 -> (`module`.retrofit.get() as Retrofit).create(PaymentApi::class.java) as Any
      7 -> (`module`.retrofit.get() as Retrofit).create(ConversationApi::class.java) as Any
      else -> throw AssertionError(id)
    }
}
