/*
 * Paging adapter that binds Violation2 items into either company or private view holders, chosen
 * once by the list type given at construction.
 */
package app.violation.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.violation.model.Violation2
import com.tachocloud.app.R

class ViolationAdapter(diffCallback: DiffUtil.ItemCallback<Violation2>, private val type: ViolationListType)
    : PagingDataAdapter<Violation2, ViolationViewHolder>(diffCallback) {
    enum class ViolationListType { COMPANY, PRIVATE }

    override fun onBindViewHolder(holder: ViolationViewHolder, position: Int) {
        // getItem can return null for a placeholder that has not loaded yet, and both holders
        // accept null.
        val violation: Violation2? = getItem(position)
        holder.bind(violation)
    }

    /**
     * viewType is ignored, so every holder this adapter creates uses the layout that matches its
     * list type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViolationViewHolder {
        return if (type == ViolationListType.COMPANY) {
            ViolationViewHolder.CompanyViolationViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.holder_violation_detail_company, parent, false)
            )
        } else {
            ViolationViewHolder.PrivateViolationViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_violation_detail_private, parent, false))
        }
    }
}
