/*
 * Converts a FragmentedSubscriptionPlan to and from the fields of a JSON object with Apollo's
 * JsonReader and JsonWriter. Reading walks the object's names and hands each known one to its
 * nullable scalar adapter or to PlanTypeAdapter. It then builds the plan from whatever it
 * collected. Writing emits all six names in a fixed order. Neither direction opens or closes the
 * object, so the caller must already be inside it, which is how SubscriptionPlanAdapter shares one
 * object with __typename.
 */
package app.subscription.graphql

import app.subscription.graphql.type.adapter.PlanTypeAdapter
import app.subscription.graphql.type.PlanType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable

object FragmentedSubscriptionPlanAdapter: Adapter<FragmentedSubscriptionPlan> {
    /**
     * Order matters here: selectName returns an index into this list, and the when branches below
     * map index 0 to type through index 5 to months.
     */
    private val FIELD_NAMES = listOf("type", "base", "total", "currency", "expires", "months")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FragmentedSubscriptionPlan {
        // Each field starts null, so a name missing from the JSON leaves that property null in the
        // result.
        var type: PlanType? = null
        var base: Double? = null
        var total: Double? = null
        var currency: String? = null
        var expires: Int? = null
        var months: Int? = null
        loop@ while(true) {
                // Any result outside 0 to 5 ends the loop, and the values read so far are
                // returned.
                when (reader.selectName(FIELD_NAMES)) {
                    0 -> type = PlanTypeAdapter.nullable().fromJson(reader, customScalarAdapters)
                    1 -> base = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    2 -> total = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    3 -> currency = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> expires = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    5 -> months = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
        }

        return FragmentedSubscriptionPlan(type=type,base=base,total=total,currency=currency,expires=expires,months=months)
    }

    /**
     * Every name is written even when its value is null, so the output always carries all six
     * keys.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FragmentedSubscriptionPlan) {

        writer.name("type")
        PlanTypeAdapter.nullable().toJson(writer, customScalarAdapters, value.type)

        writer.name("base")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.base)

        writer.name("total")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.total)

        writer.name("currency")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.currency)

        writer.name("expires")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.expires)

        writer.name("months")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.months)
    }
}
