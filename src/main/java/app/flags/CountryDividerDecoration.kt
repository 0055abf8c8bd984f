/*
 * Draws a divider drawable under every visible child of a RecyclerView, spanning the width between
 * the list's left and right padding. Because it draws in onDrawOver, the divider is painted after
 * the children, on top of them.
 */
package app.flags

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tachocloud.app.R

class CountryDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val divider: Drawable

    init {
        // Throws at construction if the drawable lookup returns null.
        divider = ContextCompat.getDrawable(context, R.drawable.country_divider)!!
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams

            // The divider sits directly below each child
            val top = child.bottom + params.bottomMargin
            // The height comes from the drawable itself; for a child bottom of 200 px, no bottom
            // margin and a 2 px drawable, the bounds run from 200 to 202.
            val bottom = top + divider.intrinsicHeight

            divider.setBounds(left, top, right, bottom)
            divider.draw(c)
        }
    }
}
