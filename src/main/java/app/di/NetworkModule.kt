/*
 * Builds the app's preference stores and its HTTP stack: createCache feeds createOkHttpClient, and
 * createRetrofit wraps that client with the base URL given to the constructor. Every outgoing
 * request passes through AuthInterceptor. The interceptor reads the key from UserPreferences each
 * time a request is sent, so a key stored later applies to the next request without rebuilding the
 * client.
 */
package app.di

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import app.preferences.ApplicationPreferences
import app.preferences.DevicePreferences
import app.preferences.FilePreferences
import app.preferences.UserPreferences
import com.cyvavan.app.App
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import java.util.concurrent.TimeUnit

class NetModule(private var mBaseUrl: String) {

    fun provideSessionStore(application: App): DevicePreferences {
        return DevicePreferences(application)
    }

    fun provideLocalStore(application: App): ApplicationPreferences {
        return ApplicationPreferences(application)
    }

    fun provideSettingsStore(application: App): FilePreferences {
        return FilePreferences(application)
    }

    fun provideUserPreferences(application: App): UserPreferences {
        return UserPreferences(application)
    }

    class AuthInterceptor(private val userPreferences: UserPreferences) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // The stored value is looked up under the same name that is used as the header name,
            // with "" as the fallback passed to getString.
            val newRequest = chain.request().newBuilder().addHeader(
                API_KEY_NAME, userPreferences.getString(API_KEY_NAME, "")
            ).build()
            return chain.proceed(newRequest)
        }
    }

    fun createCache(application: App): Cache {
        // Size is 10 * 1024 * 1024 = 10,485,760 bytes; only the last 1024 is converted by toLong,
        // so the final multiplication is done in Long.
        return Cache(
            application.cacheDir,
            10 * 1024 * 1024.toLong()
        ) // 10 MiB
    }

    fun createOkHttpClient(cache: Cache, userPreferences: UserPreferences): OkHttpClient {
        // Read and connect limits are 15 seconds each, and the cache comes from createCache.
        return OkHttpClient.Builder()
            .readTimeout(15, TimeUnit.SECONDS)
            .connectTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(AuthInterceptor(userPreferences))
            .cache(cache)
            .build()
    }

    fun createRetrofit(okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(mBaseUrl)
            .client(okHttpClient)
            .build()
    }

    companion object {
        private val API_KEY_NAME = "apiKey"

    }


}
