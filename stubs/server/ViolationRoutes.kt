// Stand-in for the app's server, written for this project: the infringement report of StubServer
// (BusinessService.violationReportAll / violationReportIds) that the violation screens page through.
package stubs.server

import com.google.gson.JsonArray

fun Routes.violationRoutes(store: StubStore) {

    // Query start, limit (a page), startDate, endDate (epoch seconds; milliseconds are scaled down;
    // endDate 0 or missing = no end), and either allDrivers=true (every driver the key's user may
    // see) or driverIds[] repeated (0 = the key's own driver). The drivers' seeded infringements
    // in the range, newest first.
    // -> ViolationReportResponse {violations:[{timestamp (s), severityName ("minor", "serious",
    // "very-serious", "most-serious"), title, shortDescription, driver:{id, name}}],
    // totalViolations (all in the range, not only this page), navigationObj:{dateFrom, dateTo,
    // next:{start, limit}|null, prev:{start, limit}|null}}.
    get("api/v1/reports/driver-violations") { req ->
        val own = req.user.int("driverId")?.takeIf { it != 0 }
        val ids: List<Int> = if (req.q("allDrivers")?.toBoolean() == true) {
            (listOfNotNull(own) + store.companyDriverIds(req.user)).distinct()
        } else {
            val asked = req.qAll("driverIds[]").map { it.trim().toIntOrNull() ?: return@get fail(400, "Bad driver id $it") }
            if (asked.isEmpty()) return@get fail(400, "driverIds[] or allDrivers is required")
            asked.map { if (it == 0) own ?: return@get fail(400, "driverId is required") else it }.distinct()
        }
        ids.forEach { id ->
            if (store.driver(id) == null) return@get fail(404, "Driver not found")
            if (!store.canSeeDriver(req.user, id)) return@get fail(403, "No access to this driver")
        }
        val start = maxOf(0, req.qInt("start") ?: 0)
        val limit = (req.qInt("limit") ?: 20).coerceIn(1, 100)
        val from = toSeconds(req.qLong("startDate") ?: 0L)
        val to = toSeconds(req.qLong("endDate") ?: 0L).takeIf { it > 0 } ?: Long.MAX_VALUE
        val all = ids.flatMap { id ->
            val driver = store.driver(id)!!
            val who = obj("id" to id, "name" to driver.str("name"))
            driver.arr("violations").objects.filter { (it.long("timestamp") ?: 0L) in from..to }
                .map { v -> v.deepCopy().apply { add("driver", who) } }
        }.sortedByDescending { it.long("timestamp") }
        val page = all.drop(start).take(limit)
        val next = if (start + limit < all.size) obj("start" to start + limit, "limit" to limit) else null
        val prev = if (start > 0) obj("start" to maxOf(0, start - limit), "limit" to limit) else null
        ok(obj(
            "violations" to JsonArray().apply { page.forEach { add(it) } },
            "totalViolations" to all.size,
            "navigationObj" to obj("dateFrom" to from, "dateTo" to (if (to == Long.MAX_VALUE) 0L else to), "next" to next, "prev" to prev)
        ))
    }
}
