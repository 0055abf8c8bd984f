/*
 * Walks a fixed interceptor list. Each proceed call invokes the interceptor at index with a new
 * chain one step further, so proceeding past the last one fails the check.
 */
package app.graphql.interceptor

import kotlinx.coroutines.flow.Flow

internal class RealInterceptorChain(
    private val interceptors: List<Interceptor>,
    private val index: Int
) : InterceptorChain {

    override fun <D : com.apollographql.apollo3.api.Operation.Data> proceed(request: com.apollographql.apollo3.api.ApolloRequest<D>): Flow<com.apollographql.apollo3.api.ApolloResponse<D>> {
        check(index < interceptors.size)
        return interceptors[index].intercept(request, RealInterceptorChain(interceptors, index + 1))
    }
}
