/*
 * Lets the user pick a country during registration, sharing the choice through an activity-scoped
 * RegisterViewModel. Each observed country value rebuilds the list with its first element as the
 * selected code and resumes the postponed transition; a click stores the chosen pair and navigates
 * up.
 */
package com.cyvavan.app.features.register.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ResourceIds
import app.util2.CountryData
import com.cyvavan.app.flaglists.country.CountryAdapter
import com.cyvavan.app.flaglists.country.CountryBaseFragment
import androidx.navigation.fragment.NavHostFragment

class RegistrationCountryFragment : CountryBaseFragment() {

    private val viewModel: RegisterViewModel by activityViewModels()

    override fun initRecyclerView(selectedCode: String?) {
        countryAdapter = CountryAdapter(selectedCode)
        countryAdapter.setOnItemClickListener { position ->
            val selected = CountryData.getCountries()[position]
            viewModel.updateCountry(Pair(selected.first, selected.second))
            NavHostFragment.findNavController(this).navigateUp()
        }
        // requireView() needs a created view; in this file it is only reached from the observer
        // set up in onViewCreated.
        requireView().findViewById<RecyclerView>(ResourceIds.country_list).adapter = countryAdapter

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Released by the pre-draw callback below once the list has been built.
        postponeEnterTransition()
        viewModel.country.observe(viewLifecycleOwner) { selected ->
            initRecyclerView(selected?.first)
            // Resume the shared transition once the list has been laid out
            (view.parent as? ViewGroup)?.doOnPreDraw {
                startPostponedEnterTransition()
            }
        }
    }


}
