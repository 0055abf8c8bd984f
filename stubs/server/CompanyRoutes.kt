// Stand-in for the app's server, written for this project: the company endpoints of StubServer
// (DashboardService.businessDashboard, DashboardService.riskScoreReport for the risk-score list,
// BusinessService.menuItem for the drivers and vehicles tabs, BusinessService.report for the full
// reports, BusinessService.vehicle for a vehicle's profile).
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/** Days between downloads that the law asks for: driver cards every 28 days, vehicle units every 90. */
private const val DRIVER_PERIOD_DAYS = 28L
private const val VEHICLE_PERIOD_DAYS = 90L
/** A tachograph calibration holds for two years. */
private const val CALIBRATION_PERIOD_DAYS = 730L
/** How many days before the due date a download or calibration counts as "due soon". */
private const val DUE_SOON_DAYS = 7L
private const val CALIBRATION_DUE_SOON_DAYS = 30L

private val SEVERITIES = listOf("minor", "serious", "verySerious", "mostSerious")

private fun longDate(seconds: Long): String =
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(seconds * 1000))

/** The company of the key's user, or the error to answer when the user has none. */
private fun companyFor(store: StubStore, req: Req): Pair<JsonObject?, Resp?> {
    val company = store.company(req.user) ?: return null to fail(403, "Only company accounts have a business dashboard")
    return company to null
}

/** The time of the driver's latest card download (else upload), or null when he has no files. */
private fun lastDownload(driver: JsonObject): Long? =
    driver.arr("files").objects.mapNotNull { it.long("downloadedAt") ?: it.long("uploadedAt") }.maxOrNull()

private fun lastUpload(driver: JsonObject): Long? = driver.arr("files").objects.mapNotNull { it.long("uploadedAt") }.maxOrNull()

/** "overdue", "dueSoon" or "recentlyDownloaded" for a thing last done at [done] that must be redone every [period] days. */
private fun dueGroup(done: Long?, periodDays: Long, soonDays: Long): String {
    if (done == null) return "overdue"
    val dueAt = done + periodDays * 86400L
    val now = nowSeconds()
    return when {
        dueAt < now -> "overdue"
        dueAt - now <= soonDays * 86400L -> "dueSoon"
        else -> "recentlyDownloaded"
    }
}

/** One pie: the three groups with their counts, in the order the app's legend shows them. */
private fun pie(name: String, groups: List<String>): JsonObject = obj(
    "name" to name,
    "items" to JsonArray().apply {
        listOf("overdue", "dueSoon", "recentlyDownloaded").forEach { key -> add(obj("key" to key, "value" to groups.count { it == key })) }
    }
)

/** Infringement counts by severity ({minor, serious, ...}, the driver's seeded ones by default) as [{key, value}], all four severities present. */
private fun violationCounts(driver: JsonObject, counts: JsonObject? = driver.objAt("violationCounts")): JsonArray = JsonArray().apply {
    SEVERITIES.forEach { add(obj("key" to it, "value" to (counts?.int(it) ?: 0))) }
}

/** Risk score from the counts: each infringement weighs by its severity, capped at 100. */
private fun riskScore(driver: JsonObject, counts: JsonObject? = driver.objAt("violationCounts")): Int {
    if (counts == null) return 0
    val weights = mapOf("minor" to 1, "serious" to 3, "verySerious" to 6, "mostSerious" to 10)
    return minOf(100, weights.entries.sumOf { (k, w) -> (counts.int(k) ?: 0) * w })
}

/** The severity as the infringements name it: "verySerious" -> "very-serious". */
private fun severityName(key: String): String = key.replace(Regex("[A-Z]")) { "-" + it.value.lowercase() }

/** The driver's infringements from [from] to [to] (epoch seconds) counted by severity, as the seeded violationCounts. */
private fun countsIn(driver: JsonObject, from: Long, to: Long): JsonObject {
    val violations = driver.arr("violations").objects.filter { (it.long("timestamp") ?: 0L) in from..to }
    return obj(*SEVERITIES.map { key -> key to violations.count { it.str("severityName") == severityName(key) } }.toTypedArray())
}

/** A driver as the drivers tab and the driver report list him: name, card valid until, last card download. */
private fun driverRow(id: Int, d: JsonObject): JsonObject =
    obj("id" to id, "title" to d.str("name"), "subtitle" to (d.long("cardValidUntil")?.let(::shortDate) ?: ""),
        "date" to lastDownload(d)?.let(::longDate))

/** A vehicle as the vehicles tab and the vehicle reports list it: registration, model, last download. */
private fun vehicleRow(v: JsonObject): JsonObject =
    obj("id" to v.int("id"), "title" to v.str("registration"), "subtitle" to (v.str("model") ?: ""),
        "date" to v.long("lastDownloadAt")?.let(::shortDate))

/** The day the vehicle's tachograph calibration falls due (yyyy-MM-dd), null when never calibrated. */
private fun calibrationDue(v: JsonObject): String? = v.long("calibratedAt")?.let { shortDate(it + CALIBRATION_PERIOD_DAYS * 86400L) }

fun Routes.companyRoutes(store: StubStore) {

    // -> DashboardBusiness {dueItems:[{name, items:[{key, value}]}], driverViolations:[{key,
    // values:[{date, value}]}], driverRiskScore:[{id, score, name, diff, violations:[{key, value}]}],
    // driverCards:[{id, name, validTo (s), daysLeft}], driverUploads:[{id, name, lastUpload (s),
    // violations:[{key, value}]}]}. Pies, uploads, risks and cards follow from the company's
    // drivers and vehicles; the infringement graph counts their infringements of the last 14
    // days (UTC days, as the infringement list picks them) by severity.
    get("api/v1/business/dashboard") { req ->
        val (company, error) = companyFor(store, req)
        if (company == null) return@get error!!
        val drivers = store.companyDriverIds(req.user).mapNotNull { id -> store.driver(id)?.let { id to it } }
        val vehicles = company.arr("vehicles").objects
        val now = nowSeconds()

        val dueItems = JsonArray().apply {
            add(pie("driverDownloads", drivers.map { (_, d) -> dueGroup(lastDownload(d), DRIVER_PERIOD_DAYS, DUE_SOON_DAYS) }))
            add(pie("vehicleDownloads", vehicles.map { dueGroup(it.long("lastDownloadAt"), VEHICLE_PERIOD_DAYS, DUE_SOON_DAYS) }))
            add(pie("vehicleCalibration", vehicles.map { dueGroup(it.long("calibratedAt"), CALIBRATION_PERIOD_DAYS, CALIBRATION_DUE_SOON_DAYS) }))
        }

        val uploads = JsonArray().apply {
            drivers.mapNotNull { (id, d) -> lastUpload(d)?.let { Triple(id, d, it) } }
                .sortedByDescending { it.third }
                .forEach { (id, d, at) -> add(obj("id" to id, "name" to d.str("name"), "lastUpload" to at, "violations" to violationCounts(d))) }
        }

        val risks = JsonArray().apply {
            drivers.sortedByDescending { (_, d) -> riskScore(d) }.forEach { (id, d) ->
                add(obj("id" to id, "score" to riskScore(d), "name" to d.str("name"),
                    "diff" to (d.int("riskDiff") ?: 0), "violations" to violationCounts(d)))
            }
        }

        val cards = JsonArray().apply {
            drivers.mapNotNull { (id, d) -> d.long("cardValidUntil")?.let { Triple(id, d, it) } }
                .sortedBy { it.third }
                .forEach { (id, d, validTo) ->
                    add(obj("id" to id, "name" to d.str("name"), "validTo" to validTo,
                        "daysLeft" to Math.floorDiv(validTo - now, 86400L).toInt()))
                }
        }

        val graph = JsonArray().apply {
            val today = Math.floorDiv(now, 86400L)
            val violations = drivers.flatMap { (_, d) -> d.arr("violations").objects }
            SEVERITIES.forEach { key ->
                val name = severityName(key)
                add(obj("key" to key, "values" to JsonArray().apply {
                    (today - 13..today).forEach { day ->
                        val count = violations.count { v -> v.str("severityName") == name && Math.floorDiv(v.long("timestamp") ?: 0L, 86400L) == day }
                        add(obj("date" to shortDate(day * 86400L), "value" to count))
                    }
                }))
            }
        }

        ok(obj("dueItems" to dueItems, "driverViolations" to graph, "driverRiskScore" to risks,
            "driverCards" to cards, "driverUploads" to uploads))
    }

    // Query start, limit (a page), startDate, endDate (epoch seconds; milliseconds are scaled down;
    // endDate 0 or missing = no end) -> RiskScoreReportResponse {data:[{id, score, name, diff,
    // violations:[{key, value}]}], navigationObj:{dateFrom, dateTo, next:{start, limit}|null,
    // prev:{start, limit}|null}}: the company's drivers, highest score first, each scored as on
    // the dashboard from his infringements in the range.
    get("api/v1/reports/driver-risk-scores") { req ->
        val (company, error) = companyFor(store, req)
        if (company == null) return@get error!!
        val start = maxOf(0, req.qInt("start") ?: 0)
        val limit = (req.qInt("limit") ?: 20).coerceIn(1, 100)
        val from = toSeconds(req.qLong("startDate") ?: 0L)
        val to = toSeconds(req.qLong("endDate") ?: 0L).takeIf { it > 0 } ?: Long.MAX_VALUE
        val all = store.companyDriverIds(req.user).mapNotNull { id -> store.driver(id)?.let { id to it } }.map { (id, d) ->
            val counts = countsIn(d, from, to)
            obj("id" to id, "score" to riskScore(d, counts), "name" to d.str("name"),
                "diff" to (d.int("riskDiff") ?: 0), "violations" to violationCounts(d, counts))
        }.sortedByDescending { it.int("score") }
        val next = if (start + limit < all.size) obj("start" to start + limit, "limit" to limit) else null
        val prev = if (start > 0) obj("start" to maxOf(0, start - limit), "limit" to limit) else null
        ok(obj("data" to JsonArray().apply { all.drop(start).take(limit).forEach { add(it) } },
            "navigationObj" to obj("dateFrom" to from, "dateTo" to (if (to == Long.MAX_VALUE) 0L else to), "next" to next, "prev" to prev)))
    }

    // Type "drivers" or "vehicles" -> GenericBusinessMenuResponse {data:[{id, title, subtitle,
    // date}]}, sorted by title. Drivers: subtitle = card valid until (yyyy-MM-dd), date = last card
    // download (yyyy-MM-dd HH:mm:ss, null if none). Vehicles: title = registration, subtitle =
    // model, date = last download of the vehicle unit (yyyy-MM-dd, null if none). Optional query:
    // search (part of the title, any case), start and limit (a page; all from start when no limit).
    get("api/v1/business/{type}") { req ->
        val (company, error) = companyFor(store, req)
        if (company == null) return@get error!!
        val rows = when (req.p("type")) {
            "drivers" -> store.companyDriverIds(req.user).mapNotNull { id -> store.driver(id)?.let { driverRow(id, it) } }
            "vehicles" -> company.arr("vehicles").objects.map(::vehicleRow)
            else -> return@get fail(404, "Unknown list ${req.p("type")}")
        }
        val search = req.q("search")?.trim().orEmpty()
        val matching = rows.filter { search.isEmpty() || it.str("title").orEmpty().contains(search, ignoreCase = true) }
            .sortedBy { it.str("title").orEmpty().lowercase() }
        val start = maxOf(0, req.qInt("start") ?: 0)
        val limit = req.qInt("limit")?.coerceIn(1, 100)
        val page = matching.drop(start).let { if (limit != null) it.take(limit) else it }
        ok(obj("data" to JsonArray().apply { page.forEach { add(it) } }))
    }

    // Type "driver", "vehicle" or "calibration" -> GenericReportResponse {data:[{title, subtitle,
    // date, group, type, id}]}: each of the company's drivers or vehicles in the due group that
    // the dashboard's pie counts it in, sorted by title. Drivers: subtitle = card valid until
    // (yyyy-MM-dd), date = last card download (yyyy-MM-dd HH:mm:ss). Vehicles: subtitle = model,
    // date = last download (yyyy-MM-dd). Calibration: date = when the calibration falls due.
    get("api/v1/business/report/{type}") { req ->
        val (company, error) = companyFor(store, req)
        if (company == null) return@get error!!
        val type = req.p("type")
        val vehicles = company.arr("vehicles").objects
        val rows = when (type) {
            "driver" -> store.companyDriverIds(req.user).mapNotNull { id ->
                store.driver(id)?.let { d ->
                    driverRow(id, d).apply { addProperty("group", dueGroup(lastDownload(d), DRIVER_PERIOD_DAYS, DUE_SOON_DAYS)) }
                }
            }
            "vehicle" -> vehicles.map { v ->
                vehicleRow(v).apply { addProperty("group", dueGroup(v.long("lastDownloadAt"), VEHICLE_PERIOD_DAYS, DUE_SOON_DAYS)) }
            }
            "calibration" -> vehicles.map { v ->
                vehicleRow(v).apply {
                    addProperty("date", calibrationDue(v))
                    addProperty("group", dueGroup(v.long("calibratedAt"), CALIBRATION_PERIOD_DAYS, CALIBRATION_DUE_SOON_DAYS))
                }
            }
            else -> return@get fail(404, "Unknown report $type")
        }
        ok(obj("data" to JsonArray().apply {
            rows.sortedBy { it.str("title").orEmpty().lowercase() }.forEach { it.addProperty("type", type); add(it) }
        }))
    }

    // -> VehicleProfileResponse {regNumber, vinNumber, calibrationExpires, lastDownload} (yyyy-MM-dd,
    // null when unknown) for one of the company's vehicles.
    get("api/v1/business/vehicles/{id}/profile") { req ->
        val (company, error) = companyFor(store, req)
        if (company == null) return@get error!!
        val vehicle = company.arr("vehicles").objects.firstOrNull { it.int("id") == req.p("id").toIntOrNull() }
            ?: return@get fail(404, "Vehicle not found")
        ok(obj("regNumber" to vehicle.str("registration"), "vinNumber" to (vehicle.str("vin") ?: ""),
            "calibrationExpires" to calibrationDue(vehicle),
            "lastDownload" to vehicle.long("lastDownloadAt")?.let(::shortDate)))
    }
}
