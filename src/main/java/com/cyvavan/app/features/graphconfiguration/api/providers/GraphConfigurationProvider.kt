/*
 * Fetches and saves the graph configuration through GraphConfigurationService. It sends the stored
 * API key with each request and reports every outcome as a Response rather than a thrown error.
 * Each call awaits the deferred request and then unwraps the body. If getBodyOrFailure needs a
 * failure to return, it uses an UNEXPECTED one.
 */
package com.cyvavan.app.features.graphconfiguration.api.providers

import app.preferences.UserPreferences
import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.core.networking.getBodyOrFailure
import com.cyvavan.app.core.networking.getFailure
import com.cyvavan.app.features.graphconfiguration.api.services.GraphConfigurationService
import com.cyvavan.app.features.graphconfiguration.api.services.GraphConfigurationService.GraphConfigurationResponse
import kotlin.coroutines.cancellation.CancellationException

internal class GraphConfigurationProvider(
    private val service: GraphConfigurationService,
    private val userPreferences: UserPreferences
) : IGraphConfigurationProvider {

    override suspend fun get(): Response<GraphConfigurationResponse, Failure> {
        return runCatching {
            service.get(userPreferences.getApiKey())
                .await()
                .getBodyOrFailure(Failure(Failure.Kind.UNEXPECTED, null))
        }.getOrElse { error ->
            if (error is CancellationException) throw error
            // Cancellation is rethrown just before this line so a cancelled caller still stops.
            // Any other throwable becomes a failure-only response with no data.
            Response(null, error.getFailure())
        }
    }

    override suspend fun post(result: GraphConfigurationResponse.Result): Response<GraphConfigurationResponse, Failure> {
        return runCatching {
            service.post(result, userPreferences.getApiKey())
                .await()
                .getBodyOrFailure(Failure(Failure.Kind.UNEXPECTED, null))
        }.getOrElse { error ->
            if (error is CancellationException) throw error
            Response(null, error.getFailure())
        }
    }
}
