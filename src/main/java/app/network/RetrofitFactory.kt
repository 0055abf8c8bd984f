package app.network

import retrofit2.Retrofit

/**
 * Builds the Retrofit that an API wrapper creates its service from, on the endpoint and client of
 * the given NetworkModule: rxJava() for services returning Rx types (Gson), coroutine() for
 * services returning Deferred (Moshi).
 */
class RetrofitFactory private constructor(private val networkModule: NetworkModule) {

    private val client by lazy { networkModule.provideOkHttpClient() }

    fun rxJava(): Retrofit = networkModule.provideRxRetrofit(client)

    fun coroutine(): Retrofit = with(networkModule) {
        provideRetrofit(
            client,
            provideCoroutineCallAdapterFactory(),
            provideMoshiConverterFactory(
                provideMoshi(provideKotlinJsonAdapterFactory(), provideEmptyListToNullJsonAdapterFactory())
            )
        )
    }

    class Builder {
        private var networkModule: NetworkModule? = null

        fun baseUrl(networkModule: NetworkModule): Builder = apply { this.networkModule = networkModule }

        fun build(): RetrofitFactory = RetrofitFactory(requireNotNull(networkModule) { "baseUrl is required" })
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
