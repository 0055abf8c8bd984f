/*
 * Static header row: bind sets nothing, so only the layout's own content appears.
 */
package app.dashboard.items

import android.view.View
import com.tachocloud.app.R
import v2.ListItem

class LastUploadHeaderHolder : ListItem {

    override fun bind(itemView: View) {
    }

    override fun onRecycled() {

    }

    override val layoutRes: Int get() {
        return R.layout.last_upload_header_holder
    }

}
