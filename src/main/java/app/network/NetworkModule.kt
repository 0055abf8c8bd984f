/*
 * Builds the networking objects around one endpoint URL. One Retrofit uses Moshi with a coroutine
 * call adapter; a separate Retrofit converts with Gson and returns RxJava 2 types. Both take an
 * OkHttpClient, such as the one built here, whose only interceptor is HeaderInterceptor. Callers
 * wire the pieces together by passing each provider's result into the next: Moshi goes into the
 * converter factory, and the converter goes into provideRetrofit.
 */
package app.network

import retrofit2.Retrofit
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory as RxCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory as ConverterFactory
import com.squareup.moshi.Moshi
import com.cyvavan.app.core.networking.EmptyListToNullJsonAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory

class NetworkModule constructor(private val endPoint: String) {

    fun provideMoshiConverterFactory(moshi: Moshi): MoshiConverterFactory {
        return MoshiConverterFactory.create(moshi)
    }

    fun provideCoroutineCallAdapterFactory(): CoroutineCallAdapterFactory {
        return CoroutineCallAdapterFactory()
    }

    fun provideRetrofit(
        okHttpClient: OkHttpClient,
        coroutineCallAdapterFactory: CoroutineCallAdapterFactory,
        moshiConverterFactory: MoshiConverterFactory
    ): Retrofit {
        // If endPoint has a path, it must end in a slash, or Retrofit rejects it when the base URL
        // is set.
        return Retrofit.Builder()
            .baseUrl(endPoint)
            .addCallAdapterFactory(coroutineCallAdapterFactory)
            .addConverterFactory(moshiConverterFactory)
            .client(okHttpClient)
            .build()
    }

    fun provideEmptyListToNullJsonAdapterFactory(): EmptyListToNullJsonAdapterFactory {
        return EmptyListToNullJsonAdapterFactory()
    }

    fun provideKotlinJsonAdapterFactory(): KotlinJsonAdapterFactory {
        return KotlinJsonAdapterFactory()
    }

    fun provideMoshi(
        kotlinJsonAdapterFactory: KotlinJsonAdapterFactory,
        emptyListToNullJsonAdapterFactory: EmptyListToNullJsonAdapterFactory
    ): Moshi {
        // Moshi asks factories in the order they were added, so the empty-list factory is
        // consulted before the reflective Kotlin adapter.
        return Moshi.Builder()
            .add(emptyListToNullJsonAdapterFactory)
            .add(kotlinJsonAdapterFactory)
            .build()
    }

    fun provideOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor())
            .build()
    }

    fun provideRxRetrofit(okHttpClient: OkHttpClient): Retrofit {
        val retrofit = Retrofit.Builder()
            .addConverterFactory(ConverterFactory.create())
            .addCallAdapterFactory(
                RxCallAdapterFactory.create()
            )
            .baseUrl(endPoint)
            .client(okHttpClient)
            .build()
        return retrofit
    }

    class HeaderInterceptor : Interceptor {
        /**
         * Runs as an application interceptor for every call on the client and forwards a request
         * rebuilt from the original.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val requestBuilder = originalRequest.newBuilder()
            val request = requestBuilder.build()
            return chain.proceed(request)
        }
    }
}
