/*
 * Splits each grid line's spacing among its cells so that every cell gets equal offsets, working
 * from the adapter position alone. For example, with spanCount 3 and spacing 30, the three columns
 * get 30/10, 20/20 and 10/30 with edges, and 0/20, 10/10 and 20/0 without. Either way,
 * neighbouring offsets add up to 30.
 */
package decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing of [spacing] px between the cells of a grid of [spanCount] columns (rows when
 * [isHorizontal]); with [includeEdge] the outer edges get the same spacing too.
 */
class SpacingDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val isHorizontal: Boolean,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Items with no adapter position, such as ones being removed, get no offsets from this
        // decoration.
        if (position == RecyclerView.NO_POSITION) return
        // Assumes every item takes exactly one span.
        val column = position % spanCount
        val across: Int
        val before: Int
        if (includeEdge) {
            across = spacing - column * spacing / spanCount
            before = if (position < spanCount) spacing else 0
        } else {
            across = column * spacing / spanCount
            before = if (position >= spanCount) spacing else 0
        }
        val acrossEnd = if (includeEdge) (column + 1) * spacing / spanCount else spacing - (column + 1) * spacing / spanCount
        if (isHorizontal) {
            outRect.top = across
            outRect.bottom = acrossEnd
            outRect.left = before
            // With edges, every item also gets the full spacing after it. Without edges, only the
            // spacing before each row after the first separates them.
            outRect.right = if (includeEdge) spacing else 0
        } else {
            outRect.left = across
            outRect.right = acrossEnd
            outRect.top = before
            outRect.bottom = if (includeEdge) spacing else 0
        }
    }
}
