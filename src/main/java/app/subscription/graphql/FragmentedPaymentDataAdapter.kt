/*
 * Converts the FragmentedPaymentData selection between Apollo's JsonReader and JsonWriter and the
 * data class. fromJson matches field names against a fixed list and hands each value to a nested
 * adapter. toJson writes all four names in a fixed order. Plan objects go through
 * SubscriptionPlanAdapter, which reads __typename, rewinds the buffered object and passes the
 * whole object to FragmentedSubscriptionPlanAdapter. The info and payment-method objects are read
 * and written field by field by their own adapters.
 */
package app.subscription.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the FragmentedPaymentData fields flat on the current JSON object (the Company
 * object, beside its __typename).
 */
object FragmentedPaymentDataAdapter : Adapter<FragmentedPaymentData> {
    /**
     * The positions in this list are the branch numbers of fromJson, so a name can only be
     * reordered or added together with its branch.
     */
    private val FIELD_NAMES = listOf("subscriptionPlan", "pendingSubscriptionPlan", "subscriptionInfo", "paymentMethods")

    // A plan object is read twice (its __typename, then the fragment), so it is buffered.
    private val planAdapter = SubscriptionPlanAdapter.obj(true).nullable()
    /**
     * Read in one pass, so it is not buffered. A JSON null gives a null SubscriptionInfo.
     */
    private val infoAdapter = SubscriptionInfoAdapter.obj().nullable()
    /**
     * This is a nullable list of nullable objects. For example, null gives a null list, and [null,
     * {"id":"a"}] gives a two-element list whose first element is null.
     */
    private val methodsAdapter = PaymentMethodItemAdapter.obj().nullable().list().nullable()

    /**
     * A field absent from the JSON stays null. A name seen twice keeps its last value, because
     * each branch overwrites its variable. For example,
     * {"__typename":"Company","subscriptionInfo":{"isOnTrial":true}} yields null plans and null
     * methods.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FragmentedPaymentData {
        var subscriptionPlan: FragmentedPaymentData.SubscriptionPlan? = null
        var pendingSubscriptionPlan: FragmentedPaymentData.SubscriptionPlan? = null
        var subscriptionInfo: FragmentedPaymentData.SubscriptionInfo? = null
        var paymentMethods: List<FragmentedPaymentData.PaymentMethodItem?>? = null
        loop@ while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // Both plan fields share the one buffered adapter.
                0 -> subscriptionPlan = planAdapter.fromJson(reader, customScalarAdapters)
                1 -> pendingSubscriptionPlan = planAdapter.fromJson(reader, customScalarAdapters)
                2 -> subscriptionInfo = infoAdapter.fromJson(reader, customScalarAdapters)
                3 -> paymentMethods = methodsAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // No field is required here, so even an object with none of the four names gives a valid
        // instance.
        return FragmentedPaymentData(subscriptionPlan, pendingSubscriptionPlan, subscriptionInfo, paymentMethods)
    }

    /**
     * Only names and values are written, with no beginObject or endObject, so the enclosing object
     * must already be open and is closed by the caller. Null fields are written as JSON null
     * through the nullable wrappers.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FragmentedPaymentData) {
        writer.name("subscriptionPlan")
        planAdapter.toJson(writer, customScalarAdapters, value.subscriptionPlan)
        writer.name("pendingSubscriptionPlan")
        planAdapter.toJson(writer, customScalarAdapters, value.pendingSubscriptionPlan)
        writer.name("subscriptionInfo")
        infoAdapter.toJson(writer, customScalarAdapters, value.subscriptionInfo)
        writer.name("paymentMethods")
        methodsAdapter.toJson(writer, customScalarAdapters, value.paymentMethods)
    }

    /** `{ __typename ...FragmentedSubscriptionPlan }`: needs a reader that can rewind. */
    private object SubscriptionPlanAdapter : Adapter<FragmentedPaymentData.SubscriptionPlan> {
        /**
         * Holds one name, so selectName can only answer 0 for __typename.
         */
        private val TYPENAME = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FragmentedPaymentData.SubscriptionPlan {
            var __typename: String? = null
            // Reads past the whole plan object just to find __typename, wherever it stands among
            // the fields.
            while (true) {
                when (reader.selectName(TYPENAME)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Returns to the start of the buffered plan object, so the fragment adapter reads
            // every field again from the first.
            reader.rewind()
            val plan = FragmentedSubscriptionPlanAdapter.fromJson(reader, customScalarAdapters)
            // An object with no __typename makes the !! throw NullPointerException.
            return FragmentedPaymentData.SubscriptionPlan(__typename!!, plan)
        }

        /**
         * Writes __typename and then the fragment fields into the same object, which matches the
         * single object that fromJson reads both from.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FragmentedPaymentData.SubscriptionPlan) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            FragmentedSubscriptionPlanAdapter.toJson(writer, customScalarAdapters, value.plan)
        }
    }

    /**
     * Each of the five fields is optional. For example, {"isOnTrial":true} reads as
     * SubscriptionInfo(true, null, null, null, null).
     */
    private object SubscriptionInfoAdapter : Adapter<FragmentedPaymentData.SubscriptionInfo> {
        private val FIELD_NAMES = listOf("isOnTrial", "isTrialExpired", "trialExpiresAt", "isSubscriptionExpired", "subscriptionExpiresAt")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FragmentedPaymentData.SubscriptionInfo {
            var isOnTrial: Boolean? = null
            var isTrialExpired: Boolean? = null
            var trialExpiresAt: Int? = null
            var isSubscriptionExpired: Boolean? = null
            var subscriptionExpiresAt: Int? = null
            loop@ while (true) {
                when (reader.selectName(FIELD_NAMES)) {
                    0 -> isOnTrial = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    1 -> isTrialExpired = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    2 -> trialExpiresAt = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    3 -> isSubscriptionExpired = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    4 -> subscriptionExpiresAt = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            return FragmentedPaymentData.SubscriptionInfo(isOnTrial, isTrialExpired, trialExpiresAt, isSubscriptionExpired, subscriptionExpiresAt)
        }

        /**
         * Every name is written, even when its value is null, so a round trip through fromJson
         * gives an equal value.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FragmentedPaymentData.SubscriptionInfo) {
            writer.name("isOnTrial")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isOnTrial)
            writer.name("isTrialExpired")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isTrialExpired)
            writer.name("trialExpiresAt")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.trialExpiresAt)
            writer.name("isSubscriptionExpired")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSubscriptionExpired)
            writer.name("subscriptionExpiresAt")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.subscriptionExpiresAt)
        }
    }

    /**
     * The six fields are read and written in the same manner as SubscriptionInfoAdapter, each one
     * nullable and each one defaulting to null.
     */
    private object PaymentMethodItemAdapter : Adapter<FragmentedPaymentData.PaymentMethodItem> {
        private val FIELD_NAMES = listOf("id", "type", "details", "isExpired", "expiresAt", "active")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FragmentedPaymentData.PaymentMethodItem {
            var id: String? = null
            var type: String? = null
            var details: String? = null
            var isExpired: Boolean? = null
            var expiresAt: Int? = null
            var active: Boolean? = null
            loop@ while (true) {
                when (reader.selectName(FIELD_NAMES)) {
                    0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> details = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> isExpired = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    4 -> expiresAt = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    5 -> active = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            return FragmentedPaymentData.PaymentMethodItem(id, type, details, isExpired, expiresAt, active)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FragmentedPaymentData.PaymentMethodItem) {
            writer.name("id")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("type")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.type)
            writer.name("details")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.details)
            writer.name("isExpired")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isExpired)
            writer.name("expiresAt")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.expiresAt)
            writer.name("active")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.active)
        }
    }
}
