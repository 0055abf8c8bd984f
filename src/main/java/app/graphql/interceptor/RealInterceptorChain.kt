package app.graphql.interceptor

import kotlinx.coroutines.flow.Flow

internal class RealInterceptorChain(
    private val interceptors: List<Interceptor>,
    private val index: Int
) : InterceptorChain {

    override fun <D : h2.w_2.a_2> proceed(request: h2.f_2<D>): Flow<h2.g_2<D>> {
        // Calling proceed past the last interceptor fails here, so the final interceptor must
        // answer without calling proceed.
        check(index < interceptors.size)
        return interceptors[index].intercept(request, RealInterceptorChain(interceptors, index + 1))
    }
}
