/*
 * Creates and binds rows for ImageItem entries: isForViewType claims them, onCreateViewHolder
 * inflates the image layout, and onBindViewHolder hands the item to the holder, which shows its
 * drawable.
 */
package com.cyvavan.app.features.mypayments.list.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.tachocloud.app.R
import com.cyvavan.app.core.list.BindableHolder
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.mypayments.list.items.ImageItem

class ImageDelegate : AbsListItemAdapterDelegate<ImageItem, DisplayableItem, ImageDelegate.ViewHolder>() {

    override fun isForViewType(item: DisplayableItem, items: MutableList<DisplayableItem>, position: Int): Boolean =
        item is ImageItem

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so layout params resolve against it.
        val view = inflater.inflate(R.layout.holder_image, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        item: ImageItem,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so every change redraws the whole image.
        holder.bind(item)
    }

    class ViewHolder(itemView: View) : BindableHolder<ImageItem>(itemView) {

        /**
         * Looked up once per holder and reused on each bind.
         */
        private val imageView = itemView.findViewById<ImageView>(R.id.image)

        override fun bind(item: ImageItem) {
            imageView.setImageDrawable(ContextCompat.getDrawable(itemView.context, item.imageId))
        }
    }
}
