// Stand-in for the app's server, written for this project: the profile and account endpoints of
// StubServer reached from the Profile tab's screens: company details (CompanyDetailsService), the
// user's own details (ProfileDetailsService), personal data (PersonDataService), change password
// (ChangePasswordService) and delete account (DeleteAccountService).
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

/** Field errors as the app's models read them: [{key, value}]. */
private fun errors(vararg pairs: Pair<String, String>): JsonArray =
    JsonArray().apply { pairs.forEach { (k, v) -> add(obj("key" to k, "value" to v)) } }

private fun JsonObject.text(k: String): String = str(k)?.trim().orEmpty()

/** The user's own status object, created empty if missing; user/status merges it over the defaults. */
private fun ownStatus(user: JsonObject): JsonObject =
    user.objAt("status") ?: JsonObject().also { user.add("status", it) }

fun Routes.profileRoutes(store: StubStore) {

    /** The company record as CompanyDetails {name, email, phone_nr, country_iso, language, ...}. */
    fun companyDetails(user: JsonObject, company: JsonObject): JsonObject {
        val status = store.status(user)
        return obj(
            "name" to (company.str("name") ?: ""),
            "email" to (company.str("email") ?: user.str("email") ?: ""),
            "phone_nr" to company.str("phone_nr"),
            "country_iso" to (company.str("country_iso") ?: status.str("countryAlphaCode") ?: ""),
            "language" to (company.str("language") ?: status.str("language") ?: "en"),
            "invoice_emails" to (company.str("invoice_emails") ?: user.str("email")),
            "reg_number" to company.str("reg_number"),
            "vat_number" to company.str("vat_number"),
            "bank" to company.str("bank"),
            "account" to company.str("account"),
            "address" to company.str("address")
        )
    }

    // Query apiKey -> CompanyDetails of the caller's company.
    get("api/v1/company") { req ->
        val company = store.company(req.user) ?: return@get fail(404, "No company for this user")
        ok(companyDetails(req.user, company))
    }

    // Query apiKey, body CompanyDetails -> CompanyDetailsUpdateResponse {error: [{key, value}] or null}.
    // Name, e-mail, invoice e-mails, registration number, country and language are required; the legal
    // address too once the company has drivers or vehicles. Field errors come in a 200 body.
    post("api/v1/company/update") { req ->
        val company = store.company(req.user) ?: return@post fail(404, "No company for this user")
        if ("admin" !in req.user.arr("roles").map { it.asString }) return@post fail(403, "Only the company admin can change company details")
        val b = req.body
        val errs = mutableListOf<Pair<String, String>>()
        if (b.text("name").isEmpty()) errs += "name" to "The name field is required."
        if (!EMAIL.matches(b.text("email"))) errs += "email" to "The email must be a valid email address."
        val invoice = b.text("invoice_emails").split(',', ';').map { it.trim() }.filter { it.isNotEmpty() }
        if (invoice.isEmpty() || invoice.any { !EMAIL.matches(it) }) errs += "invoice_emails" to "The invoice emails must be valid email addresses."
        if (b.text("reg_number").isEmpty()) errs += "reg_number" to "The registration number field is required."
        if (b.text("country_iso").isEmpty()) errs += "country_iso" to "The country field is required."
        if (b.text("language").isEmpty()) errs += "language" to "The language field is required."
        val hasFleet = store.companyDriverIds(req.user).isNotEmpty() || company.arr("vehicles").size() > 0
        if (hasFleet && b.text("address").isEmpty()) errs += "address" to "The legal address field is required."
        if (errs.isNotEmpty()) return@post ok(obj("error" to errors(*errs.toTypedArray())))
        listOf("name", "email", "phone_nr", "country_iso", "language", "invoice_emails", "reg_number",
            "vat_number", "bank", "account", "address").forEach { k ->
            val v = b.str(k)?.trim()
            if (v == null) company.remove(k) else company.addProperty(k, v)
        }
        ok(obj("error" to null))
    }

    // Query apiKey, body {name, email} -> ChangeUserDetailsResponse {error: [{key, value}] or null}.
    // The e-mail must be valid and not another account's; user/status then reports the new values.
    post("api/v1/user/update") { req ->
        val name = req.body.text("name")
        val email = req.body.text("email")
        val errs = mutableListOf<Pair<String, String>>()
        if (name.isEmpty()) errs += "name" to "The name field is required."
        if (!EMAIL.matches(email)) errs += "email" to "The email must be a valid email address."
        else store.userByEmail(email)?.takeIf { it !== req.user }?.let { errs += "email" to "The email has already been taken." }
        if (errs.isNotEmpty()) return@post ok(obj("error" to errors(*errs.toTypedArray())))
        req.user.addProperty("name", name)
        req.user.addProperty("email", email)
        ok(obj("error" to null))
    }

    /** The stored personal data as PersonData {name, address, email, country, phone_nr}. */
    fun personData(user: JsonObject): JsonObject {
        val p = user.objAt("personData") ?: JsonObject()
        return obj(
            "name" to (p.str("name") ?: user.str("name")),
            "address" to p.str("address"),
            "email" to user.str("email"),
            "country" to p.str("country"),
            "phone_nr" to p.str("phone_nr")
        )
    }

    // Query apiKey -> PersonDataResponse {code, result: PersonData, error: null}.
    get("api/v1/person-data") { req ->
        ok(obj("code" to 200, "result" to personData(req.user), "error" to null))
    }

    // Query apiKey, body {name, address, phone, email, country} -> PersonDataResponse. Name, address,
    // phone and country are required; field errors come in a 200 body (code 422), which is where
    // the app reads them. Once stored, user/status reports hasPersonalData.
    post("api/v1/person-data") { req ->
        val b = req.body
        val errs = mutableListOf<Pair<String, String>>()
        if (b.text("name").isEmpty()) errs += "name" to "The name field is required."
        if (b.text("address").isEmpty()) errs += "address" to "The address field is required."
        if (!Regex("\\+?[0-9 ]{6,20}").matches(b.text("phone"))) errs += "phone" to "The phone must be a valid phone number."
        if (b.text("country").isEmpty()) errs += "country" to "The country field is required."
        if (errs.isNotEmpty()) return@post ok(obj("code" to 422, "result" to null, "error" to errors(*errs.toTypedArray())))
        req.user.add("personData", obj("name" to b.text("name"), "address" to b.text("address"),
            "country" to b.text("country"), "phone_nr" to b.text("phone")))
        ownStatus(req.user).addProperty("hasPersonalData", true)
        ok(obj("code" to 200, "result" to personData(req.user), "error" to null))
    }

    // Query apiKey, body {password, new_password, new_password_confirmation} -> ChangePasswordResponse
    // {error: [{key, value}] or null}. The error keys are those the app shows under its fields.
    post("api/v1/change-password") { req ->
        val b = req.body
        val new = b.str("new_password").orEmpty()
        val errs = mutableListOf<Pair<String, String>>()
        if (b.str("password").orEmpty() != req.user.str("password")) errs += "password" to "The current password is incorrect."
        if (new.length < 6) errs += "new_password" to "The new password must be at least 6 characters."
        if (new != b.str("new_password_confirmation").orEmpty()) errs += "new_password_confirmed" to "The new password confirmation does not match."
        if (errs.isNotEmpty()) return@post ok(obj("error" to errors(*errs.toTypedArray())))
        req.user.addProperty("password", new)
        ok(obj("error" to null))
    }

    // Query apiKey, body {password} -> DeleteAccountResponse {status, message}. The app calls it for
    // driver accounts: the right password removes the account and ends its sessions ("OK"); a wrong
    // one answers "failed" with a message.
    post("api/v1/company/delete") { req ->
        if (req.body.str("password").orEmpty() != req.user.str("password"))
            return@post ok(obj("status" to "failed", "message" to "The password is incorrect."))
        store.keys.entries.removeIf { it.value === req.user }
        store.users.remove(req.user)
        ok(obj("status" to "OK", "message" to null))
    }
}
