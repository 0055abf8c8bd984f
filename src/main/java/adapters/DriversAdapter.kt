package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.cyvavan.app.models.violation.DriverShort
import com.tachocloud.app.R

/**
 * Driver rows with a check box each. A row is checked while its id is in checkedIds (the set the
 * caller keeps). The row with id -1 stands for all drivers: checking it goes to the select-all
 * listener, any other row to the driver listener with its position in items.
 */
class DriversAdapter(
    private val items: List<DriverShort>,
    private val checkedIds: Set<Int>
) : RecyclerView.Adapter<DriversAdapter.DriverViewHolder>() {

    private var onDriverChecked: ((Int, Boolean) -> Unit)? = null
    private var onSelectAll: ((Boolean) -> Unit)? = null

    fun setOnDriverCheckedListener(listener: (position: Int, checked: Boolean) -> Unit) {
        onDriverChecked = listener
    }

    fun setOnSelectAllListener(listener: (checked: Boolean) -> Unit) {
        onSelectAll = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DriverViewHolder =
        DriverViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.holder_select_driver, parent, false)
        )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: DriverViewHolder, position: Int) {
        val driver = items[position]
        val checkBox = holder.checkBox
        checkBox.setOnCheckedChangeListener(null)
        checkBox.text = driver.name
        checkBox.isChecked = checkedIds.contains(driver.id)
        checkBox.setOnCheckedChangeListener { _, checked ->
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                if (items[pos].id == ALL_DRIVERS_ID) {
                    onSelectAll?.invoke(checked)
                } else {
                    onDriverChecked?.invoke(pos, checked)
                }
                // The listeners change the checked set, which may tick or untick other rows too.
                notifyDataSetChanged()
            }
        }
    }

    class DriverViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: CheckBox = view.findViewById(R.id.cbDriver)
    }

    private companion object {
        const val ALL_DRIVERS_ID = -1
    }
}
