/*
 * Reads and writes a SubscriptionDataQuery plan item, whose JSON object holds a __typename next to
 * the plan fields. fromJson first scans for __typename, then rewinds so that
 * FragmentedSubscriptionPlanAdapter can read the plan fields from the same object. toJson writes
 * __typename and then the fragment's fields into one object.
 */
package app.subscription.graphql

import app.graphql.payment.SubscriptionDataQuery.SubscriptionPlanItem as SubscriptionPlan
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SubscriptionPlanAdapter : Adapter<SubscriptionPlan> {
    private val TYPENAME_FIELD_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscriptionPlan {

        var __typename: String? = null

        // The loop stops at the first selectName result other than 0.
        while (true) {
            when (reader.selectName(TYPENAME_FIELD_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // the fragment adapter reads the same object again from its start
        reader.rewind()
        val fragment = FragmentedSubscriptionPlanAdapter.fromJson(reader, customScalarAdapters)
        // A missing __typename leaves the variable null, and the !! then throws a
        // NullPointerException.
        return SubscriptionPlan(__typename!!, fragment)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubscriptionPlan) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)


        FragmentedSubscriptionPlanAdapter.toJson(writer, customScalarAdapters, value.fragmentedSubscriptionPlan)
    }
}
