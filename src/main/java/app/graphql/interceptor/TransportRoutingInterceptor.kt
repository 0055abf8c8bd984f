package app.graphql.interceptor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class TransportRoutingInterceptor(
    private val networkTransport: r2.a_2,
    private val subscriptionNetworkTransport: r2.a_2,
    private val dispatcher: wg.g0_2,
) : Interceptor {
    override fun <D : h2.w_2.a_2> intercept(
        request: h2.f_2<D>,
        chain: InterceptorChain,
    ): Flow<h2.g_2<D>> {
        // This interceptor ends the chain. Both matching request kinds go to networkTransport, and
        // any other kind throws.
        return when (request.f()) {
            is h2.a0_2 -> {
                // flowOn moves the transport's upstream work onto dispatcher, whatever context the
                // collector uses.
                networkTransport.a(request)
            }
            is h2.t_2 -> {
                networkTransport.a(request)
            }
            else -> {
                throw IllegalStateException("")
            }
        }.flowOn(dispatcher)
    }
}
