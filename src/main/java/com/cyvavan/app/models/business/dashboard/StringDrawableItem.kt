/*
 * Pairs a type string with a Drawable that may be null.
 */
package com.cyvavan.app.models.business.dashboard

import android.graphics.drawable.Drawable

data class StringDrawableItem(
    val type: String,
    val drawable: Drawable?
)
