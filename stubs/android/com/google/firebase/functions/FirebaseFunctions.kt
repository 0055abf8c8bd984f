// Stand-in for Firebase Functions (com.google.firebase:firebase-functions), which Maven Central
// does not serve; written for this project. There is no function backend in this build, so every
// call fails with FirebaseFunctionsException (UNAVAILABLE).
package com.google.firebase.functions

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException

class FirebaseFunctions private constructor(val app: FirebaseApp?, val region: String) {

    fun getHttpsCallable(name: String): HttpsCallableReference = HttpsCallableReference(this, name)

    companion object {
        private const val DEFAULT_REGION = "us-central1"

        @JvmStatic
        fun getInstance(): FirebaseFunctions = FirebaseFunctions(null, DEFAULT_REGION)

        @JvmStatic
        fun getInstance(region: String): FirebaseFunctions = FirebaseFunctions(null, region)

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseFunctions = FirebaseFunctions(app, DEFAULT_REGION)

        @JvmStatic
        fun getInstance(app: FirebaseApp, region: String): FirebaseFunctions = FirebaseFunctions(app, region)
    }
}

class HttpsCallableReference internal constructor(
    private val functions: FirebaseFunctions,
    val name: String
) {
    /** Fails at once: no function service is reachable from this build. */
    fun call(data: Any?): Task<HttpsCallableResult> = Tasks.forException(
        FirebaseFunctionsException(
            "Function service is not available in this build (function '$name', region " +
                "${functions.region})",
            FirebaseFunctionsException.Code.UNAVAILABLE,
            null
        )
    )

    fun call(): Task<HttpsCallableResult> = call(null)
}

/** What a callable function answered. */
class HttpsCallableResult(private val result: Any?) {
    fun getData(): Any? = result
}

class FirebaseFunctionsException(
    message: String,
    private val errorCode: Code,
    private val errorDetails: Any?
) : FirebaseException(message) {
    enum class Code { INTERNAL, UNAVAILABLE }

    fun getCode(): Code = errorCode
    fun getDetails(): Any? = errorDetails
}
