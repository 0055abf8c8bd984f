/*
 * Converts Apollo HTTP headers into an OkHttp Headers object, keeping their order and any repeated
 * names.
 */
package app.graphql.client

import com.apollographql.apollo3.api.http.HttpHeader
import okhttp3.Headers

fun List<HttpHeader>.toParameters(): Headers {
    val builder = Headers.Builder()
    for (parameter in this) {
        builder.add(parameter.name, parameter.value)
    }
    return builder.build()
}
