// Stand-in for the app's server, written for this project: the activity-graph configuration endpoint
// pair of StubServer (GraphConfigurationService): each user's night time, infringement margin and checks.
package stubs.server

import com.google.gson.JsonObject

/** What a user who never saved a configuration gets: night time 00:00-04:00, a 15 minute margin, all checks on. */
private fun defaultGraphConfiguration() = obj(
    "nightStart" to "00:00", "nightEnd" to "04:00", "violationMargin" to 15,
    "countryShiftCheck" to true, "cardShiftCheck" to true, "nightTimeCheck" to true, "crewModeCheck" to true
)

private val TIME = Regex("([01]\\d|2[0-3]):[0-5]\\d")
private val CHECKS = listOf("countryShiftCheck", "cardShiftCheck", "nightTimeCheck", "crewModeCheck")

fun Routes.graphConfigurationRoutes(store: StubStore) {

    // Query apiKey -> GraphConfigurationResponse {data: Result}, the user's own configuration.
    get("api/v1/graph-configuration") { req ->
        ok(obj("data" to (req.user.objAt("graphConfiguration") ?: defaultGraphConfiguration())))
    }

    // Query apiKey, body Result (the whole configuration) -> {data: Result} as now kept for the user.
    post("api/v1/graph-configuration") { req ->
        val b = req.body
        val start = b.str("nightStart").orEmpty()
        val end = b.str("nightEnd").orEmpty()
        if (!TIME.matches(start) || !TIME.matches(end)) return@post fail(422, "Night start and end must be HH:mm")
        val margin = runCatching { b.int("violationMargin") }.getOrNull()
        if (margin == null || margin !in 0..60) return@post fail(422, "violationMargin must be 0 to 60 minutes")
        val kept = JsonObject().apply {
            addProperty("nightStart", start)
            addProperty("nightEnd", end)
            addProperty("violationMargin", margin)
            CHECKS.forEach { addProperty(it, b.get(it)?.takeIf { v -> v.isJsonPrimitive }?.asBoolean ?: false) }
        }
        req.user.add("graphConfiguration", kept)
        ok(obj("data" to kept))
    }
}
