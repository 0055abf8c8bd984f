// Stand-in for the app's server, written for this project: the account endpoints of StubServer
// (UserService): log in, status, log out, terms of use, password reset, push token, device stats,
// error reports.
package stubs.server

fun Routes.userRoutes(store: StubStore) {

    // Body {email, password} -> UserAuthorizeResponse {status, key, user:{id}}. Any failure makes
    // the app show "incorrect credentials"; a real server answers 401 with an error body.
    post("api/v1/user/authorize", needsKey = false) { req ->
        val email = req.body.str("email")?.trim().orEmpty()
        val password = req.body.str("password").orEmpty()
        if (email.isEmpty() || password.isEmpty()) return@post fail(400, "Email and password are required")
        val user = store.userByEmail(email)
        if (user == null || user.str("password") != password) return@post fail(401, "Incorrect email or password")
        ok(obj("status" to "success", "key" to store.keyFor(user), "user" to obj("id" to user.str("id"))))
    }

    // -> UserStatusObjectResponse {data: UserStatusResponse}. Users seeded with a statusError get
    // that HTTP code and a UserStatusError body {data:{errorCode, role, user:{name, email}}}.
    get("api/v1/user/status") { req ->
        val err = req.user.objAt("statusError")
        if (err != null) {
            Resp(err.int("http") ?: 403, obj("data" to obj(
                "errorCode" to (err.int("errorCode") ?: 0), "role" to (err.str("role") ?: "unknown"),
                "user" to obj("name" to req.user.str("name"), "email" to req.user.str("email")))))
        } else ok(obj("data" to store.status(req.user)))
    }

    get("api/v1/user/logout") { req ->
        store.keys.remove(req.apiKey)
        ok()
    }

    // -> TermsOfServiceResponse {html, error}. The app asks for "eng" or "lv"; others fall back to English.
    get("api/v1/user/terms-of-use/{language}", needsKey = false) { req ->
        val lang = req.p("language").lowercase().let { store.termsAliases.str(it) ?: it }
        val html = store.terms.str(lang) ?: store.terms.str("eng")
            ?: return@get Resp(404, obj("html" to "", "error" to "No terms of use"))
        ok(obj("html" to html, "error" to ""))
    }

    // -> ResetPasswordResponse {status, error, message}. The answer is the same whether the address
    // is known or not, so that it does not reveal accounts; the request is recorded either way.
    post("api/v1/user/reset-password", needsKey = false) { req ->
        val email = req.q("email")?.trim().orEmpty()
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email))
            return@post Resp(400, obj("status" to "error", "error" to "A valid email is required", "message" to ""))
        store.resetRequests += obj("email" to email, "known" to (store.userByEmail(email) != null),
            "appName" to req.q("appName"), "time" to nowSeconds())
        ok(obj("status" to "success", "error" to "",
            "message" to "If this address belongs to an account, a link to reset the password has been sent to it."))
    }

    // Body {token, id (device uuid)} -> PushTokenResponse {status, message}. No apiKey parameter is
    // sent; a key in the header, if any, ties the token to its user.
    post("api/v1/user/push-token", needsKey = false) { req ->
        val token = req.body.str("token").orEmpty()
        val id = req.body.str("id").orEmpty()
        if (token.isEmpty() || id.isEmpty()) return@post fail(400, "token and id are required")
        val owner = listOf(req.q("apiKey"), req.header("apiKey")).firstNotNullOfOrNull { k -> k?.let { store.userByKey(it) } }
        store.pushTokens[id] = obj("token" to token, "id" to id, "email" to owner?.str("email"))
        ok(obj("status" to "success", "message" to "Push token saved"))
    }

    post("api/v1/user/remove-token", needsKey = false) { req ->
        val token = req.body.str("token")
        val id = req.body.str("id")
        store.pushTokens.values.removeAll { it.str("id") == id || (token != null && it.str("token") == token) }
        ok()
    }

    // Query deviceName, osVersion, otgAvailable, appName; the app only logs the result.
    post("api/v1/service/stats/otg", needsKey = false) { req ->
        store.deviceStats += obj("deviceName" to req.q("deviceName"), "osVersion" to req.q("osVersion"),
            "otgAvailable" to (req.q("otgAvailable") == "true"), "appName" to req.q("appName"), "time" to nowSeconds())
        ok()
    }

    // Query type, code, body, debug_data; stored for tests to read.
    post("api/v1/service/error/report") { req ->
        store.errorReports += obj("email" to req.user.str("email"), "type" to req.q("type"), "code" to req.q("code"),
            "body" to req.q("body"), "debug_data" to req.q("debug_data"), "time" to nowSeconds())
        ok()
    }
}
