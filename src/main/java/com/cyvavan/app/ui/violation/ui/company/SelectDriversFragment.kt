/*
 * Lets a user pick drivers from a searchable list kept in a view model shared with the host
 * activity, then confirm the choice. On view creation the fragment postpones its enter transition,
 * asks for drivers and subscribes to three streams. The filtered list rebuilds the adapter and
 * releases the transition, and the UI state switches between progress, list and error views. The
 * saved search query restores the search box before its listeners are attached, after which typed
 * text flows back as the search query and list toggles go to the view model by driver id.
 */
package com.cyvavan.app.ui.violation.ui.company

import adapters.DriversAdapter
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.tachocloud.app.R
import com.cyvavan.app.core.extensions.setHidingHint
import com.cyvavan.app.models.violation.DriverShort
import app.android.util.observeOnce as observeValue
import app.android.util.addTextChangedCallback as onTextChanged
import app.violation.ui.ViolationViewModel

class SelectDriversFragment : Fragment() {

    /**
     * Scoped to the activity, so the selection and search query are shared with the activity and
     * with any fragment that obtains the view model the same way.
     */
    private val viewModel: ViolationViewModel by activityViewModels()
    private lateinit var adapter: DriversAdapter

    private fun setupObservers() {
        viewModel.filteredDriversData.observe(viewLifecycleOwner) { drivers ->
            onDriversLoaded(drivers)
        }

        viewModel.uiStateData.observe(viewLifecycleOwner) { state ->
            onStateChanged(state)
        }

        // The search box is set up only from this callback, so its listeners are attached once the
        // query has been delivered.
        viewModel.searchQueryData.observeValue(viewLifecycleOwner) { query ->
            onSearchTextRestored(query)
        }
    }

    private fun setupSearchEditText() {
        requireView().findViewById<TextInputEditText>(R.id.ietDriverSearch)
            .setHidingHint(getString(R.string.name_surname))

        requireView().findViewById<TextInputEditText>(R.id.ietDriverSearch)
            .onTextChanged { query ->
                viewModel.setSearchQuery(query)
            }

        requireView().findViewById<TextInputEditText>(R.id.ietDriverSearch)
            .setOnEditorActionListener { v, actionId, event ->
                return@setOnEditorActionListener onEditorAction(v, actionId, event)
            }
    }

    /**
     * The selection is applied before leaving, and because the view model belongs to the activity,
     * the result is still held after the back stack pops.
     */
    private fun onConfirmClick(view: View) {
        viewModel.applySelection()
        findNavController().popBackStack()
    }

    /**
     * Each delivery of the filtered list builds a fresh adapter over copies of the drivers that
     * carry only id and name. It then starts the postponed enter transition just before the next
     * draw of the fragment view's parent; if the view has no ViewGroup parent, the transition is
     * not started here.
     */
    private fun onDriversLoaded(drivers: List<DriverShort>) {
        val copy = mutableListOf<DriverShort>()

        drivers.forEach { driver ->
            copy.add(DriverShort(driver.id, driver.name))
        }

        setupAdapter(copy)

        (view?.parent as? ViewGroup)?.let {

            it.doOnPreDraw {
                startPostponedEnterTransition()
            }
        }
    }

    /**
     * Exactly one of progress, list and error is visible for Loading, Success and Error
     * respectively, and any other state hides all three.
     */
    private fun onStateChanged(state: ViolationViewModel.UiState) {
        requireView().findViewById<ProgressBar>(R.id.driverLoading).isVisible =
            state is ViolationViewModel.UiState.Loading

        requireView().findViewById<RecyclerView>(R.id.rvDrivers).isVisible =
            state is ViolationViewModel.UiState.Success

        requireView().findViewById<LinearLayout>(R.id.llSelectDriverError).isVisible =
            state is ViolationViewModel.UiState.Error
    }

    /**
     * A null or empty query leaves the box untouched. Otherwise, for example, "Ann" is set, the
     * cursor moves to position 3 and the box takes focus. The listeners are added after setText,
     * so the restored text is not sent back through setSearchQuery.
     */
    private fun onSearchTextRestored(q: String?) {
        if (!q.isNullOrEmpty()) {
            requireView().findViewById<TextInputEditText>(R.id.ietDriverSearch).apply {
                setText(q)
                setSelection(q.length)
                requestFocus()
            }
        }
        setupSearchEditText()
    }

    private fun setupAdapter(drivers: List<DriverShort>) {
        // Checked ids are read from the view model on every rebuild, so the checks are not held
        // only by an adapter that gets replaced.
        adapter = DriversAdapter(
            items = drivers,
            checkedIds = viewModel.checkedIds
        ).apply {
            // The callback passes a position in the list given to this adapter, which comes from
            // filteredDrivers; the view model gets the id of the driver at that position.
            setOnDriverCheckedListener { pos, checked ->
                viewModel.toggleDriver(drivers[pos].id, checked)
            }
            // Forwards the select-all value to the view model unchanged.
            setOnSelectAllListener {
                viewModel.selectAll(it)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rvDrivers).apply {

            layoutManager = LinearLayoutManager(requireContext())

            adapter = this@SelectDriversFragment.adapter

        }
    }

    /**
     * Enter or the Done action clears focus from the search box. Returning false leaves the event
     * unconsumed, so the editor's default handling still runs.
     */
    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if ((event?.keyCode == KeyEvent.KEYCODE_ENTER) || (actionId == EditorInfo.IME_ACTION_DONE)) {
            requireView().findViewById<com.google.android.material.textfield.TextInputEditText>(R.id.ietDriverSearch)
                .clearFocus()
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_select_drivers, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Held until the first driver list arrives; onDriversLoaded releases it on the parent's
        // next pre-draw.
        postponeEnterTransition()

        // Drivers are requested on every view creation, including when this fragment's view is
        // recreated.
        viewModel.fetchDrivers()
        setupObservers()

        requireView().findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            onConfirmClick(it)
        }
    }
}
