// Hand-written stand-in for the kotlin-android-extensions accessors of layout dialog_violation_detail.
package kotlinx.android.synthetic.main.dialog_violation_detail

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import com.tachocloud.app.R

/**
 * Every getter calls requireView(), which throws IllegalStateException when the fragment has no
 * view. Read these only between onCreateView returning a view and onDestroyView.
 */
val Fragment.tv_time: TextView
    get() = requireView().findViewById(R.id.tv_time)

val Fragment.tv_title: TextView
    get() = requireView().findViewById(R.id.tv_title)

val Fragment.tv_violation_description: TextView
    get() = requireView().findViewById(R.id.tv_violation_description)

val Fragment.tv_violation_reason: TextView
    get() = requireView().findViewById(R.id.tv_violation_reason)

val Fragment.tv_comment_driver: TextView
    get() = requireView().findViewById(R.id.tv_comment_driver)

val Fragment.managers_comment: TextView
    get() = requireView().findViewById(R.id.managers_comment)

/**
 * Declared as AppCompatEditText, so the view with this id must be that class or a subclass of it.
 */
val Fragment.et_comment_driver: AppCompatEditText
    get() = requireView().findViewById(R.id.et_comment_driver)

val Fragment.et_comment_manager: AppCompatEditText
    get() = requireView().findViewById(R.id.et_comment_manager)

/**
 * The driver and manager sides each have their own edit icon, submit icon and progress bar, told
 * apart by the _driver and _manager ids.
 */
val Fragment.ic_edit_driver: ImageView
    get() = requireView().findViewById(R.id.ic_edit_driver)

val Fragment.ic_edit_manager: ImageView
    get() = requireView().findViewById(R.id.ic_edit_manager)

val Fragment.ic_submit_driver: ImageView
    get() = requireView().findViewById(R.id.ic_submit_driver)

val Fragment.ic_submit_manager: ImageView
    get() = requireView().findViewById(R.id.ic_submit_manager)

/**
 * Each read repeats requireView() and a tree walk, so code that toggles these bars often pays for
 * the lookup every time.
 */
val Fragment.pg_loading_driver: ProgressBar
    get() = requireView().findViewById(R.id.pg_loading_driver)

val Fragment.pg_loading_manager: ProgressBar
    get() = requireView().findViewById(R.id.pg_loading_manager)
