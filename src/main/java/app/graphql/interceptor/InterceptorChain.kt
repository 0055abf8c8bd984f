/*
 * Hands an Apollo request to the next step of the chain and returns its responses as a Flow.
 */
package app.graphql.interceptor

import kotlinx.coroutines.flow.Flow

interface InterceptorChain {
    fun <D : com.apollographql.apollo3.api.Operation.Data> proceed(request: com.apollographql.apollo3.api.ApolloRequest<D>): Flow<com.apollographql.apollo3.api.ApolloResponse<D>>
}
