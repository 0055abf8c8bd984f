package app.network

import ai.Retrofit

/**
 * Interface to provide Retrofit instances
 */
interface RetrofitProvider {
    fun getRetrofit(): Retrofit
    /**
     * A second Retrofit, offered alongside the one from getRetrofit.
     */
    fun getSecondaryRetrofit(): Retrofit
}
