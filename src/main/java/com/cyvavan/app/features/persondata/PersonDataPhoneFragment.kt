/*
 * Shows a country phone-code list, stores the picked code in an activity-scoped view model and
 * navigates back. The view setup postpones the enter transition, wires the list, then resumes the
 * transition once the parent layout is about to draw.
 */
package com.cyvavan.app.features.persondata

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.cyvavan.app.flaglists.phone.PhoneListFragment
import app.resources2.ResourceIds

class PersonDataPhoneFragment : PhoneListFragment() {
    private val personViewModel: PersonDataViewModel by activityViewModels()

    override fun initRecyclerView(s: String?) {

        phoneAdapter.setOnItemClickListener {
            // The click callback receives the clicked position, which indexes the adapter's
            // country list.
            val phoneCode = phoneAdapter.getCountries()[it]
            personViewModel.updatePhoneCode(Pair(phoneCode.first, phoneCode.second))
            // Return to the previous screen once a phone code is picked
            findNavController().navigateUp()
        }
        // This must run only once the fragment's view exists, as it does from onViewCreated, or
        // the non-null assertion throws.
        view!!.findViewById<RecyclerView>(ResourceIds.country_list).adapter = phoneAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Holds the enter transition until the list is attached and the parent's first pre-draw
        // fires.
        postponeEnterTransition()
        initRecyclerView("")
        (view.parent as? ViewGroup)?.doOnPreDraw {
            startPostponedEnterTransition()
        }
    }
}
