// Stand-in for the app's server, written for this project: the card reader and card upload
// endpoints of StubServer (AnalyticsService, DDDUploadService).
package stubs.server

import java.util.Base64

/** The card number in a card file as the app writes it: EF_Identification (0520), bytes 1..16. */
private fun cardNumberOf(ddd: ByteArray): String? {
    var i = 0
    while (i + 5 <= ddd.size) {
        val fid = (ddd[i].toInt() and 0xFF shl 8) or (ddd[i + 1].toInt() and 0xFF)
        val len = (ddd[i + 3].toInt() and 0xFF shl 8) or (ddd[i + 4].toInt() and 0xFF)
        if (fid == 0x0520 && ddd[i + 2].toInt() % 2 == 0 && len >= 17 && i + 5 + len <= ddd.size) {
            return String(ddd, i + 6, 16, Charsets.ISO_8859_1).trim()
        }
        i += 5 + len
    }
    return null
}

fun Routes.cardRoutes(store: StubStore) {

    // Body {device: "<reader and USB descriptor JSON>"}, sent when a reader is opened; stored for
    // tests to read. The app ignores the answer.
    post("api/v1/analytics") { req ->
        store.readerAnalytics += obj("email" to req.user.str("email"), "device" to req.body.str("device"),
            "time" to nowSeconds())
        ok()
    }

    // Body {filename, filedata (base64 of the card file), debug_data?}. Stores the file for the
    // driver whose card it is, if the key's user may see him. -> UploadDDDResponse {status, id, error}.
    post("api/v1/upload") { req ->
        val bytes = runCatching { Base64.getMimeDecoder().decode(req.body.str("filedata")) }.getOrNull()
            ?: return@post fail(400, "filedata is not base64")
        val card = cardNumberOf(bytes) ?: return@post fail(400, "Not a driver card file")
        val driverId = store.drivers.entrySet().firstOrNull { it.value.asJsonObject.str("cardNumber") == card }?.key?.toInt()
        if (driverId == null || !store.canSeeDriver(req.user, driverId)) {
            return@post fail(403, "The card's driver is not yours")
        }
        store.addFile(driverId, obj("fileName" to req.body.str("filename"), "downloadedAt" to nowSeconds(),
            "content" to Base64.getEncoder().encodeToString(bytes)))
        val id = store.uploads.size + 1
        store.uploads += obj("id" to id, "driverId" to driverId, "polls" to 0)
        ok(obj("status" to "success", "id" to id, "error" to ""))
    }

    // Body {upload_id}. The analysis of an upload: "processing" at the first poll, then "finished"
    // with the card's driver. -> UploadDDDStatusResponse {status, error, driver:{id, name, surname, birthdate}}.
    post("api/v1/upload/status") { req ->
        val upload = store.uploads.firstOrNull { it.int("id") == req.body.int("upload_id") }
            ?: return@post fail(404, "Unknown upload")
        val polls = (upload.int("polls") ?: 0) + 1
        upload.addProperty("polls", polls)
        if (polls < 2) return@post ok(obj("status" to "processing", "error" to 0))
        val driver = store.driver(upload.int("driverId")!!)!!
        val names = driver.str("name").orEmpty().split(' ')
        ok(obj("status" to "finished", "error" to 0, "driver" to obj("id" to upload.int("driverId").toString(),
            "name" to names.first(), "surname" to names.last(), "birthdate" to (driver.str("birthdate") ?: ""))))
    }
}
