// Stand-in for the app's server, written for this project: the payments endpoints of StubServer:
// the subscription plan list (SubscriptionService), the signed link to a company's web payments
// page (CompanyPaymentsService), the REST payment methods of the older payments screen
// (features/payments/api/PaymentService) and the GraphQL payments API (app/graphql/payment). No payment is
// taken here: the stand-in issues no verified (3-D Secure) nonce, so a card is never charged.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.UUID

/** The plans the server sells: type, monthly base price, total per billing period. */
private val PLANS = listOf(
    Triple("subscription_plan_2", 4.99, 4.99),
    Triple("subscription_plan_3", 4.49, 13.47),
    Triple("subscription_plan_1", 3.99, 23.94)
)

/** The host of the web account pages; the app's fallback link points at the same host. */
private const val ACCOUNT_HOST = "https://account.fleetdocs.example"

fun Routes.paymentRoutes(store: StubStore) {

    // Query apiKey -> SubscriptionsResponse {code, result: [{type, price {base, currency, total},
    // expires}]}. The user's own plan carries its expiry from user/status; the others have none.
    get("api/v1/subscription/list") { req ->
        val status = store.status(req.user)
        val current = status.str("subscriptionPlanId")
        val plans = PLANS.map { (type, base, total) ->
            obj("type" to type,
                "price" to obj("base" to base, "currency" to "EUR", "total" to total),
                "expires" to if (type == current) status.long("expiresAt") else null)
        }
        ok(obj("code" to 200, "result" to plans))
    }

    // Query apiKey, url (a path of the web account, e.g. /settings/payments) -> CompanyAuthTokenResponse
    // {url, status, data {errorCode, errorMsg}}. Only company users have a web payments page; the link
    // carries a one-time token for the signed-in user.
    post("api/v1/authenticate-url") { req ->
        val path = req.q("url")?.takeIf { it.startsWith("/") }
            ?: return@post Resp(400, obj("url" to null, "status" to "error",
                "data" to obj("errorCode" to 400, "errorMsg" to "url must be a path")))
        if (store.company(req.user) == null) {
            return@post Resp(403, obj("url" to null, "status" to "error",
                "data" to obj("errorCode" to 403, "errorMsg" to "Only company accounts pay on the web")))
        }
        val token = UUID.randomUUID().toString()
        ok(obj("url" to "$ACCOUNT_HOST$path?token=$token", "status" to "success", "data" to null))
    }

    // The REST payment methods (PaymentService), all with query apiKey, on the same record as the
    // GraphQL API below. A method is {id, type, details, is_expired, expires_at}.
    get("api/v1/service/braintree/token") { req -> ok(obj("token" to "sandbox-token-${req.user.str("id")}")) }
    get("api/v1/payment-method/list") { req ->
        ok(obj("code" to 200, "result" to payments(store, req.user).arr("methods").objects.map(::restMethod)))
    }
    get("api/v1/payment-method") { req ->
        val active = activeMethod(payments(store, req.user).arr("methods"))
        ok(obj("code" to 200, "result" to active?.let(::restMethod), "error" to null))
    }
    // Query id -> PaymentMethodResponse: the method becomes the active one.
    post("api/v1/payment-method/activate") { req ->
        val methods = payments(store, req.user).arr("methods")
        val m = methods.objects.firstOrNull { it.str("id") == req.q("id") } ?: return@post restError("Payment method not found")
        activate(methods, m)
        ok(obj("code" to 200, "result" to restMethod(m), "error" to null))
    }
    post("api/v1/payment-method/deactivate") { req ->
        payments(store, req.user).arr("methods").objects.forEach { it.addProperty("active", false) }
        ok(obj("code" to 200, "result" to obj("success" to true), "error" to null))
    }
    delete("api/v1/payment-method") { req ->
        val methods = payments(store, req.user).arr("methods")
        val m = methods.objects.firstOrNull { it.str("id") == req.q("id") } ?: return@delete restError("Payment method not found")
        methods.remove(m)
        ok(obj("code" to 200, "result" to obj("success" to true), "error" to null))
    }
    // Body {nonce, threeDS}: only a nonce from Braintree's tokenization adds a method; the stand-in tokenizes nothing.
    post("api/v1/payment-method") { restError("Unknown payment method nonce") }

    // The GraphQL endpoint: body {operationName, variables, query}; header apiKey. Answers
    // {data} or {errors: [{message}]}. The user's payment data lives in the user record under
    // "payments" {plan, pendingPlan, methods: [{id, type, details, isExpired, expiresAt, active}]}.
    post("graphql") { req ->
        val vars = req.body.objAt("variables") ?: JsonObject()
        val pay = payments(store, req.user)
        val methods = pay.arr("methods")
        fun method(id: String?) = methods.objects.firstOrNull { it.str("id") == id }
        fun company(field: String) = data(obj(field to obj("company" to paymentData(store, req.user))))
        when (req.body.str("operationName")) {
            "SubscriptionData" -> data(obj(
                "authenticatedUser" to obj("company" to paymentData(store, req.user)),
                "subscriptionPlans" to PLANS.map { plan(it.first) }))
            "BTToken" -> data(obj("braintreeToken" to "sandbox-token-${req.user.str("id")}"))
            // The server's nonce for a vaulted method, to be verified by 3-D Secure.
            "PaymentMethodNonce" -> data(obj("paymentMethodNonce" to method(vars.str("input"))?.let { "vaulted-${it.str("id")}" }))
            // Only a nonce from Braintree's tokenization adds a method; the stand-in tokenizes nothing.
            "AddPaymentMethod" -> gqlError("Unknown payment method nonce")
            "ChangeDefaultPaymentMethod" -> {
                val m = method(vars.str("id")) ?: return@post gqlError("Payment method not found")
                if (m.str("type") != "PayPal") return@post gqlError("3-D Secure verification failed")
                activate(methods, m)
                company("changeDefaultPaymentMethod")
            }
            "DisablePaymentMethod" -> {
                val m = method(vars.str("id")) ?: return@post gqlError("Payment method not found")
                m.addProperty("active", false)
                company("disablePaymentMethod")
            }
            "RemovePaymentMethod" -> {
                val m = method(vars.str("id")) ?: return@post gqlError("Payment method not found")
                methods.remove(m)
                company("removePaymentMethod")
            }
            // The new plan starts when the current period ends; paying by a card needs a verified nonce.
            "PatchSubscription" -> {
                val input = vars.objAt("input") ?: JsonObject()
                val planId = input.str("subscriptionPlanId")?.takeIf { id -> PLANS.any { it.first == id } }
                    ?: return@post gqlError("Unknown subscription plan")
                // Without a method id, the active method pays.
                val m = (if (input.has("paymentMethodId")) method(input.str("paymentMethodId"))
                    else activeMethod(methods))
                    ?: return@post gqlError("Payment method not found")
                if (m.str("type") != "PayPal") return@post gqlError("3-D Secure verification failed")
                activate(methods, m)
                pay.addProperty("pendingPlan", planId.takeIf { it != pay.str("plan") })
                company("changePlan")
            }
            else -> gqlError("Unknown operation ${req.body.str("operationName")}")
        }
    }
}

private fun data(d: JsonObject) = ok(obj("data" to d))

/** The method that pays now, if any. */
private fun activeMethod(methods: JsonArray): JsonObject? = methods.objects.firstOrNull { it.get("active")?.asBoolean == true }

/** [m] becomes the one active method. */
private fun activate(methods: JsonArray, m: JsonObject) = methods.objects.forEach { it.addProperty("active", it === m) }

private fun restMethod(m: JsonObject) = obj("id" to m.str("id"), "type" to m.str("type"), "details" to m.str("details"),
    "is_expired" to m.get("isExpired"), "expires_at" to m.get("expiresAt"))

private fun restError(message: String) = ok(obj("code" to 400, "result" to null, "error" to obj("key" to "error", "value" to message)))

private fun gqlError(message: String) = ok(obj("data" to null, "errors" to listOf(obj("message" to message))))

/** The user's payment record, made from the status on first use. */
private fun payments(store: StubStore, user: JsonObject): JsonObject = user.objAt("payments")
    ?: obj("plan" to store.status(user).str("subscription_type"), "pendingPlan" to null, "methods" to emptyList<Any>())
        .also { user.add("payments", it) }

/** A FragmentedSubscriptionPlan; the type is the GraphQL enum (upper case). */
private fun plan(type: String?, expires: Long? = null): JsonElement? {
    if (type == null) return null
    val p = PLANS.firstOrNull { it.first == type }
    return obj("__typename" to "SubscriptionPlan", "type" to type.uppercase(), "base" to (p?.second ?: 0.0),
        "total" to (p?.third ?: 0.0), "currency" to "EUR", "expires" to expires, "months" to null)
}

/** FragmentedPaymentData of the user's company (a private driver is a company of one). */
private fun paymentData(store: StubStore, user: JsonObject): JsonObject {
    val pay = payments(store, user)
    val status = store.status(user)
    val expiresAt = status.long("expiresAt")
    val onTrial = pay.str("plan") == "trial"
    val expired = expiresAt != null && expiresAt < nowSeconds()
    return obj("__typename" to "Company",
        "subscriptionPlan" to plan(pay.str("plan"), expiresAt),
        "pendingSubscriptionPlan" to plan(pay.str("pendingPlan")),
        "subscriptionInfo" to obj("isOnTrial" to onTrial, "isTrialExpired" to (onTrial && expired),
            "trialExpiresAt" to expiresAt?.takeIf { onTrial }, "isSubscriptionExpired" to (!onTrial && expired),
            "subscriptionExpiresAt" to expiresAt?.takeIf { !onTrial }),
        "paymentMethods" to pay.arr("methods"))
}
