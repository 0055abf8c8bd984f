/*
 * Describes a GraphQL query that takes no variables and returns one non-null string token, which a
 * data adapter parses into Data. The class carries no fields, so equality and hashing depend only
 * on the class and every instance counts as the same query.
 */
package app.graphql.payment

import app.graphql.adapter.BrainTreeTokenQueryDataAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter

class BrainTreeTokenQuery : Query<BrainTreeTokenQuery.Data> {
    override fun adapter(): Adapter<Data> = BrainTreeTokenQueryDataAdapter.obj()

    override fun document(): String = QueryDocument.document()

    override fun rootField(): CompiledField =
        CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()

    override fun equals(other: Any?): Boolean {
        return other != null && other::class == BrainTreeTokenQuery::class
    }

    override fun hashCode(): Int {
        return BrainTreeTokenQuery::class.hashCode()
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The query has no variables to write.
    }

    override fun id(): String {
        return "95ca9c59730093bd24e89fd611ffe08ed9417a365b44531897e36c90f93d9786"
    }

    /**
     * Returns the operation name written in the document, which differs from the Kotlin class
     * name.
     */
    override fun name(): String {
        return "BTToken"
    }

    /**
     * Non-null in Kotlin, so the data adapter has to fill it for every parsed reply.
     */
    data class Data(
        val braintreeToken: String
    ) : Query.Data


    companion object QueryDocument {
        fun document() = "query BTToken { braintreeToken }"
    }
}
