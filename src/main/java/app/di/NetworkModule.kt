package app.di

import ai.v_2
import app.preferences.ApplicationPreferences
import app.preferences.DevicePreferences
import app.preferences.FilePreferences
import app.preferences.UserPreferences
import com.cyvavan.app.App
import hh.c_2
import hh.d0_2
import hh.w_2
import hh.z_2
import java.util.concurrent.TimeUnit

class NetworkModule(private var mBaseUrl: String) {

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

    class AuthInterceptor(private val userPreferences: UserPreferences) : w_2 {
        override fun intercept(chain: w_2.a_2): d0_2 {
            // The key is read on every request, so a later stored key applies without rebuilding
            // the client; if none is stored, an empty string is sent.
            val newRequest = chain.d().i().a(
                API_KEY_NAME, userPreferences.getString(API_KEY_NAME, "")
            ).b()
            return chain.c(newRequest)
        }
    }

    fun createCache(application: App): c_2 {
        // 10 * 1024 gives 10240 as an Int, and multiplying by 1024L widens the result to 10485760
        // as a Long.
        return c_2(
            application.cacheDir,
            10 * 1024 * 1024.toLong()
        ) // 10 MiB
    }

    fun createOkHttpClient(cache: c_2, userPreferences: UserPreferences): z_2 {
        // Both 15-second settings, the interceptor and the cache apply to every call made through
        // this client.
        return z_2.a_2()
            .L(15, TimeUnit.SECONDS)
            .e(15, TimeUnit.SECONDS)
            .a(AuthInterceptor(userPreferences))
            .c(cache)
            .b()
    }

    fun createRetrofit(okHttpClient: z_2): v_2 {
        // Requests resolve against mBaseUrl, which is fixed when the module is constructed.
        return v_2.b_2()
            .b(ci.a_2.f())
            .a(bi.h_2.d())
            .d(mBaseUrl)
            .g(okHttpClient)
            .e()
    }

    companion object {
        private val API_KEY_NAME = "apiKey"

    }


}
