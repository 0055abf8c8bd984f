/*
 * Shows a fixed list of StringDrawableItem entries in a RecyclerView, one row per item with a text
 * label and an image. onCreateViewHolder inflates each row from one layout, and onBindViewHolder
 * fills it from the list by position; the list is never changed here.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tachocloud.app.R
import com.cyvavan.app.models.dashboard.business.StringDrawableItem
import app.util2.viewById

class StringDrawableAdapter(private val items: List<StringDrawableItem>) : RecyclerView.Adapter<StringDrawableAdapter.StringDrawableViewHolder>() {

    class StringDrawableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val image: ImageView by viewById(R.id.ivCircleDrawable)
        val title: TextView by viewById(R.id.tvStringLegend)
    
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringDrawableViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.simple_string_icon_row, parent, false)
        return StringDrawableViewHolder(view)
    }

    override fun onBindViewHolder(holder: StringDrawableViewHolder, position: Int) {
        // A position at or past the end of the list leaves the row unbound instead of throwing.
        if (items.size <= position)
            return
        holder.title.text = items[position].type
        holder.image.setImageDrawable(items[position].drawable)
    }

    override fun getItemCount() = items.size
}
