/*
 * Progress row whose bind sets nothing; the progress_row layout supplies everything it shows.
 */
package app.dashboard.items

import android.view.View
import com.tachocloud.app.R
import v2.ListItem

class ProgressHolder : ListItem {

    override fun bind(itemView: View) {
    }

    override fun onRecycled() {

    }

    override val layoutRes: Int get() {
        return R.layout.progress_row
    }
}
