/*
 * Row with a title, a subtitle and an image, each given as a resource id at construction. bind
 * resolves the two strings through the view's context and sets the image directly. There is no
 * subscription or other state to clear when the row is recycled.
 */
package app.dashboard.items

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.tachocloud.app.R
import kotlinx.android.synthetic.main.title_subtitle_image_holder.view.*
import v2.ListItem

class TitleSubtitleImageHolder(@StringRes private val titleId: Int,
                               @StringRes private val subtitleId: Int,
                               @DrawableRes private val imageId: Int) : ListItem {

    override fun bind(rootView: View) {
        rootView.titleText.text = rootView.context.getString(titleId)
        rootView.subtitle.text = rootView.context.getString(subtitleId)
        rootView.image.setImageResource(imageId)
    }

    override val layoutRes: Int
        get() = R.layout.title_subtitle_image_holder

    override fun onRecycled() {

    }
}
