package app.dashboard.items

import android.view.View
import com.tachocloud.app.R
import recycler.ListItem

/**
 * Static loading row; nothing to bind, the layout supplies the content.
 */
class ProgressHolder : ListItem {

    override fun bindView(itemView: View) {
    }

    override fun onViewRecycled() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.progress_row
    }
}
