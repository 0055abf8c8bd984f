/*
 * Row model holding one drawable resource id for the image row.
 */
package com.cyvavan.app.features.mypayments.list.items

import androidx.annotation.DrawableRes

import com.cyvavan.app.core.list.DisplayableItem

data class ImageItem(@DrawableRes val imageId: Int) : DisplayableItem {

	override val itemId = IMAGE_TYPE
	/**
	 * Computed once at construction from the data-class hash of imageId, so equal ids give equal
	 * hashes.
	 */
	override val itemHash = hashCode()

	companion object {
		private const val IMAGE_TYPE = 13L
	}
}
