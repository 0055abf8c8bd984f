/*
 * Row that shows an instruction text from a string resource.
 */
package app.dashboard.items

import android.view.View
import androidx.annotation.StringRes
import com.tachocloud.app.R
import kotlinx.android.synthetic.main.simple_instructions_holder.view.*
import v2.ListItem

class SimpleInstructionsHolder(@StringRes private var instructionId: Int) : ListItem {

    override val layoutRes: Int
        get() = R.layout.simple_instructions_holder

    override fun bind(rootView: View) {
        rootView.instructionText.text = rootView.context.getString(instructionId)
    }

    override fun onRecycled() {
    }

    /**
     * Changes only the stored id. The view shows the new text after the next bind.
     */
    fun setInstructionId(id: Int) {
        instructionId = id
    }
}
