/*
 * List item carrying company profile data under fixed id 502.
 */
package com.cyvavan.app.features.profile.list.items

import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.profile.model.ProfileData

class CompanyProfileInfoItem(val companyData: ProfileData.Company) : DisplayableItem {
    override val itemId = COMPANY_PROFILE_INFO_ID
    /**
     * Identity-based hash, since this is not a data class.
     */
    override val itemHash: Int = hashCode()

    companion object {
        const val COMPANY_PROFILE_INFO_ID = 502L
    }
}
