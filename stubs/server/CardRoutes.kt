// Stand-in for the app's server, written for this project: the card reader endpoints of StubServer
// (AnalyticsService) that the card attach screen calls.
package stubs.server

fun Routes.cardRoutes(store: StubStore) {

    // Body {device: "<reader and USB descriptor JSON>"}, sent when a reader is opened; stored for
    // tests to read. The app ignores the answer.
    post("api/v1/analytics") { req ->
        store.readerAnalytics += obj("email" to req.user.str("email"), "device" to req.body.str("device"),
            "time" to nowSeconds())
        ok()
    }
}
