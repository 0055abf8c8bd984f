// Stand-in for the app's server, written for this project: the registration endpoints of StubServer
// (RegisterService, ConfirmService): register a pending user, read that user by the confirmation
// hash, set the password and activate the account.
package stubs.server

import com.google.gson.JsonObject
import java.security.MessageDigest

/** The link that the confirmation e-mail carries; the app's manifest opens it in its confirm screen. */
const val CONFIRM_LINK = "https://service.example/user/confirm/"

fun Routes.registerRoutes(store: StubStore) {

    // Path type private|business, query rules (terms accepted), body {name, email, company_name,
    // country, language} -> RegisterResponse {status, errors}. Field errors come with HTTP 200 under
    // the field's name, as the app reads them only from a successful answer.
    post("api/v1/user/register/{type}", needsKey = false) { req ->
        val type = req.p("type")
        if (type != "private" && type != "business") return@post fail(404, "Unknown user type $type")
        val b = req.body
        val fields = if (type == "business") listOf("company_name", "name", "email", "country", "language")
            else listOf("name", "email", "country", "language")
        val errs = linkedMapOf<String, List<String>>()
        fields.filter { b.str(it).isNullOrBlank() }.forEach { errs[it] = listOf("The ${it.replace('_', ' ')} field is required.") }
        val email = b.str("email")?.trim().orEmpty()
        if (email.isNotEmpty() && !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) errs["email"] = listOf("The email must be a valid email address.")
        else if (email.isNotEmpty() && store.userByEmail(email) != null) errs["email"] = listOf("The email has already been taken.")
        if (req.q("rules") != "true") errs["rules"] = listOf("The terms of use must be accepted.")
        if (errs.isNotEmpty()) return@post ok(obj("status" to "failure", "errors" to errs))

        val hash = confirmHash(email)
        val user = obj("kind" to "registered, pending confirmation", "id" to store.nextUserId(), "email" to email,
            "name" to b.str("name")!!.trim(), "pending" to true, "confirmHash" to hash,
            "status" to obj("language" to b.str("language"), "countryAlphaCode" to b.str("country"),
                "subscription_type" to "trial", "status" to "trial", "isTrialStarted" to true, "expiresAt" to nowSeconds() + 14 * 86400L))
        if (type == "business") {
            val companyId = (store.companies.keySet().maxOfOrNull { it.toInt() } ?: 500) + 1
            store.companies.add(companyId.toString(), obj("name" to b.str("company_name")!!.trim(), "driverIds" to emptyList<Int>(), "vehicles" to emptyList<Any>()))
            user.add("roles", gson.toJsonTree(listOf("admin")))
            user.addProperty("companyType", "business")
            user.addProperty("companyId", companyId)
        } else user.add("roles", gson.toJsonTree(listOf("driver")))
        store.users.add(user)
        println("StubServer: registered $email ($type); confirmation link $CONFIRM_LINK$hash")
        ok(obj("status" to "success", "errors" to null))
    }

    // -> ConfirmResponse {status, data:{name, email}, message} for the pending user with that hash.
    get("api/v1/user/information/{hash}", needsKey = false) { req ->
        val user = store.pendingUser(req.p("hash"))
            ?: return@get ok(obj("status" to "failed", "message" to "This confirmation link is invalid or has already been used."))
        ok(obj("status" to "success", "data" to obj("name" to user.str("name"), "email" to user.str("email"))))
    }

    // Body {password, password_confirmation, hash} -> SetPasswordResponse {status, user_type, message}.
    post("api/v1/set-password", needsKey = false) { req ->
        val b = req.body
        val password = b.str("password").orEmpty()
        val user = store.pendingUser(b.str("hash").orEmpty())
            ?: return@post ok(obj("status" to "failed", "message" to "This confirmation link is invalid or has already been used."))
        if (password.length < 6) return@post ok(obj("status" to "failed", "message" to "The password must be at least 6 characters."))
        if (password != b.str("password_confirmation")) return@post ok(obj("status" to "failed", "message" to "The password confirmation does not match."))
        user.addProperty("password", password)
        user.remove("pending")
        user.remove("confirmHash")
        ok(obj("status" to "success", "user_type" to (user.str("companyType") ?: "private")))
    }
}

private fun StubStore.nextUserId(): String = ((users.objects.mapNotNull { it.str("id")?.toIntOrNull() }.maxOrNull() ?: 1000) + 1).toString()

private fun StubStore.pendingUser(hash: String): JsonObject? =
    users.objects.firstOrNull { it.str("confirmHash") == hash && hash.isNotEmpty() }

/** The confirmation hash of an address: fixed, so that a steps file can open the link that the server prints. */
fun confirmHash(email: String): String =
    MessageDigest.getInstance("SHA-256").digest("confirm:${email.lowercase()}".toByteArray()).take(16).joinToString("") { "%02x".format(it) }
