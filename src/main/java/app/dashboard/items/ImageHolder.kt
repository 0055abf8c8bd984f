/*
 * Shows one drawable resource in an image row.
 */
package app.dashboard.items

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.tachocloud.app.R
import v2.ListItem

class ImageHolder(@DrawableRes imgId : Int) : ListItem {

    /**
     * Starts as imgId; bind reads it each time, so changing it before a rebind swaps the image.
     */
    var imageRes = imgId

    override fun bind(itemView: View) {
        itemView.findViewById<ImageView>(R.id.imageIv).setImageResource(imageRes)
    }

    override fun onRecycled() {

    }

    override val layoutRes: Int get() {
        return R.layout.simple_image_holder
    }

}
