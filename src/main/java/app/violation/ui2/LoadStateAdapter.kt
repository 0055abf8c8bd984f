/*
 * Supplies the header or footer row that a Paging list shows while a page is loading or after a
 * load has failed. Each row is inflated through the holder's shared factory, and a rebind only
 * switches two child views on or off.
 */
package app.violation.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ResourceIds
import com.tachocloud.app.R

class LoadStateAdapter : androidx.paging.LoadStateAdapter<LoadStateAdapter.LoadStateViewHolder>() {
    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
        // Both views are set on every bind, so for a NotLoading state both end up hidden.
        holder.itemView.findViewById<ProgressBar>(ResourceIds.pbPagingLoading).visibility =
            if (loadState is LoadState.Loading) View.VISIBLE else View.GONE

        holder.itemView.findViewById<ConstraintLayout>(ResourceIds.clPagingError).visibility =
            if (loadState is LoadState.Error) View.VISIBLE else View.GONE

    }

    /**
     * The load state is not used here, because every state shares one layout and onBindViewHolder
     * picks what to show.
     */
    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadStateViewHolder {
        return LoadStateViewHolder.factory.create(parent)
    }

    class LoadStateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            val factory = Factory()
        }

        class Factory {
            fun create(parent: ViewGroup): LoadStateViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.load_state_adapter_item, parent, false)
                return LoadStateViewHolder(view)
            }
        }
    }
}
