/*
 * Base fragment for flag lists. It inflates the flag list layout and, once the view exists, adds a
 * country divider to the list found by ResourceIds.country_list. Subclasses supply
 * initRecyclerView, whose query defaults to null.
 */
package app.flags

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ResourceIds
import com.tachocloud.app.R

abstract class FlagListFragment : Fragment() {
    private fun setCountryRecyclerDivider() {
        // This is called only from onViewCreated, when the fragment's view is already set, so
        // view!! does not throw there.
        view!!.findViewById<RecyclerView>(ResourceIds.country_list)
            .addItemDecoration(CountryDividerDecoration(requireContext()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.fragment_flag_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setCountryRecyclerDivider()
    }

    abstract fun initRecyclerView(query: String? = null)
}
