package com.cyvavan.app.dagger.network

import retrofit2.Retrofit

/**
 * The network graph the feature components depend on: the coroutine Retrofit (Moshi) and the
 * secondary one with Rx call adapters.
 */
interface NetworkComponent {
    fun provideCoroutineRetrofit(): Retrofit

    fun getSecondaryRetrofit(): Retrofit
}
