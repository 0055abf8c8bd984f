package app.graphql.client

import hh.u_2
import i2.d_2

fun List<d_2>.toParameters(): u_2 {
    val builder = u_2.a_2()
    for (parameter in this) {
        // Entries are added in list order; an empty list still builds.
        builder.a(parameter.a(), parameter.b())
    }
    return builder.f()
}
