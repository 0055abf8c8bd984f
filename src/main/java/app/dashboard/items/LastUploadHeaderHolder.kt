package app.dashboard.items

import android.view.View
import com.tachocloud.app.R
import recycler.ListItem

/**
 * Static header row; bindView sets nothing and the layout supplies all content.
 */
class LastUploadHeaderHolder : ListItem {

    override fun bindView(itemView: View) {
    }

    override fun onViewRecycled() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.last_upload_header_holder
    }

}
