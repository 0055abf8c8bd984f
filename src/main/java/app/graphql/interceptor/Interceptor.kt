/*
 * One step of a request pipeline, which may answer directly or pass the request on through chain.
 */
package app.graphql.interceptor

import kotlinx.coroutines.flow.Flow

interface Interceptor {
    fun <D : com.apollographql.apollo3.api.Operation.Data> intercept(request: com.apollographql.apollo3.api.ApolloRequest<D>, chain: InterceptorChain): Flow<com.apollographql.apollo3.api.ApolloResponse<D>>
}
