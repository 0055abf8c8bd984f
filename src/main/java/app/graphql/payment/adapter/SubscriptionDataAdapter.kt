/*
 * Reads and writes the two top-level fields of the SubscriptionData query; SingleFieldAdapter
 * selects one field, so this object walks both names itself. Each field has its own prebuilt
 * adapter: authenticatedUser nests a SingleFieldAdapter for company around a
 * TypenameFragmentAdapter, and subscriptionPlans is a list of TypenameFragmentAdapter items. Both
 * may be null, and either may be missing from the JSON.
 */
package app.graphql.payment.adapter

import app.graphql.adapter.SingleFieldAdapter
import app.graphql.adapter.TypenameFragmentAdapter
import app.graphql.payment.SubscriptionDataQuery
import app.subscription.graphql.FragmentedPaymentData
import app.subscription.graphql.FragmentedPaymentDataAdapter
import app.subscription.graphql.FragmentedSubscriptionPlan
import app.subscription.graphql.FragmentedSubscriptionPlanAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Data of SubscriptionData: `authenticatedUser { company { __typename ...FragmentedPaymentData } }`
 * and `subscriptionPlans { __typename ...FragmentedSubscriptionPlan }`.
 */
object SubscriptionDataAdapter : Adapter<SubscriptionDataQuery.SubscriptionDataData> {
    /**
     * fromJson relies on this order: index 0 is authenticatedUser and 1 is subscriptionPlans.
     */
    private val FIELD_NAMES = listOf("authenticatedUser", "subscriptionPlans")

    /**
     * obj() reads the user object and nullable() accepts a JSON null user; the inner obj(true)
     * buffers company so its fragment can be reread.
     */
    private val authenticatedUserAdapter = SingleFieldAdapter<SubscriptionDataQuery.AuthenticatedUserHolder, SubscriptionDataQuery.SubscriptionCompany?>(
        "company",
        TypenameFragmentAdapter<SubscriptionDataQuery.SubscriptionCompany, FragmentedPaymentData>(
            FragmentedPaymentDataAdapter,
            SubscriptionDataQuery::SubscriptionCompany,
            { it.__typename },
            { it.fragmentedPaymentData }
        ).obj(true).nullable(),
        SubscriptionDataQuery::AuthenticatedUserHolder,
        { it.company }
    ).obj().nullable()

    /**
     * Each plan object is buffered by obj(true) for the rewind, wrapped into a list, and the whole
     * list may be null.
     */
    private val subscriptionPlansAdapter = TypenameFragmentAdapter<SubscriptionDataQuery.SubscriptionPlanItem, FragmentedSubscriptionPlan>(
        FragmentedSubscriptionPlanAdapter,
        SubscriptionDataQuery::SubscriptionPlanItem,
        { it.__typename },
        { it.fragmentedSubscriptionPlan }
    ).obj(true).list().nullable()

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscriptionDataQuery.SubscriptionDataData {
        var authenticatedUser: SubscriptionDataQuery.AuthenticatedUserHolder? = null
        var subscriptionPlans: List<SubscriptionDataQuery.SubscriptionPlanItem>? = null
        // The loop ends when selectName yields no index of FIELD_NAMES; a field never seen stays
        // null rather than raising an error as SingleFieldAdapter would.
        loop@ while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> authenticatedUser = authenticatedUserAdapter.fromJson(reader, customScalarAdapters)
                1 -> subscriptionPlans = subscriptionPlansAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        return SubscriptionDataQuery.SubscriptionDataData(authenticatedUser, subscriptionPlans)
    }

    /**
     * Both names are always written, a null value as JSON null, in FIELD_NAMES order.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubscriptionDataQuery.SubscriptionDataData) {
        writer.name("authenticatedUser")
        authenticatedUserAdapter.toJson(writer, customScalarAdapters, value.authenticatedUser)
        writer.name("subscriptionPlans")
        subscriptionPlansAdapter.toJson(writer, customScalarAdapters, value.subscriptionPlans)
    }
}
