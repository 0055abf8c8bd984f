/*
 * Describes list items whose whole content is a fixed placeholder layout chosen by type; bind and
 * onRecycled do nothing.
 */
package app.dashboard2

import android.view.View
import com.tachocloud.app.R
import v2.ListItem

class TypedPlaceholderItem(private val type: PlaceholderType) : ListItem {

    enum class PlaceholderType {
        PRIVATE_CARD_ROW, PRIVATE_DOUBLE_STRING, PRIVATE_VIOLATION,

        COMPANY_LAST_UPLOAD, COMPANY_RISK_SCORE, COMPANY_CARD_EXP
    }

    override fun onRecycled() {}
    override fun bind(rootView: View) {}

    override val layoutRes: Int get() {
        // The when covers every enum constant with no else branch, so a new constant will not
        // compile until it is given a layout here.
        return when (type) {
            PlaceholderType.PRIVATE_CARD_ROW -> R.layout.dashboard_card_row_placeholder
            PlaceholderType.PRIVATE_DOUBLE_STRING -> R.layout.double_string_section_placeholder
            PlaceholderType.PRIVATE_VIOLATION -> R.layout.violation_detail_private_placeholder

            PlaceholderType.COMPANY_LAST_UPLOAD -> R.layout.last_upload_item_placeholder
            PlaceholderType.COMPANY_RISK_SCORE -> R.layout.risk_score_item_placeholder
            PlaceholderType.COMPANY_CARD_EXP -> R.layout.card_expiration_item_placeholder
        }
    }
}
