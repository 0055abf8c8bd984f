/*
 * Sends each GraphQL request straight to one of two injected network transports, chosen by
 * operation kind, and never calls chain.proceed. flowOn moves the transport's upstream work onto
 * the given dispatcher, while collectors keep their own context.
 */
package app.graphql.interceptor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class TransportRoutingInterceptor(
    private val networkTransport: com.apollographql.apollo3.network.NetworkTransport,
    private val subscriptionNetworkTransport: com.apollographql.apollo3.network.NetworkTransport,
    private val dispatcher: kotlinx.coroutines.CoroutineDispatcher,
) : Interceptor {
    override fun <D : com.apollographql.apollo3.api.Operation.Data> intercept(
        request: com.apollographql.apollo3.api.ApolloRequest<D>,
        chain: InterceptorChain,
    ): Flow<com.apollographql.apollo3.api.ApolloResponse<D>> {
        // This interceptor ends the chain. Queries and mutations go to networkTransport,
        // subscriptions go to subscriptionNetworkTransport, and any other kind throws.
        return when (request.operation) {
            is com.apollographql.apollo3.api.Query -> {
                networkTransport.execute(request)
            }
            is com.apollographql.apollo3.api.Mutation -> {
                networkTransport.execute(request)
            }
            is com.apollographql.apollo3.api.Subscription -> {
                // Subscription flows can emit many responses over time, one per server event.
                subscriptionNetworkTransport.execute(request)
            }
            else -> {
                // The when is evaluated eagerly, so this throws as soon as intercept is called,
                // before any flow exists to collect.
                throw IllegalStateException("")
            }
        }.flowOn(dispatcher)
    }
}
