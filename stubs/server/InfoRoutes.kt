// Stand-in for the app's server, written for this project: the distributor contacts endpoint of
// StubServer (ContactInfoService), which the info and register-with-distributor screens show.
package stubs.server

fun Routes.infoRoutes(store: StubStore) {

    // Query apiKey (empty before log in), applicationId -> Contacts {showContacts, contactPhone,
    // contactEmail}. A known key picks the user's distributor; otherwise the distributor that
    // serves the application.
    get("api/v1/distributor/contacts", needsKey = false) { req ->
        val user = req.q("apiKey")?.takeIf { it.isNotEmpty() }?.let { store.userByKey(it) }
        val distributorId = user?.let { store.status(it).int("distributorId")?.toString() }
        val appId = req.q("applicationId").orEmpty()
        val distributor = distributorId?.let { store.distributors.objAt(it) }
            ?: store.distributors.entrySet().map { it.value.asJsonObject }.firstOrNull { it.str("applicationId") == appId }
            ?: return@get fail(404, "No distributor for application $appId")
        ok(obj("showContacts" to (distributor.int("showContacts") ?: 1),
            "contactPhone" to distributor.str("contactPhone"), "contactEmail" to distributor.str("contactEmail")))
    }
}
