/*
 * Hosts a four-page tabbed screen with a dashboard, a driver list, a vehicle list and a profile,
 * built on ViewPager2 and TabLayout. onCreate sets the layout, injects the rating repository,
 * builds the pager and tabs, and then starts a coroutine that passes the repository's rating
 * result to consumeRatingResponse. Injection has to come first because that coroutine reads the
 * lateinit repository. Selecting a tab records its position and invalidates the options menu, so
 * onCreateOptionsMenu rebuilds it for that page. The search action shows only on the list pages,
 * and the notification icon is picked from the user preferences.
 */
package com.cyvavan.app.features.dashboard.real.company

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.dashboard.EntityListFragment
import app.preferences.UserPreferences
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.InAppUpdateActivity
import com.cyvavan.app.features.dashboard.real.company.ui.CompanyDashboardFragment
import com.cyvavan.app.features.profile.ProfileFragment
import com.cyvavan.app.features.rating.api.DaggerRatingComponent
import com.cyvavan.app.features.rating.api.RatingRepository
import com.cyvavan.app.ui.notifications.NotifyActivity
import androidx.appcompat.content.res.AppCompatResources
import app.android.util.addStringArgument
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The [CompanyActivity] class is responsible to handle the company Activity.
 *
 */
class CompanyActivity : InAppUpdateActivity() {
    /**
     * Assigned by the Dagger component in onCreate; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var ratingRepository: RatingRepository

    /**
     * Resolved on first access from the App-wide preferences component; the first access is when
     * onCreate builds the rating component.
     */
    private val userPreferences: UserPreferences by lazy {
            App.instance.userPreferencesComponent.userPreferences
        }
    private val disposable = CompositeDisposable()
    private var adapter: PagerAdapter? = null
    /**
     * Index of the selected tab, read by onCreateOptionsMenu; starting at the dashboard means
     * search is hidden until the user switches tabs.
     */
    private var currentPage = PAGE_DASHBOARD
    /**
     * Public and mutable; sent as the "driver_id" extra when the notification action is tapped,
     * and stays 0 unless something assigns it.
     */
    var driverId: Int = 0
    var title: String = ""

    private fun initViews(){
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar?.setTitle(getString(R.string.app_name))

        val pager = findViewById<ViewPager2>(R.id.pager)

        adapter = PagerAdapter(this)
        // With a limit of 3 and four pages, every page is within reach of any other (from page 0,
        // pages 1 to 3 are kept), so all four fragments stay created.
        pager.offscreenPageLimit = offScreenPageLimit
        pager.adapter = adapter

        findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                currentPage = tab.position
                invalidateOptionsMenu()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                currentPage = tab.position
                invalidateOptionsMenu()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // The callback runs once per page position, 0 to 3, and gives each tab its own inflated
        // title and icon view; attach() links tab selection with pager scrolling.
        TabLayoutMediator(findViewById<TabLayout>(R.id.tab_layout), findViewById<ViewPager2>(R.id.pager)
        ) { tab, position ->
            val customTabView = LayoutInflater.from(this@CompanyActivity).inflate(R.layout.custom_navigation_tab_view, null, false)

            // Indexed by position, so the order must match the PAGE_ constants; a fifth page
            // without a fifth entry would throw IndexOutOfBoundsException.
            val titleResources = listOf(
                    R.string.title_dashboard,
                    R.string.title_users,
                    R.string.title_vehicles,
                    R.string.profile
            )
            val iconResources = listOf(
                    R.drawable.ic_dashboard,
                    R.drawable.ic_driver_vehicle,
                    R.drawable.ic_vehicles,
                    R.drawable.ic_user
            )

            customTabView.findViewById<TextView>(R.id.tab_title).text =
                    getString(titleResources[position])
            customTabView.findViewById<ImageView>(R.id.tab_icon).setImageResource(iconResources[position])

            // Resources.getColorStateList with a theme exists only from API 23, so older devices
            // resolve the same themed color list through AppCompatResources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                customTabView.findViewById<TextView>(R.id.tab_title).setTextColor(
                        resources.getColorStateList(
                                R.color.tab_item_color,
                                theme
                        )
                )
                customTabView.findViewById<ImageView>(R.id.tab_icon).imageTintList =
                        resources.getColorStateList(
                                R.color.tab_item_color,
                                theme
                        )
            } else {
                customTabView.findViewById<TextView>(R.id.tab_title).setTextColor(
                        AppCompatResources.getColorStateList(
                                this@CompanyActivity,
                                R.color.tab_item_color
                        )
                )
                customTabView.findViewById<ImageView>(R.id.tab_icon).imageTintList =
                        AppCompatResources.getColorStateList(
                                this@CompanyActivity,
                                R.color.tab_item_color
                        )
            }

            tab.setCustomView(customTabView)
        }.attach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        // Must run before the coroutine below, which reads ratingRepository; the component is
        // built from the shared network component and the user preferences.
        DaggerRatingComponent.factory().create(App.instance.networkComponent, userPreferences).inject(this)
        initViews()

        // Runs on lifecycleScope, so the rating work is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            consumeRatingResponse(ratingRepository.rating(), ratingRepository)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_company, menu)

        // The ic_notification icon is used only when both preference flags are true; otherwise
        // ic_notifications is shown.
        menu?.findItem(R.id.action_notification)
                ?.let { notificationMenuItem ->
                    notificationMenuItem.isVisible = true

                    if (userPreferences.hasNotifications && userPreferences.hasNewNotifications) {
                        notificationMenuItem.icon = ContextCompat.getDrawable(this, R.drawable.ic_notification)
                    } else {
                        notificationMenuItem.icon = ContextCompat.getDrawable(this, R.drawable.ic_notifications)
                    }
                }

        // Search is shown only for the driver and vehicle list pages (1 and 2); dashboard and
        // profile hide it.
        menu?.findItem(R.id.actionSearch)?.let {
            when(currentPage){
                PAGE_USERS -> {
                    it.isVisible = true
                }
                PAGE_VEHICLES -> {
                    it.isVisible = true
                }
                else -> {
                    it.isVisible = false
                }
            }
        }

        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The notification action opens NotifyActivity, home closes this screen, and any other
        // item falls through to the default handling.
        return when(item.itemId) {
                R.id.action_notification -> {
                    startActivity(Intent(this, NotifyActivity::class.java).apply {
                        putExtra("driver_id", driverId)
                    })
                    true
                }
                android.R.id.home -> {
                    finish()
                    true
                }
                else -> {
                    super.onOptionsItemSelected(item)
                }
            }
    }

    override fun onResume() {
        super.onResume()

        // Rebuilds the menu each time the screen returns to the foreground, so the notification
        // icon reflects preference flags changed elsewhere, such as in NotifyActivity.
        invalidateOptionsMenu()
    }

    private class PagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {

        /**
         * Creates a new fragment for each page the adapter requests; any position outside 0 to 3
         * throws IllegalArgumentException.
         */
        override fun createFragment(position: Int): Fragment = when (position) {
            PAGE_DASHBOARD -> CompanyDashboardFragment()
            // Both list pages use the same fragment class, told apart only by the
            // "entity_type_key" argument ("drivers" or "vehicles").
            PAGE_USERS -> EntityListFragment().addStringArgument(Pair("entity_type_key", "drivers"))
            PAGE_VEHICLES -> EntityListFragment().addStringArgument(Pair("entity_type_key", "vehicles"))
            PAGE_PROFILE -> ProfileFragment()
            else -> throw IllegalArgumentException("wrong index: $position")
        }

        override fun getItemCount(): Int = PAGE_COUNT
    }

    companion object {

        /**
         * Page indices shared by the adapter, the tab listener and the menu logic; they must match
         * the order of the tab title and icon lists.
         */
        private const val PAGE_DASHBOARD = 0
        private const val PAGE_USERS = 1
        private const val PAGE_VEHICLES = 2
        private const val PAGE_PROFILE = 3

        /**
         * Must equal the number of cases in createFragment and the number of entries in both tab
         * resource lists.
         */
        private const val PAGE_COUNT = 4

        private const val NO_DRIVER_ID = 0

    }

    /**
     * Initialized when the instance is constructed, before onCreate, so initViews can read it even
     * though it is declared last.
     */
    private val offScreenPageLimit = 3
}
