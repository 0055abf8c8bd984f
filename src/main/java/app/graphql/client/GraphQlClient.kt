package app.graphql.client

import h2.f_2
import h2.g_2
import h2.w_2
import kotlinx.coroutines.flow.d_2

interface GraphQlClient {
    /**
     * The response type parameter D must match the request's data type.
     */
    fun <D : w_2.a_2> execute(
        request: f_2<D>
    ): d_2<g_2<D>>

    fun dispose()
}
