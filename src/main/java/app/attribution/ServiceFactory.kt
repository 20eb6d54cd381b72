/*
 * Supplies network objects by id as a dependency provider, building each one on demand from a
 * shared component. The objects chain together: id 2 builds the OkHttp client with 10-second
 * timeouts and two interceptors, and id 3 builds a Moshi converter. Id 1 builds a Retrofit tied to
 * both through the component, and ids 0 and 5 to 7 create API interfaces from that Retrofit.
 */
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

class ServiceFactory(private val component: SingletonComponent, private val id: Int) :
    Provider<Any> {
  /**
   * Ids 0 to 7 are handled; any other id throws an AssertionError carrying that id.
   */
  override fun get(): Any = when (id) {
      0 -> (component.retrofit.get() as Retrofit).create(AuthApi::class.java)
      1 -> Retrofit.Builder()
          .addConverterFactory(component.moshiConverterFactory.get() as MoshiConverterFactory)
          .baseUrl(System.getProperty("backend.url", "https://api.backend.example/api/"))
          .client(component.okHttpClient.get() as OkHttpClient)
          .build()
      // OkHttp runs application interceptors in the order they are added, so RequestInterceptor
      // sees each request before ContextInterceptor.
      2 -> OkHttpClient.Builder()
          .connectTimeout(10L, TimeUnit.SECONDS)
          .readTimeout(10L, TimeUnit.SECONDS)
          .writeTimeout(10L, TimeUnit.SECONDS)
          .addInterceptor(RequestInterceptor(0))
          .addInterceptor(ContextInterceptor(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule)))
          .build()
      3 -> MoshiConverterFactory.create(
          Moshi.Builder().add(KotlinJsonAdapterFactory()).build())
      4 -> NetworkUtils
      5 -> (component.retrofit.get() as Retrofit).create(UserApi::class.java)
      6 -> (component.retrofit.get() as Retrofit).create(PaymentApi::class.java)
      7 -> (component.retrofit.get() as Retrofit).create(ConversationApi::class.java)
      else -> throw AssertionError(id)
    }
}
