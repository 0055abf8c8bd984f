/*
 * Describes one input row of the profile-details list, carrying its hint resource, current text,
 * optional error and a change callback.
 */
package com.cyvavan.app.features.profiledetails.list.items

internal data class FirstInputItem
(
    override val hintId: Int,
    override val value: String,
    override val error: String?,
    override val inputType: Int,
    override val isLastInputItem: Boolean = false
) : IInputItem
{
    companion object {
        private const val FIRST_INPUT_TYPE = 8L
    }

    override var actionChanged: ((String) -> Unit)? = null

    override val itemId: Long = FIRST_INPUT_TYPE
    // Computed once from the constructor fields only, so assigning actionChanged later leaves this
    // hash unchanged.
    override val itemHash: Int = this.hashCode()
}
