package com.cyvavan.app.features.persondata

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.cyvavan.app.flaglists.phone.PhoneListFragment
import p0.d_2
import app.resources2.ResourceIds

class PersonDataPhoneFragment : PhoneListFragment() {
    private val personViewModel: PersonDataViewModel by activityViewModels()

    override fun initRecyclerView(s: String) {

        phoneAdapter.setOnItemClick {
            // The click callback passes the item's position in the adapter list.
            val phoneCode = phoneAdapter.getItems()[it]
            personViewModel.updatePhoneCode(Pair(phoneCode.first, phoneCode.second))
            // Return to the previous screen once a phone code is picked
            d_2.a(this).S()
        }
        // The fragment view must already exist; onViewCreated calls this after super.
        view!!.findViewById<RecyclerView>(ResourceIds.rv_phone_list).adapter = phoneAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hold the enter transition until the parent's next pre-draw, so it starts once the list
        // has its adapter.
        postponeEnterTransition()
        initRecyclerView("")
        (view.parent as? ViewGroup)?.doOnPreDraw {
            startPostponedEnterTransition()
        }
    }
}
