package app.violation.ui2

import androidx.recyclerview.widget.DiffUtil
import app.violation.model.Violation2

/*
* a DiffUtil is a utility class that calculates the difference between two lists
* */

object ViolationDiffCallback : DiffUtil.ItemCallback<Violation2>() {

    /**
     * Identity is full equality, so a row whose content changed is treated as removed and
     * re-added.
     */
    override fun areItemsTheSame(oldItem: Violation2, newItem: Violation2): Boolean {
        return oldItem == newItem
    }


    override fun areContentsTheSame(oldItem: Violation2, newItem: Violation2): Boolean {
        return oldItem == newItem
    }
}
