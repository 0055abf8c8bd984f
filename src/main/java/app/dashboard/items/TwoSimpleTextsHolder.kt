/*
 * Shows one required and one optional text line, both given as string resource ids.
 */
package app.dashboard.items

import android.view.View
import com.tachocloud.app.R
import kotlinx.android.synthetic.main.holder_two_simple_texts.view.*
import v2.ListItem

class TwoSimpleTextsHolder(
    private val firstString: Int,
    private val secondString: Int?
) : ListItem {

    override fun bind(rootView: View) {
        with (rootView) {
            val context = rootView.context
            tv_1.text = context.getString(firstString)
            // A null second id hides the line, and a non-null id sets its text and makes it
            // visible again on a reused view.
            secondString?.let {
                tv_second_black_line.text = context.getString(it)
                tv_second_black_line.visibility = View.VISIBLE
            } ?: run { tv_second_black_line.visibility = View.GONE }
        }
    }

    override fun onRecycled() {}

    override val layoutRes: Int get() = R.layout.holder_two_simple_texts
}
