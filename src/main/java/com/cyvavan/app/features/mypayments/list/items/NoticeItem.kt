/*
 * Row model holding one string resource id for the notice row.
 */
package com.cyvavan.app.features.mypayments.list.items

import androidx.annotation.StringRes

import com.cyvavan.app.core.list.DisplayableItem

data class NoticeItem(@StringRes val contentId: Int) : DisplayableItem {

	override val itemId = NOTICE_TYPE
	/**
	 * Computed once at construction from the data-class hash of contentId, so equal ids give equal
	 * hashes.
	 */
	override val itemHash = hashCode()

	companion object {
		private const val NOTICE_TYPE = 14L
	}
}
