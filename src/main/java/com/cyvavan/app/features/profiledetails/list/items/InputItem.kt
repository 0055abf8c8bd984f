/*
 * Same shape as the first input row but with its own fixed itemId, so the two row kinds identify
 * separately.
 */
package com.cyvavan.app.features.profiledetails.list.items

internal data class InputItem
(
    override val hintId: Int,
    override val value: String,
    override val error: String?,
    override val inputType: Int,
    override val isLastInputItem: Boolean = false
) : IInputItem
{
    companion object {
        private const val INPUT_TYPE = 6L
    }

    override var actionChanged: ((String) -> Unit)? = null

    // Every InputItem reports this one id, whatever its values.
    override val itemId: Long = INPUT_TYPE
    override val itemHash: Int = this.hashCode()
}
