/*
 * Hosts the nested navigation graph for the activity screens inside DriverActivity, and keeps that
 * activity's toolbar, tab bar, pager swiping and notification menu item in step with the current
 * destination. onViewCreated builds the view model and takes the NavController from the child
 * NavHostFragment. It then wires back handling, the toolbar and a destination listener, in that
 * order, because the first two read navController. The listener is kept in a field so that
 * onDestroyView can detach it.
 */
package app.activitygraph.root

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.features.dashboard.real.driver.DriverActivity

class ActivityGraphRootFragment : Fragment() {

    private lateinit var viewModel: ActivityGraphViewModel
    private lateinit var navController: NavController
    /**
     * Holds the same listener instance added in onViewCreated so it can be removed later; it is
     * null before creation and after teardown.
     */
    private var mOnDestinationChangedListener: NavController.OnDestinationChangedListener? = null

    /**
     * Registers one of two back paths depending on how SDK_INT compares with tiramisuSdkValue.
     * Both finish the host activity when navController.navigateUp() returns false.
     */
    private fun overrideOnBackPressed() {
        val version = Build.VERSION.SDK_INT
        val tiramisuSdkValue = 10_000
        if (version >= tiramisuSdkValue)
            requireActivity().onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) {
                handleBackPress()
            }
        else
            requireActivity()
                .onBackPressedDispatcher.addCallback(
                    viewLifecycleOwner,
                    object : OnBackPressedCallback(true) {
                        override fun handleOnBackPressed() {
                            // Handle the back button event
                            if (!navController.navigateUp()) {
                                requireActivity().finish()
                            }
                        }
                    })
    }

    /**
     * Used by the OnBackInvokedDispatcher path; when navigateUp finds nothing to pop in the nested
     * graph, the whole activity closes.
     */
    private fun handleBackPress() {
        if (!navController.navigateUp()) {
            requireActivity().finish()
        }
    }

    /**
     * Switches the host activity's chrome between the list and chart destinations; any other
     * destination id leaves everything as it is.
     */
    private fun onDestinationChanged(
        tabLayout: TabLayout,
        activityGraphFragment: ActivityGraphRootFragment,
        activity: DriverActivity,
        title: String,
        controller: NavController,
        destination: NavDestination,
        args: Bundle?
    ) {
        when (destination.id) {
            // On the list, the tab bar slides back in, pager swiping is allowed again and the
            // notification item returns; invalidateOptionsMenu makes the activity rebuild its menu
            // so the flag takes effect.
            R.id.activityGraphListFragment -> {
                activity.supportActionBar?.title = title
                activity.findViewById<ViewPager2>(R.id.pager).isUserInputEnabled = true
                activity.showNotificationItem = true
                activity.invalidateOptionsMenu()
                // The visibility check stops the slide-in from replaying when the list is reached
                // while the tabs are already shown.
                if (tabLayout.visibility != View.VISIBLE) {
                    activityGraphFragment.slide(tabLayout, true)
                }
            }

            R.id.chartFragment -> {
                // On the chart, the tabs slide out and the pager stops responding to swipes for as
                // long as the chart is shown.
                if (tabLayout.visibility == View.VISIBLE) {
                    activityGraphFragment.slide(tabLayout, false)
                }
                activity.findViewById<ViewPager2>(R.id.pager).isUserInputEnabled = false
                activity.showNotificationItem = false
                activity.invalidateOptionsMenu()
            }
        }
    }

    private fun setupToolbar(activity: DriverActivity, title: String) {
        // For a company user no destination is top-level, so the toolbar shows an up arrow even on
        // the list; for others the list is top-level and shows none.
        val top = if (activity.isCompany) {
            emptySet()
        } else {
            setOf(R.id.activityGraphListFragment)
        }
        // NavigationUI calls this fallback when navigateUp cannot go back in the graph, so the up
        // arrow on the first screen closes DriverActivity; returning true reports the action as
        // handled.
        val navigateUpCallback: () -> Boolean = {
            requireActivity().finish()
            true
        }
        val configuration = AppBarConfiguration.Builder(top).setDrawerLayout(null)
            .setFallbackOnNavigateUpListener(navigateUpCallback)
            .build()
        val toolbar = activity.findViewById<MaterialToolbar>(R.id.toolbar)
        NavigationUI.setupWithNavController(toolbar, navController, configuration)
        activity.supportActionBar?.title = title
    }

    /**
     * Moves the view vertically by its own height. Showing moves it from one height below its
     * place up to its place, and hiding moves it down by one height. For a 120-pixel tab bar,
     * showing animates the y offset from 120 to 0.
     */
    private fun slide(view: View, visible: Boolean) {
        val animate: TranslateAnimation =
            if (visible) TranslateAnimation(
                0f, 0f,
                view.height.toFloat(), 0f
            ) else TranslateAnimation(
                0f, 0f,
                0f, view.height.toFloat()
            )
        animate.duration = resources.getInteger(R.integer.slide_anim_duration).toLong()
        // When showing, the view becomes VISIBLE before the animation starts, so the slide is
        // drawn. When hiding, it becomes GONE once the animation ends.
        if (visible) {
            view.visibility = View.VISIBLE
        } else animate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.GONE
            }
            override fun onAnimationRepeat(animation: Animation) {}
        })
        view.startAnimation(animate)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_activity_graph_root,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory gets the stored apiKey, the stored time zone and the driver_id argument; a
        // missing bundle or key gives driverId 0. ViewModelProvider keeps one instance per owner,
        // so the factory runs only when none exists yet.
        viewModel = ViewModelProvider(
            this,
            ActivityGraphViewModel.ViewModelFactory(
                apiKey = App.instance.userPreferencesComponent.userPreferences.getString("apiKey", ""),
                timeZone = App.instance.userPreferencesComponent.userPreferences.getString("time_zone", ""),
                driverId = arguments?.getInt("driver_id", 0) ?: 0
            )
        ).get(ActivityGraphViewModel::class.java)
        // The cast requires the layout to hold a NavHostFragment with id nav_host_fragment;
        // otherwise it throws.
        val host = childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = host.navController
        val activity = requireActivity() as DriverActivity
        // Company users keep the activity's current title and others see the app name; the same
        // title is applied again each time the list destination is shown.
        val title = if (activity.isCompany) {
            activity.title
        } else {
            getString(R.string.app_name)
        }
        // navController must already be assigned here, since both calls read the lateinit field.
        overrideOnBackPressed()
        setupToolbar(activity, title)
        val tabLayout = activity.findViewById<TabLayout>(R.id.tab_layout)
        val listener = NavController.OnDestinationChangedListener { controller, destination, args ->
            onDestinationChanged(tabLayout, this, activity, title, controller, destination, args)
        }
        mOnDestinationChangedListener = listener
        // Navigation calls a newly added listener right away for the current destination, so the
        // tabs and toolbar match the start screen without waiting for a navigation.
        navController.addOnDestinationChangedListener(listener)
    }

    override fun onDestroyView() {
        // Removing the listener stops it from touching the tab bar and pager after this view is
        // gone, since it holds the activity and tabLayout.
        mOnDestinationChangedListener?.let { navController.removeOnDestinationChangedListener(it) }
        mOnDestinationChangedListener = null
        super.onDestroyView()
    }
}
