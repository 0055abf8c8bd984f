/*
 * Reads a plan value as a string through PlanType.safeValueOf, so a string outside the enum
 * becomes UNKNOWN__ instead of failing. Writing emits rawValue.
 */
package app.subscription.graphql.type.adapter

import app.subscription.graphql.type.PlanType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Reads and writes a PlanType as its GraphQL enum value. */
object PlanTypeAdapter : Adapter<PlanType> {
    /**
     * The !! throws if nextString() answers null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlanType =
        PlanType.safeValueOf(reader.nextString()!!)

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlanType) {
        writer.value(value.rawValue)
    }
}
