/*
 * Shows the demo activity graph from a bundled JSON chart, kept in a DemoActivityGraphViewModel
 * scoped to this fragment and built with the stored time zone and the subscription flag. A child
 * NavHostFragment's controller drives the host activity's toolbar and back handling. Each switch
 * between list and chart shows or hides the activity's tab bar and turns pager swiping on or off.
 * The view model must exist before the chart is read, and the controller before back handling and
 * the toolbar are set up.
 */
package com.cyvavan.app.features.dashboard.demo.driver.ui.activitygraph.root

import android.content.res.AssetManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.features.dashboard.demo.driver.DemoDriverActivity
import com.cyvavan.app.models.activitygraph.activity.ActivitiesModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DemoActivityGraphRootFragment : Fragment() {

    private lateinit var viewModel: DemoActivityGraphViewModel
    private lateinit var navController: NavController

    /**
     * Read from the fragment arguments in onCreate; stays false when there are no arguments or no
     * such key.
     */
    private var isSubscriptionExpired: Boolean = false

    /**
     * Reads demo_chart.json from the App instance's assets and maps it with Gson, which returns
     * null for empty input; readDemoChart then skips the update.
     */
    private fun fromFile(): ActivitiesModel? {
        val gson = Gson()

        val assetManager: AssetManager = App.instance.assets

        val inputAsString: String = assetManager.readAssetsFile("demo_chart.json")

        return gson.fromJson(inputAsString, ActivitiesModel::class.java)
    }

    /**
     * use closes the reader even when reading throws.
     */
    private fun AssetManager.readAssetsFile(fileName: String): String =
        open(fileName).bufferedReader().use { it.readText() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            isSubscriptionExpired = arguments?.getBoolean("is_subscription_expired") ?: false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_activity_graph_demo_root, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The time zone falls back to an empty string when none is stored. ViewModelProvider
        // reuses an existing instance for this fragment, so these values only count on first
        // creation.
        val factory = DemoActivityGraphViewModel.DemoActivityGraphViewModelFactory(
            App.instance.userPreferencesComponent.userPreferences.getString("time_zone", ""),
            isSubscriptionExpired
        )
        viewModel = ViewModelProvider(this, factory)[DemoActivityGraphViewModel::class.java]

        readDemoChart()

        val navHostFragment = childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        val demoDriverActivity = requireActivity() as DemoDriverActivity

        val title = getString(R.string.app_name)

        overrideOnBackPressed()
        setupToolbar(demoDriverActivity, title)
        val tabLayout = demoDriverActivity.findViewById<TabLayout>(R.id.tab_layout)

        // The tab bar and pager belong to the host activity, so each destination resets them: the
        // list slides the tabs in and allows swiping, and the chart slides them out and blocks
        // swiping.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.demoActivityGraphListFragment -> {
                    demoDriverActivity.supportActionBar?.title = title

                    val segmentedEnableGesture = demoDriverActivity.findViewById<ViewPager2>(R.id.pager)
                    segmentedEnableGesture.isUserInputEnabled = true

                    demoDriverActivity.invalidateOptionsMenu()

                    // Slides in only when the tab layout is not already visible, so the animation
                    // is not replayed.
                    val isTabMenuHidden = tabLayout.visibility == View.VISIBLE
                    if (isTabMenuHidden.not()) {
                        slide(tabLayout, true)
                    }
                }

                R.id.demoChartFragment -> {
                    val isTabMenuHidden = tabLayout.visibility == View.VISIBLE
                    if (isTabMenuHidden) {
                        slide(tabLayout, false)
                    }
                    val segmentedEnableGesture = demoDriverActivity.findViewById<ViewPager2>(R.id.pager)
                    segmentedEnableGesture.isUserInputEnabled = false

                    demoDriverActivity.invalidateOptionsMenu()
                }
            }

        }
    }

    /**
     * Passes only the first data entry, its styles and false as the third value; updateDemoData
     * ignores this when data is already set, so a recreated view keeps the current value.
     */
    private fun readDemoChart() {
        val activitiesModel = fromFile()
        if (activitiesModel == null) {
            return
        }
        viewModel.updateDemoData(
            Triple(
                activitiesModel.data.first(), activitiesModel.styles, false
            )
        )
    }

    private fun overrideOnBackPressed() {
        // Both branches pop the nested back stack first and finish the activity only when nothing
        // is left to pop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUR_DEVELOPMENT) {
            requireActivity().onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT) {
                if (navController.popBackStack()
                        .not()
                ) requireActivity().finish()
            }
        } else {
            // Tied to viewLifecycleOwner, so the callback is removed when this fragment's view is
            // destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (navController.popBackStack().not()) requireActivity().finish()
                }
            })
        }
    }

    private fun setupToolbar(demoDriverActivity: DemoDriverActivity, title: String) {
        // The list is top-level, so the toolbar shows no up arrow there; when navigating up fails,
        // the fallback finishes the activity.
        val appBarConfiguration: AppBarConfiguration =
            AppBarConfiguration.Builder(setOf(R.id.demoActivityGraphListFragment)
            ).setOpenableLayout(null).setFallbackOnNavigateUpListener {
                    requireActivity().finish(); return@setFallbackOnNavigateUpListener true
                }.build()

        val toolbar = demoDriverActivity.findViewById<MaterialToolbar>(R.id.toolbar)
        NavigationUI.setupWithNavController(toolbar, navController, appBarConfiguration)


        // Set after setupWithNavController, which sets the title from the current destination's
        // label.
        demoDriverActivity.supportActionBar?.title = title
    }

    /**
     * Moves the view vertically by its own height: up starts one height below and ends in place,
     * and down ends one height below. For example, a 48 px bar travels 48 px over
     * slide_anim_duration.
     */
    private fun slide(view: View, isSlideUp: Boolean) {
        val slideAnimation = if (isSlideUp) {
            TranslateAnimation(0f, 0f, view.height.toFloat(), 0f)
        } else {
            TranslateAnimation(0f, 0f, 0f, view.height.toFloat())
        }.apply {
            duration = resources.getInteger(R.integer.slide_anim_duration).toLong()
        }

        view.startAnimation(slideAnimation)

        if (isSlideUp) {
            // Show the view only once the slide-in animation has finished
            viewLifecycleOwner.lifecycleScope.launch {
                delay(resources.getInteger(R.integer.slide_anim_duration).toLong())
                view.isVisible = true
            }
        } else {
            view.isVisible = false
        }
    }
}
