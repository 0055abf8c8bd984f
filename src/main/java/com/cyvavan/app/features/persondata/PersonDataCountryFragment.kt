/*
 * Shows the country list for the personal-data flow. A tap writes the picked country into the
 * activity-scoped view model and returns to the previous screen. The list is rebuilt each time the
 * observed country changes, with the current code marked as selected.
 */
package com.cyvavan.app.features.persondata

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.tachocloud.app.R
import com.cyvavan.app.flaglists.country.CountryAdapter
import com.cyvavan.app.flaglists.country.CountryBaseFragment
import app.util2.CountryData

class PersonDataCountryFragment : CountryBaseFragment() {

    private val viewModel: PersonDataViewModel by activityViewModels()

    override fun initRecyclerView(countryCode: String?) {
        countryAdapter =
            CountryAdapter(
                selectedCountryCode = countryCode
            )

        countryAdapter.setOnItemClickListener { position: Int ->
            val country = CountryData.getCountries()[position]
            viewModel.updateCountry(Pair(country.first, country.second))

            findNavController().navigateUp()
        }

        // The view is not null here because this runs from the observer registered in
        // onViewCreated.
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.country_list)
        recyclerView.adapter = countryAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The enter transition waits until the observer has built the list and the parent is about
        // to draw.
        postponeEnterTransition()
        viewModel.country.observe(viewLifecycleOwner) { country: Pair<String, String>? ->
            initRecyclerView(countryCode = country?.first)
            // Start the transition once all views have been measured and laid out
            (view.parent as? ViewGroup)?.doOnPreDraw { startPostponedEnterTransition() }
        }
    }
}
