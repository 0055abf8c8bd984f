// Stand-in for the app's server, written for this project: a small local HTTP server that answers
// the app's REST calls from an in-memory store seeded from stub-data.json. Not the real service.
package stubs.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

internal val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

/** One request as a handler sees it. [user] is set before the handler runs on routes that need a key. */
class Req(
    val method: String,
    val path: String,
    val query: Map<String, List<String>>,
    private val headers: Headers,
    val bodyText: String
) {
    var pathParams: Map<String, String> = emptyMap()
    var apiKey: String = ""
    lateinit var user: JsonObject

    fun q(name: String): String? = query[name]?.firstOrNull()
    fun qAll(name: String): List<String> = query[name].orEmpty()
    fun qLong(name: String): Long? = q(name)?.trim()?.toLongOrNull()
    fun qInt(name: String): Int? = q(name)?.trim()?.toIntOrNull()
    fun header(name: String): String? = headers.getFirst(name)
    fun p(name: String): String = pathParams.getValue(name)

    /** The JSON body, or an empty object when there is none or it is not an object. */
    val body: JsonObject by lazy {
        runCatching { JsonParser.parseString(bodyText).asJsonObject }.getOrElse { JsonObject() }
    }
}

class Resp(val code: Int, val body: JsonElement?)

/** Builds a JSON object; values go through Gson, so strings, numbers, lists and JsonElements all work. */
fun obj(vararg pairs: Pair<String, Any?>): JsonObject =
    JsonObject().apply { pairs.forEach { (k, v) -> add(k, if (v is JsonElement) v else gson.toJsonTree(v)) } }

fun ok(body: JsonElement = obj("status" to "success")) = Resp(200, body)

/** The error body used everywhere except user/status: {"status":"error","error":message}. */
fun fail(code: Int, message: String) = Resp(code, obj("status" to "error", "error" to message))

class Route(val method: String, pattern: String, val needsKey: Boolean, val handler: (Req) -> Resp) {
    private val names = Regex("\\{(\\w+)}").findAll(pattern).map { it.groupValues[1] }.toList()
    private val regex = Regex("/" + pattern.trim('/').split('/').joinToString("/") {
        if (it.startsWith("{")) "([^/]+)" else Regex.escape(it)
    } + "/?")

    /** Path parameters (decoded) when [rawPath] fits this route's pattern, else null. */
    fun match(rawPath: String): Map<String, String>? {
        val m = regex.matchEntire(rawPath) ?: return null
        return names.zip(m.groupValues.drop(1).map { URLDecoder.decode(it.replace("+", "%2B"), "UTF-8") }).toMap()
    }
}

/** The route table. Each area adds its routes in its own file, as an extension of this class. */
class Routes {
    val list = mutableListOf<Route>()
    fun get(path: String, needsKey: Boolean = true, h: (Req) -> Resp) { list += Route("GET", path, needsKey, h) }
    fun post(path: String, needsKey: Boolean = true, h: (Req) -> Resp) { list += Route("POST", path, needsKey, h) }
    fun delete(path: String, needsKey: Boolean = true, h: (Req) -> Resp) { list += Route("DELETE", path, needsKey, h) }
}

class StubServer(val store: StubStore = StubStore.fromResource()) {

    /** Seeds the store from a data file instead of the class-path resource /stub-data.json. */
    constructor(dataFile: String) : this(StubStore.fromFile(dataFile))

    private val routes: List<Route> = Routes().apply {
        userRoutes(store)    // UserRoutes.kt: log in, status, log out, terms, password reset, push token, reports
        driverRoutes(store)  // DriverRoutes.kt: driver dashboard, files, notifications, rating
        companyRoutes(store) // CompanyRoutes.kt: business dashboard, drivers and vehicles lists
        cardRoutes(store)    // CardRoutes.kt: card reader analytics
        languageRoutes(store) // LanguageRoutes.kt: the user's language
        infoRoutes(store)    // InfoRoutes.kt: distributor contacts
        profileRoutes(store) // ProfileRoutes.kt: company and user details, personal data, password, delete account
        scheduleRoutes(store) // ScheduleRoutes.kt: WTD weeks and day types, activity graph
        violationRoutes(store) // ViolationRoutes.kt: infringement report, paged
        paymentRoutes(store) // PaymentRoutes.kt: subscription plans, company web payments link, payment methods (REST and GraphQL)
        registerRoutes(store) // RegisterRoutes.kt: register, confirmation data, set password
        graphConfigurationRoutes(store) // GraphConfigurationRoutes.kt: the user's activity-graph configuration
        // Later issues: add one `xxxRoutes(store)` line here and a file XxxRoutes.kt beside this one.
    }.list

    private var server: HttpServer? = null

    fun start(port: Int = 0): StubServer {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        return this
    }

    val port: Int get() = server?.address?.port ?: error("StubServer is not started")
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Finds the route, checks the key where the route needs one, and runs the handler under the store's lock. */
    fun dispatch(req: Req): Resp {
        var pathKnown = false
        for (route in routes) {
            val params = route.match(req.path) ?: continue
            pathKnown = true
            if (route.method != req.method) continue
            req.pathParams = params
            synchronized(store) {
                if (route.needsKey) {
                    val key = listOf(req.q("apiKey"), req.header("apiKey")).firstOrNull { !it.isNullOrEmpty() }
                    req.user = key?.let { store.userByKey(it) } ?: return fail(401, "Invalid or missing API key")
                    req.apiKey = key
                }
                return route.handler(req)
            }
        }
        return if (pathKnown) fail(405, "Method not allowed") else fail(404, "Unknown endpoint ${req.method} ${req.path}")
    }

    private fun handle(ex: HttpExchange) {
        val resp = try {
            val uri = ex.requestURI
            val req = Req(ex.requestMethod.uppercase(), uri.rawPath, parseQuery(uri.rawQuery), ex.requestHeaders,
                ex.requestBody.readBytes().toString(Charsets.UTF_8))
            synchronized(store) { store.requestLog += "${req.method} ${uri.rawPath}${uri.rawQuery?.let { "?$it" } ?: ""}" }
            dispatch(req)
        } catch (e: Exception) {
            e.printStackTrace()
            fail(500, e.toString())
        }
        val bytes = resp.body?.let { gson.toJson(it).toByteArray(Charsets.UTF_8) } ?: ByteArray(0)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(resp.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) } else ex.close()
    }

    private fun parseQuery(raw: String?): Map<String, List<String>> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.map {
            val i = it.indexOf('=')
            val k = if (i < 0) it else it.substring(0, i)
            val v = if (i < 0) "" else it.substring(i + 1)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }.groupBy({ it.first }, { it.second })
}

/** Starts the server on the port given as the first argument (default 8089), optionally seeded from the data file given second, and blocks. */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toIntOrNull() ?: 8089
    val server = (args.getOrNull(1)?.let { StubServer(it) } ?: StubServer()).start(port)
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    println("Stub server listening on ${server.baseUrl}")
    Thread.currentThread().join()
}
