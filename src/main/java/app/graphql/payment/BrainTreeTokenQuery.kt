package app.graphql.payment

import app.graphql.adapter.BrainTreeTokenQueryDataAdapter
import h2.a0_2
import h2.b_2
import h2.d_2
import h2.k_2
import h2.w_2
import l2.g_2

class BrainTreeTokenQuery : a0_2<BrainTreeTokenQuery.Data> {
    override fun b(): b_2<Data> = d_2.d(BrainTreeTokenQueryDataAdapter, false, 1, null)

    override fun d(): String = QueryDocument.document()

    /**
     * The query carries no state, so any two instances are equal; hashCode uses the class so that
     * equal instances hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other::class == BrainTreeTokenQuery::class
    }

    override fun hashCode(): Int {
        return BrainTreeTokenQuery::class.hashCode()
    }

    override fun a(writer: g_2, customScalarAdapters: k_2) {
        // The query has no variables to write.
    }

    override fun c(): String {
        return "95ca9c59730093bd24e89fd611ffe08ed9417a365b44531897e36c90f93d9786"
    }

    /**
     * Must match the operation name BTToken in the document.
     */
    override fun name(): String {
        return "BTToken"
    }

    data class Data(
        val braintreeToken: String
    ) : w_2.a_2


    companion object QueryDocument {
        fun document() = "query BTToken { braintreeToken }"
    }
}
