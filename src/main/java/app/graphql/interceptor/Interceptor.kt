package app.graphql.interceptor

import kotlinx.coroutines.flow.Flow

/**
 * Each implementation either answers the request itself or passes it on through chain.
 */
interface Interceptor {
    fun <D : h2.w_2.a_2> intercept(request: h2.f_2<D>, chain: InterceptorChain): Flow<h2.g_2<D>>
}
