// Stand-in for the app's server, written for this project: the driver dashboard endpoints of
// StubServer (DashboardService.privateDashboard, DDDDownloadService, UserService notifications,
// features/rating RatingService).
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** The driver in the path or query, if the key's user may see him; else the error to answer. */
private fun driverFor(store: StubStore, req: Req, id: Int?): Pair<JsonObject?, Resp?> {
    val driverId = id ?: req.user.int("driverId") ?: return null to fail(400, "driverId is required")
    val driver = store.driver(driverId) ?: return null to fail(404, "Driver not found")
    if (!store.canSeeDriver(req.user, driverId)) return null to fail(403, "No access to this driver")
    return driver to null
}

fun Routes.driverRoutes(store: StubStore) {

    // -> DashboardPrivate {remainingTimes:[{dataType, key, title, amount, of}],
    // driverViolations:[{key, values:[{date, value}]}], lastDriverViolations:[{timestamp,
    // severityName, title, shortDescription, driver:{id, name}}], totalViolationCount (String)}.
    get("api/v1/private/dashboard") { req ->
        val id = req.qInt("driverId")?.takeIf { it != 0 }
        val (driver, error) = driverFor(store, req, id)
        if (driver == null) return@get error!!
        val dash = driver.objAt("dashboard")?.deepCopy() ?: obj("remainingTimes" to JsonArray(),
            "driverViolations" to JsonArray(), "lastDriverViolations" to JsonArray(), "totalViolationCount" to "0")
        val who = obj("id" to (id ?: req.user.int("driverId")), "name" to driver.str("name"))
        dash.arr("lastDriverViolations").objects.forEach { it.add("driver", who) }
        ok(dash)
    }

    // Query start, limit, startDate, endDate (epoch seconds; milliseconds are scaled down; endDate 0
    // or missing = no end). Files uploaded in the range, newest first, one page of them.
    // -> DriverFilesResponse {files:[{fileSize, size, fileName, uploadedAt, downloadedAt, hash}],
    // next (String: the next page's query, "" on the last page), navigationObj:{dateFrom, dateTo,
    // next:{start, limit}|null, prev:{start, limit}|null}}.
    get("api/v1/drivers/{driverId}/files/list") { req ->
        val (driver, error) = driverFor(store, req, req.p("driverId").toIntOrNull() ?: -1)
        if (driver == null) return@get error!!
        val start = maxOf(0, req.qInt("start") ?: 0)
        val limit = (req.qInt("limit") ?: 10).coerceIn(1, 100)
        val from = toSeconds(req.qLong("startDate") ?: 0L)
        val to = toSeconds(req.qLong("endDate") ?: 0L).takeIf { it > 0 } ?: Long.MAX_VALUE
        val all = driver.arr("files").objects.filter { (it.long("uploadedAt") ?: 0L) in from..to }
            .sortedByDescending { it.long("uploadedAt") }
        val page = all.drop(start).take(limit)
        val next = if (start + limit < all.size) obj("start" to start + limit, "limit" to limit) else null
        val prev = if (start > 0) obj("start" to maxOf(0, start - limit), "limit" to limit) else null
        ok(obj(
            "files" to JsonArray().apply { page.forEach { f -> add(f.deepCopy().apply { remove("content") }) } },
            "next" to (next?.let { "start=${start + limit}&limit=$limit" } ?: ""),
            "navigationObj" to obj("dateFrom" to from, "dateTo" to (if (to == Long.MAX_VALUE) 0L else to), "next" to next, "prev" to prev)
        ))
    }

    // -> DriverDDDDownloadResponse {file}: the file's bytes in base64, which the app decodes and saves.
    get("api/v1/drivers/{driverId}/files/{hash}/download") { req ->
        val (driver, error) = driverFor(store, req, req.p("driverId").toIntOrNull() ?: -1)
        if (driver == null) return@get error!!
        val file = driver.arr("files").objects.firstOrNull { it.str("hash") == req.p("hash") }
            ?: return@get fail(404, "File not found")
        ok(obj("file" to file.str("content")))
    }

    // Assumed NotificationResponse (the class is missing in the tree): {data:[{id, message, time}]},
    // time in epoch seconds, newest first: NotificationApi reads .data, NotificationHolder takes
    // (message, time in seconds, notificationId).
    get("api/v1/user/notifications") { req ->
        val list = req.user.arr("notifications").objects.sortedByDescending { it.long("time") }
        ok(obj("data" to JsonArray().apply { list.forEach { add(it.deepCopy()) } }))
    }

    // Query id: removes that notification of the key's user.
    post("api/v1/user/notifications") { req ->
        val id = req.qInt("id") ?: return@post fail(400, "id is required")
        val notes = req.user.arr("notifications")
        val index = notes.objects.indexOfFirst { it.int("id") == id }
        if (index < 0) return@post fail(404, "Notification not found")
        notes.remove(index)
        ok()
    }

    // RatingService (Moshi names): GET -> {can_vote}; POST body {did_vote} -> {can_vote}. A user
    // who has answered is not asked again.
    get("api/v1/rating") { req -> ok(obj("can_vote" to (req.user.get("canVote")?.asBoolean ?: false))) }

    post("api/v1/rating") { req ->
        store.votes += obj("email" to req.user.str("email"), "did_vote" to (req.body.get("did_vote")?.asBoolean ?: false))
        req.user.addProperty("canVote", false)
        ok(obj("can_vote" to false))
    }
}
