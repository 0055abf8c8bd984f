/*
 * Declares a contract for running an Apollo request and receiving its responses as a Flow, plus a
 * no-argument dispose call.
 */
package app.graphql.client

import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import kotlinx.coroutines.flow.Flow

interface GraphQlClient {
    fun <D : Operation.Data> execute(
        request: ApolloRequest<D>
    ): Flow<ApolloResponse<D>>

    fun dispose()
}
