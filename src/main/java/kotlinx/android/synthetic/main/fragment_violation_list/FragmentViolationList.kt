/*
 * Fragment properties that find the violation list's views by id, each read calling requireView()
 * and then findViewById. requireView() throws IllegalStateException when the fragment has no view,
 * so reads belong between onCreateView and onDestroyView.
 */
package kotlinx.android.synthetic.main.fragment_violation_list

import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.tachocloud.app.R

/** Views of layout fragment_violation_list, looked up by id in the fragment's view. */
val Fragment.rvViolationList: RecyclerView
    get() = requireView().findViewById(R.id.rvViolationList)

val Fragment.clNoViolationDetails: ConstraintLayout
    get() = requireView().findViewById(R.id.clNoViolationDetails)

val Fragment.clErrorNetworkViolationList: ConstraintLayout
    get() = requireView().findViewById(R.id.clErrorNetworkViolationList)

val Fragment.pbViolationInitialLoading: ProgressBar
    get() = requireView().findViewById(R.id.pbViolationInitialLoading)

/**
 * These search the whole fragment view. If the same id also appears in list rows, the first match
 * the lookup finds is returned.
 */
val Fragment.tv_nameSurname: TextView
    get() = requireView().findViewById(R.id.tv_nameSurname)

val Fragment.tv_severityDescription: TextView
    get() = requireView().findViewById(R.id.tv_severityDescription)
