/*
 * Reads and writes the user's graph configuration. Each call returns a Response that carries
 * either the server's answer or a Failure.
 */
package com.cyvavan.app.features.graphconfiguration.api.providers

import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.features.graphconfiguration.api.services.GraphConfigurationService.GraphConfigurationResponse

interface IGraphConfigurationProvider {

    suspend fun get(): Response<GraphConfigurationResponse, Failure>

    suspend fun post(result: GraphConfigurationResponse.Result): Response<GraphConfigurationResponse, Failure>
}
