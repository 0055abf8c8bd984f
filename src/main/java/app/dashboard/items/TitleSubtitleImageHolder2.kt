/*
 * Fills a title, image and subtitle layout with empty-state content for either drivers or
 * vehicles, chosen by a type string.
 */
package app.dashboard.items

import android.view.View
import com.tachocloud.app.R
import kotlinx.android.synthetic.main.title_subtitle_image_item.view.*
import v2.ListItem

class TitleSubtitleImageHolder2(private val type: String) : ListItem {

    override fun bind(rootView: View) {
        // Only the exact strings "drivers" and "vehicles" are handled. Any other value binds
        // nothing, and the view keeps its inflated or earlier content.
        when (type) {
            "drivers" -> {
                rootView.title1.text = rootView.context.getString(R.string.empty_driver_board_text)
                rootView.image.setImageResource(R.drawable.private_ic_add_driver)
                rootView.subtitle1.text = rootView.context.getString(R.string.download_driver_card)
            }

            "vehicles" -> {
                rootView.title1.text = rootView.context.getString(R.string.empty_vehicle_title)
                rootView.image.setImageResource(R.drawable.private_ic_empty_vehicle)
                rootView.subtitle1.text = rootView.context.getString(R.string.empty_vehicle_subtitle)
            }
        }
    }

    override fun onRecycled() {
    }

    /**
     * Both types use the same layout and differ only in the strings and drawable set in bind.
     */
    override val layoutRes: Int get() {
        return R.layout.title_subtitle_image_item
    }
}
