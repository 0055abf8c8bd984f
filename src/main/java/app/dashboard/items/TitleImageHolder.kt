/*
 * Row that pairs a title from a string resource with an image from a drawable resource. Both ids
 * are fixed at construction and applied on every bind, and nothing needs releasing when the row is
 * recycled.
 */
package app.dashboard.items

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.tachocloud.app.R
import kotlinx.android.synthetic.main.title_image_holder.view.*
import v2.ListItem

class TitleImageHolder(@StringRes private val titleId: Int,
                       @DrawableRes private val imageId: Int) : ListItem {

    override fun bind(rootView: View) {
        rootView.titleText.text = rootView.context.getString(titleId)
        rootView.image.setImageResource(imageId)
    }

    override val layoutRes: Int
        get() = R.layout.title_image_holder

    override fun onRecycled() {

    }
}
