/*
 * Turns Retrofit results and exceptions into the app's Response and Failure types.
 * getBodyOrFailure maps an HTTP response by its success flag and status code, and getFailure maps
 * a Throwable to a Failure.
 */
package com.cyvavan.app.core.networking

import retrofit2.Response as HttpResponse
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * The type parameter named Failure hides the class of the same name, so the class is written with
 * its full package and then cast to the parameter type.
 */
fun <Body, Failure> HttpResponse<Body>.getBodyOrFailure(defaultValue: Failure): Response<Body, Failure> {
    return if (this.isSuccessful) {
        // A null from body() falls back to defaultValue, so this branch never yields two nulls.
        this.body()?.let { body ->
            Response(body, null)
        } ?: run {
            Response(null, defaultValue)
        }
    } else {
        // Codes 401, 403 and 406 all become UNAUTHORIZED. Any other value of code() gives a generic
        // HTTP failure.
        if (this.code() == UnauthorizedTypes.DEFAULT.code ||
                this.code() == UnauthorizedTypes.COMPANY.code ||
                this.code() == UnauthorizedTypes.DRIVER.code) {
                Response<Body, Failure>(
                    null,
                    com.cyvavan.app.core.networking.Failure.Kind.UNAUTHORIZED
                        .let {
                            com.cyvavan.app.core.networking.Failure(it,
                                "Authorization is required") as Failure
                        }
                )
            } else {
                // For example, a 404 or a 500 lands here as an HTTP failure with a fixed message.
                Response<Body, Failure>(
                    null,
                    com.cyvavan.app.core.networking.Failure.Kind.HTTP
                        .let { type ->
                            com.cyvavan.app.core.networking.Failure(type,
                                "Unexpected error occurred, please try again later") as Failure
                        }
                )
            }
    }
}

fun Throwable.getFailure(): Failure {
    // Timeouts and unknown hosts both count as a lost connection; any other throwable is
    // UNEXPECTED and keeps its localizedMessage, which may be null.
    return when (this) {
        is SocketTimeoutException -> {
            Failure(
                Failure.Kind.CONNECTION,
                "No internet connection"
            )
        }
        is UnknownHostException -> {
            Failure(
                Failure.Kind.CONNECTION,
                "No internet connection"
            )
        }
        else -> {
            Failure(
                Failure.Kind.UNEXPECTED,
                localizedMessage
            )
        }
    }
}
