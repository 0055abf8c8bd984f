package com.cyvavan.app.flaglists.phone

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import com.tachocloud.app.R
import com.cyvavan.app.core.extensions.setHidingHint
import app.flags.FlagListFragment
import app.android.util.addTextChangedCallback as onTextChange
import kotlinx.android.synthetic.main.fragment_phone_list.view.*

abstract class PhoneListFragment : FlagListFragment() {

    // Created with the fragment, so it outlives view recreation and keeps the last filter.
    protected val phoneAdapter = PhoneAdapter()

    // Fragment-scoped, so the query survives configuration changes.
    private val phoneViewModel : PhoneViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_phone_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSearchEditText()
        setupSearchObserver()
    }


    /**
     * Setup required properties and listeners for the search EditText
     */
    private fun setupSearchEditText() {
        // The view is non-null only between onCreateView and onDestroyView.
        view!!.ietPhoneSearch.apply {
            // Setup hiding hint with initial hint
            setHidingHint(getString(R.string.registration_country))

            // Pass each text change to the view model as the search query
            onTextChange {
                phoneViewModel.updateQuery(it)
            }

            // Enter or Done only drops focus. Returning false leaves the default editor action
            // handling in place.
            setOnEditorActionListener { _, pressedButton, event ->
                if (event?.keyCode == KeyEvent.KEYCODE_ENTER
                    || pressedButton == EditorInfo.IME_ACTION_DONE
                )
                    view!!.ietPhoneSearch.clearFocus()

                return@setOnEditorActionListener false
            }
        }
    }

    /**
     * Setup listener to search query changes
     */
    private fun setupSearchObserver() {
        // Tied to the view lifecycle, so the observer goes away with the view. The current query,
        // "" at first, is delivered at once, so the list is filtered on every view creation.
        phoneViewModel.query.observe(viewLifecycleOwner) { query ->
            // Move the cursor to the end of a non-empty query and focus the search field
            if (!query.isNullOrEmpty()) {
                view!!.ietPhoneSearch.apply {
                    setSelection(query.length) // Set selection to the end of query
                    requestFocus() // Focus the search field
                }
            }
            // Filter countries list according to query
            phoneAdapter.filterCountries(query)
        }
    }

}
