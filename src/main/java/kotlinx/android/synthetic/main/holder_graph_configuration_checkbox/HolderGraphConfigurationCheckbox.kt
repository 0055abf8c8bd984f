package kotlinx.android.synthetic.main.holder_graph_configuration_checkbox

import android.widget.CheckBox
import com.tachocloud.app.R
import kotlinx.android.extensions.LayoutContainer

/** Views of layout holder_graph_configuration_checkbox, looked up by id in a layout container. */
val LayoutContainer.checkbox_graph_configuration: CheckBox
    get() = containerView!!.findViewById(R.id.checkbox_graph_configuration)
