package app.graphql.adapter

import app.graphql.payment.BrainTreeTokenQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter

/** Data of BTToken: `braintreeToken`. */
object BrainTreeTokenQueryDataAdapter : Adapter<BrainTreeTokenQuery.Data> by SingleFieldAdapter<BrainTreeTokenQuery.Data, String>(
    "braintreeToken",
    StringAdapter,
    BrainTreeTokenQuery::Data,
    { it.braintreeToken }
)
