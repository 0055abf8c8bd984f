// Stand-in for the app's server, written for this project: the payments endpoints of StubServer:
// the subscription plan list (SubscriptionService) and the signed link to a company's web payments
// page (CompanyPaymentsService). No payment is taken here.
package stubs.server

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
}
