/*
 * Legend row that tints a circle with a colour string and shows its title next to it.
 */
package app.dashboard.items

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.tachocloud.app.R
import kotlinx.android.synthetic.main.legend_item.view.*
import v2.ListItem

class LegendHolder(private val title: String, private val color: String) : ListItem {

    override fun bind(rootView: View) {
        // The cast assumes the layout's circle background is a GradientDrawable and throws
        // otherwise. parseColor throws on a string it cannot read, while a form like "#RRGGBB" is
        // accepted.
        val drawable = rootView.circle.background as GradientDrawable
        drawable.setColor(Color.parseColor(color))
        rootView.legendTitle.text = title
    }

    override val layoutRes: Int
        get() = R.layout.legend_item

    override fun onRecycled() {

    }
}
