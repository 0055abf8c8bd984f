// Stand-in for the app's server, written for this project: the working-time (WTD) schedule, the
// activity graph and the infringement comment endpoints of StubServer (WTDService,
// ActivityDataService, ViolationCommentService).
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters

private const val DAY = 86_400L
private const val WEEK = 7 * DAY

/** Seconds worked on a working day when the driver's seed gives no "wtdWorkingTime". */
private const val DEFAULT_WORKING_TIME = 8 * 3600

/** The day types the day editor offers; "workingDay" is the one every day starts as. */
private val dayTypes = setOf("workingDay", "idleDay", "holiday", "sickDay")

/** The driver in the path, if the key's user may see him; else the error to answer. */
private fun scheduleDriver(store: StubStore, req: Req, id: Int?): Pair<JsonObject?, Resp?> {
    val driverId = id?.takeIf { it != 0 } ?: req.user.int("driverId") ?: return null to fail(400, "driverId is required")
    val driver = store.driver(driverId) ?: return null to fail(404, "Driver not found")
    if (!store.canSeeDriver(req.user, driverId)) return null to fail(403, "No access to this driver")
    return driver to null
}

/** Seconds credited for a day of each type that the day editor sets (a working day's come from the seed). */
private val creditedTime = mapOf("idleDay" to 0, "holiday" to 28_800, "sickDay" to 28_800)

/** One day of the schedule: its type from the driver's edits ("wtdDays"), else a working day on Mon-Fri. */
private fun day(driver: JsonObject, date: LocalDate, zone: ZoneId): JsonObject {
    val id = date.toString()
    val type = driver.objAt("wtdDays")?.str(id) ?: if (date.dayOfWeek.value <= 5) "workingDay" else "idleDay"
    val worked = creditedTime[type] ?: driver.int("wtdWorkingTime") ?: DEFAULT_WORKING_TIME
    return obj("dayTypeId" to type, "dayId" to date.atStartOfDay(zone).toEpochSecond(), "localDayId" to id, "workingTime" to worked)
}

/** The week that starts on [monday], in the driver's time zone. */
private fun week(driver: JsonObject, monday: LocalDate, zone: ZoneId, lookbehindWeeks: Int): JsonObject {
    val days = (0L until 7).map { day(driver, monday.plusDays(it), zone) }
    val worked = days.sumOf { it.int("workingTime") ?: 0 }
    // The lookbehind total covers this week and the weeks before it, [lookbehindWeeks] in all.
    val total = (0L until lookbehindWeeks * 7L).sumOf { day(driver, monday.plusDays(7 - lookbehindWeeks * 7L + it), zone).int("workingTime") ?: 0 }
    return obj("days" to days, "averageWorkingTime" to total / lookbehindWeeks, "totalLookbehindWorkingTime" to total,
        "workingTime" to worked, "from" to monday.atStartOfDay(zone).toEpochSecond(),
        "to" to monday.plusWeeks(1).atStartOfDay(zone).toEpochSecond() - 1)
}

fun Routes.scheduleRoutes(store: StubStore) {

    // Query start, limit (a page of weeks), apiKey, dateFrom, dateTo (epoch seconds; milliseconds
    // are scaled down). The weeks (Monday to Sunday in the user's time zone) that overlap the
    // range, oldest first. -> WTDResponse {weeks:[{days:[{dayTypeId, dayId, localDayId,
    // workingTime}], averageWorkingTime, totalLookbehindWorkingTime, workingTime, from, to}],
    // navigationObj:{dateFrom, dateTo, next:{start, limit}|null, prev:{start, limit}|null},
    // lookbehind (weeks averaged; 17)}.
    get("api/v1/drivers/{id}/wtd") { req ->
        val (driver, error) = scheduleDriver(store, req, req.p("id").toIntOrNull() ?: -1)
        if (driver == null) return@get error!!
        val lookbehind = 17
        val zone = runCatching { ZoneId.of(store.status(req.user).str("timezone")) }.getOrDefault(ZoneOffset.UTC)
        val dateTo = req.qLong("dateTo")?.let(::toSeconds)?.takeIf { it > 0 } ?: nowSeconds()
        val dateFrom = req.qLong("dateFrom")?.let(::toSeconds) ?: (dateTo - 4 * WEEK)
        val start = maxOf(0, req.qInt("start") ?: 0)
        val limit = req.qInt("limit")?.takeIf { it > 0 } ?: 7
        val day = { t: Long -> Instant.ofEpochSecond(t).atZone(zone).toLocalDate() }
        val first = day(dateFrom).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        val count = (ChronoUnit.WEEKS.between(first, day(dateTo)) + 1).toInt()
        val weeks = JsonArray()
        (start until minOf(count, start + limit)).forEach { weeks.add(week(driver, first.plusWeeks(it.toLong()), zone, lookbehind)) }
        val next = if (start + limit < count) obj("start" to start + limit, "limit" to limit) else null
        val prev = if (start > 0) obj("start" to maxOf(0, start - limit), "limit" to limit) else null
        ok(obj("weeks" to weeks, "navigationObj" to obj("dateFrom" to dateFrom, "dateTo" to dateTo,
            "next" to next, "prev" to prev), "lookbehind" to lookbehind))
    }

    // Query apiKey, localDayId (yyyy-MM-dd), dayTypeId. Sets the day's type; later lists show it.
    post("api/v1/drivers/{id}/wtd-update") { req ->
        val (driver, error) = scheduleDriver(store, req, req.p("id").toIntOrNull() ?: -1)
        if (driver == null) return@post error!!
        val dayId = req.q("localDayId")?.takeIf { Regex("\\d{4}-\\d{2}-\\d{2}").matches(it) }
            ?: return@post fail(400, "localDayId is required")
        val type = req.q("dayTypeId")?.takeIf { it in dayTypes } ?: return@post fail(400, "Unknown dayTypeId")
        val edits = driver.objAt("wtdDays") ?: JsonObject().also { driver.add("wtdDays", it) }
        edits.addProperty(dayId, type)
        ok()
    }

    // Body ActivityRequest {dateRange:{from, to, timezone}, ...}, query apiKey. The driver's seeded
    // days ("activityDays": ActivityData with times in seconds from the day's 00:00 and a "date"),
    // each placed on its date in the requested time zone, that overlap the range, newest first.
    // -> ActivitiesModel {data:[ActivityData with group {start, end, totals per activity type}], styles}.
    post("api/v2/driver/{driverId}/activities") { req ->
        val (driver, error) = scheduleDriver(store, req, req.p("driverId").toIntOrNull() ?: -1)
        if (driver == null) return@post error!!
        val range = req.body.objAt("dateRange") ?: JsonObject()
        val from = range.long("from")?.let(::toSeconds) ?: 0L
        val to = range.long("to")?.let(::toSeconds)?.takeIf { it > 0 } ?: Long.MAX_VALUE
        val zone = runCatching { ZoneId.of(range.str("timezone")) }.getOrDefault(ZoneOffset.UTC)
        val data = JsonArray()
        driver.arr("activityDays").objects
            .map { day -> LocalDate.parse(day.str("date")).atStartOfDay(zone).toEpochSecond() to day }
            .filter { (start, _) -> start + DAY > from && start <= to }
            .sortedByDescending { it.first }
            .forEach { (start, day) -> data.add(placed(day, start).asJsonObject.apply { add("group", group(day, start)) }) }
        ok(obj("data" to data, "styles" to store.activityStyles))
    }

    // Query hashId, driverComment, managerComment, apiKey. Stores on the infringement the comment of
    // the sender's side (a driver's own, else the manager's); later activity reads return it.
    post("api/v1/driver/violation-comment") { req ->
        val hashId = req.q("hashId") ?: return@post fail(400, "hashId is required")
        val ids = listOfNotNull(req.user.int("driverId")) + store.companyDriverIds(req.user)
        val comment = ids.asSequence().mapNotNull(store::driver)
            .flatMap { d -> d.arr("activityDays").objects.flatMap { it.arr("violations").objects } }
            .mapNotNull { it.objAt("comment") }.firstOrNull { it.str("hashId") == hashId }
            ?: return@post fail(404, "Infringement not found")
        val side = if (req.user.arr("roles").any { it.asString == "driver" }) "driverComment" else "managerComment"
        comment.addProperty(side, req.q(side))
        ok()
    }
}

/** Keys of the seeded activity days that hold a time of day, in seconds from 00:00. */
private val timeKeys = setOf("start", "end", "timestamp", "mustEnd", "mustStart")

/** A copy of a seeded day with every time of day moved to the day that starts at [base]. */
private fun placed(e: JsonElement, base: Long): JsonElement = when {
    e.isJsonObject -> JsonObject().apply {
        e.asJsonObject.entrySet().filter { it.key != "date" }.forEach { (k, v) ->
            add(k, if (k in timeKeys && v.isJsonPrimitive) JsonPrimitive(v.asLong + base) else placed(v, base))
        }
    }
    e.isJsonArray -> JsonArray().apply { e.asJsonArray.forEach { add(placed(it, base)) } }
    else -> e
}

/** Names of the activity types, as the totals under a day's chart show them. */
private val activityTitles = listOf("Rest", "Availability", "Work", "Driving", "Unknown")

/** The day's group: its bounds and the time spent in each activity type. */
private fun group(day: JsonObject, start: Long): JsonObject {
    val totals = day.arr("activities").objects.groupBy { it.int("typeId") ?: 4 }.toSortedMap()
        .map { (type, list) ->
            obj("len" to list.sumOf { (it.long("end") ?: 0L) - (it.long("start") ?: 0L) }, "typeId" to type,
                "title" to activityTitles.getOrElse(type) { activityTitles.last() })
        }
    return obj("start" to start, "end" to start + DAY, "totals" to totals)
}
