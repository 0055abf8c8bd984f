/*
 * Pairs a type string with a drawable that may be null.
 */
package com.cyvavan.app.models.dashboard.business

import android.graphics.drawable.Drawable

data class StringDrawableItem(
    val type: String,
    val drawable: Drawable?
)
