package app.graphql.type

/** Input of mutation AddPaymentMethod: the Drop-in nonce and whether it passed 3-D Secure. */
data class AddPaymentMethodInput(
    val nonce: String,
    val threeDS: Boolean
)
