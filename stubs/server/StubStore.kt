// Stand-in for the app's server, written for this project: the in-memory store behind StubServer,
// seeded from stub-data.json. Records stay Gson JSON trees, so writes change them in place.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.io.File
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Random
import java.util.TimeZone
import java.util.UUID

fun JsonObject.str(k: String): String? = get(k)?.takeIf { it.isJsonPrimitive }?.asString
fun JsonObject.int(k: String): Int? = get(k)?.takeIf { it.isJsonPrimitive }?.asInt
fun JsonObject.long(k: String): Long? = get(k)?.takeIf { it.isJsonPrimitive }?.asLong
fun JsonObject.objAt(k: String): JsonObject? = get(k)?.takeIf { it.isJsonObject }?.asJsonObject
/** The array under [k], created empty if missing. */
fun JsonObject.arr(k: String): JsonArray = get(k)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray().also { add(k, it) }
val JsonArray.objects: List<JsonObject> get() = map { it.asJsonObject }

fun nowSeconds(): Long = System.currentTimeMillis() / 1000

/** Dates and times in the seed and the answers are epoch seconds; a value in milliseconds is scaled down. */
fun toSeconds(v: Long): Long = if (v > 100_000_000_000L) v / 1000 else v

fun shortDate(seconds: Long): String =
    SimpleDateFormat("yyyy-MM-dd").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(seconds * 1000))

class StubStore(seed: JsonObject) {

    companion object {
        fun fromResource(): StubStore {
            val text = StubStore::class.java.getResourceAsStream("/stub-data.json")?.use { it.readBytes().toString(Charsets.UTF_8) }
                ?: error("stub-data.json is not on the class path")
            return parse(text)
        }

        fun fromFile(path: String): StubStore = parse(File(path).readText())

        private fun parse(text: String) = StubStore(resolveTimes(JsonParser.parseString(text)).asJsonObject)

        private val timeToken = Regex("@(now|date)(?:([+-]\\d+)([smhdw]))?")
        private val unitSeconds = mapOf("s" to 1L, "m" to 60L, "h" to 3600L, "d" to 86400L, "w" to 604800L)

        /** Turns "@now-3d" into epoch seconds and "@date-3d" into "yyyy-MM-dd", anywhere in the tree. */
        private fun resolveTimes(e: JsonElement): JsonElement = when {
            e.isJsonObject -> JsonObject().apply { e.asJsonObject.entrySet().forEach { (k, v) -> add(k, resolveTimes(v)) } }
            e.isJsonArray -> JsonArray().apply { e.asJsonArray.forEach { add(resolveTimes(it)) } }
            e.isJsonPrimitive && e.asJsonPrimitive.isString -> timeToken.matchEntire(e.asString)?.let { m ->
                val t = nowSeconds() + (m.groupValues[2].toLongOrNull() ?: 0L) * (unitSeconds[m.groupValues[3]] ?: 0L)
                if (m.groupValues[1] == "now") JsonPrimitive(t) else JsonPrimitive(shortDate(t))
            } ?: e
            else -> e
        }
    }

    val statusDefaults: JsonObject = seed.objAt("statusDefaults") ?: JsonObject()
    val users: JsonArray = seed.arr("users")
    val companies: JsonObject = seed.objAt("companies") ?: JsonObject()
    val drivers: JsonObject = seed.objAt("drivers") ?: JsonObject()
    val terms: JsonObject = seed.objAt("terms") ?: JsonObject()
    val termsAliases: JsonObject = seed.objAt("termsAliases") ?: JsonObject()
    /** The lanes (minY..maxY, from the chart's bottom) and colours of the activity chart. */
    val activityStyles: JsonObject = seed.objAt("activityStyles") ?: JsonObject()
    val distributors: JsonObject = seed.objAt("distributors") ?: JsonObject()

    /** apiKey -> user. Seeded keys are valid from the start; log in reuses a live key or makes one. */
    val keys = HashMap<String, JsonObject>()

    // What the app sent; tests read these.
    val requestLog = mutableListOf<String>()
    val resetRequests = mutableListOf<JsonObject>()
    val errorReports = mutableListOf<JsonObject>()
    val deviceStats = mutableListOf<JsonObject>()
    val readerAnalytics = mutableListOf<JsonObject>()
    val uploads = mutableListOf<JsonObject>()  // {id, driverId, polls}
    val pushTokens = LinkedHashMap<String, JsonObject>()  // device id -> {token, id, email}
    val votes = mutableListOf<JsonObject>()

    init {
        users.objects.forEach { u -> u.str("apiKey")?.let { keys[it] = u } }
        drivers.entrySet().forEach { (id, d) ->
            val files = d.asJsonObject.arr("files")
            val seeded = files.objects
            while (files.size() > 0) files.remove(0)
            seeded.forEach { addFile(id.toInt(), it) }
            d.asJsonObject.objAt("dashboard")?.let(::expandViolationGraph)
        }
    }

    fun userByEmail(email: String): JsonObject? = users.objects.firstOrNull { it.str("email").equals(email.trim(), ignoreCase = true) }
    fun userByKey(key: String): JsonObject? = keys[key]

    /** The user's live key, or a new one. */
    fun keyFor(user: JsonObject): String =
        keys.entries.firstOrNull { it.value === user }?.key ?: UUID.randomUUID().toString().replace("-", "").also { keys[it] = user }

    fun driver(id: Int): JsonObject? = drivers.objAt(id.toString())
    fun company(user: JsonObject): JsonObject? = user.int("companyId")?.let { companies.objAt(it.toString()) }
    fun companyDriverIds(user: JsonObject): List<Int> = company(user)?.arr("driverIds")?.map { it.asInt }.orEmpty()

    /** A driver sees only himself; a company user sees the drivers of the company. */
    fun canSeeDriver(user: JsonObject, driverId: Int): Boolean =
        user.int("driverId") == driverId || driverId in companyDriverIds(user)

    /**
     * Adds a DDD file to a driver. [f] may hold uploadedAt, downloadedAt, size, fileName and content
     * (base64); what is missing is made up: a name like C_20240107_1211_J_BERZINS_LV123.ddd and a
     * body of tachograph file records. Upload endpoints of later issues call this too.
     */
    fun addFile(driverId: Int, f: JsonObject): JsonObject {
        val d = driver(driverId) ?: error("no driver $driverId")
        val uploaded = f.long("uploadedAt")?.let(::toSeconds) ?: nowSeconds()
        val downloaded = f.long("downloadedAt")?.let(::toSeconds)
        val bytes = f.str("content")?.let { Base64.getDecoder().decode(it) }
            ?: fakeDdd(d.str("cardNumber").orEmpty(), f.int("size") ?: 26635, driverId * 31L + uploaded)
        val name = f.str("fileName") ?: run {
            val parts = d.str("name").orEmpty().uppercase().split(' ')
            val stamp = SimpleDateFormat("yyyyMMdd_HHmm").apply { timeZone = TimeZone.getTimeZone("UTC") }
                .format(Date((downloaded ?: uploaded) * 1000))
            "C_${stamp}_${parts.first().take(1)}_${parts.last()}_${d.str("cardNumber")}.ddd"
        }
        val hash = MessageDigest.getInstance("SHA-1").digest(bytes).joinToString("") { "%02x".format(it) }
        val file = obj(
            "fileSize" to "%.2fKB".format(java.util.Locale.US, bytes.size / 1024.0), "size" to bytes.size.toString(),
            "fileName" to name, "uploadedAt" to uploaded, "downloadedAt" to downloaded, "hash" to hash,
            "content" to Base64.getEncoder().encodeToString(bytes)
        )
        d.arr("files").add(file)
        return file
    }

    /** A made-up card file of [size] bytes: records FID(2) tag(1) length(2) data, as the app writes them. */
    private fun fakeDdd(card: String, size: Int, seed: Long): ByteArray {
        val out = java.io.ByteArrayOutputStream()
        fun rec(fid: Int, data: ByteArray) {
            out.write(fid shr 8); out.write(fid and 0xFF); out.write(0); out.write(data.size shr 8); out.write(data.size and 0xFF); out.write(data)
        }
        val random = Random(seed)
        rec(0x0002, ByteArray(25).also(random::nextBytes))                      // EF ICC
        rec(0x0005, ByteArray(8).also(random::nextBytes))                       // EF IC
        rec(0x0520, ByteArray(143).also { card.toByteArray().copyInto(it, 1, 0, minOf(card.length, 16)) }) // EF Identification
        rec(0x0504, ByteArray(maxOf(0, size - out.size() - 5)).also(random::nextBytes)) // EF Driver Activity Data
        return out.toByteArray()
    }

    /** A seed graph may be {"minor":[..],..}: one value a day up to today; the app wants [{key, values:[{date, value}]}]. */
    private fun expandViolationGraph(dash: JsonObject) {
        val compact = dash.objAt("driverViolations") ?: return
        dash.add("driverViolations", JsonArray().apply {
            compact.entrySet().forEach { (key, values) ->
                val n = values.asJsonArray.size()
                add(obj("key" to key, "values" to JsonArray().apply {
                    values.asJsonArray.forEachIndexed { i, v -> add(obj("date" to shortDate(nowSeconds() - (n - 1 - i) * 86400L), "value" to v.asInt)) }
                }))
            }
        })
    }

    /** The UserStatusResponse fields: defaults, then the user's own "status", then what follows from the store. */
    fun status(user: JsonObject): JsonObject {
        val s = statusDefaults.deepCopy()
        user.objAt("status")?.entrySet()?.forEach { (k, v) -> s.add(k, v) }
        s.addProperty("email", user.str("email"))
        s.addProperty("username", user.str("name") ?: user.str("email"))
        s.addProperty("userId", user.str("id"))
        user.get("roles")?.let { s.add("roles", it) }
        user.str("companyType")?.let { s.addProperty("companyType", it) }
        var hasData = false
        user.int("driverId")?.let { id ->
            val files = driver(id)?.arr("files")?.size() ?: 0
            s.addProperty("driverId", id)
            s.addProperty("filesCount", files)
            s.addProperty("driverCardNumber", driver(id)?.str("cardNumber"))
            hasData = files > 0
        }
        company(user)?.let { c ->
            val ids = companyDriverIds(user)
            s.addProperty("companyId", user.int("companyId"))
            s.addProperty("companyName", c.str("name"))
            s.addProperty("driverCount", ids.size.toString())
            s.addProperty("vehicleCount", c.arr("vehicles").size())
            hasData = hasData || ids.any { (driver(it)?.arr("files")?.size() ?: 0) > 0 }
        }
        s.addProperty("hasData", hasData)
        val notes = user.arr("notifications").objects
        s.addProperty("notificationCount", notes.size)
        s.addProperty("notificationTimestamp", notes.maxOfOrNull { it.long("time") ?: 0L } ?: 0L)
        return s
    }
}
