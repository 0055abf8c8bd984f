package v2

import android.view.View
import androidx.annotation.LayoutRes

/**
 * One row of a list shown by an ItemDispatcher. The layout resource is also the row's view type.
 */
interface ListItem {

    @get:LayoutRes
    val layoutRes: Int

    fun bind(rootView: View)

    fun onRecycled()
}
