/*
 * Common contract for input rows, letting list code read hint, value, error and callback without
 * knowing the concrete item.
 */
package com.cyvavan.app.features.profiledetails.list.items

import com.cyvavan.app.core.list.DisplayableItem

internal interface IInputItem : DisplayableItem
{
    val hintId: Int
    val value: String
    val error: String?
    val inputType: Int
    val isLastInputItem: Boolean
    var actionChanged: ((String) -> Unit)?
}
