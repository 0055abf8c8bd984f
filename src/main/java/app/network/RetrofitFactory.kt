package app.network

import retrofit2.Retrofit

/**
 * Builds the Retrofit that an API wrapper creates its service from, on the endpoint and client of
 * the given NetworkModule, through the same graph as App's RetrofitProvider: rxJava() for services
 * returning Rx types (Gson), coroutine() for services returning Deferred (Moshi).
 */
class RetrofitFactory private constructor(networkModule: NetworkModule) {

    private val provider: RetrofitProvider = DaggerRetrofitProvider.builder().networkModule(networkModule).build()

    fun rxJava(): Retrofit = provider.getSecondaryRetrofit()

    fun coroutine(): Retrofit = provider.getRetrofit()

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
