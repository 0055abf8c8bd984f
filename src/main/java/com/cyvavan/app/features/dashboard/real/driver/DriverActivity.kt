/*
 * Shows a driver's screen as five swipeable tabs: dashboard, activities, schedule, files and
 * profile. onCreate reads the driver name, company flag and driver id from the launching intent.
 * It then injects the rating repository, builds the pager and tabs, and starts a rating request.
 * The order matters: driverId must be set before initViews, because the pager adapter copies it
 * into each fragment. The toolbar menu offers a notifications entry, whose visibility and icon
 * come from isCompany and the stored notification flags.
 */
package com.cyvavan.app.features.dashboard.real.driver

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.InAppUpdateActivity
import com.cyvavan.app.features.dashboard.real.driver.ui.DriverDashboardFragment
import com.cyvavan.app.features.profile.ProfileFragment
import com.cyvavan.app.features.rating.api.DaggerRatingComponent
import com.cyvavan.app.features.rating.api.RatingRepository
import com.cyvavan.app.ui.notifications.NotifyActivity
import app.preferences.UserPreferences
import app.ui.driverfiles.DriverFilesFragment
import weeklyschedule.WeeklyScheduleFragment
import app.activitygraph.root.ActivityGraphRootFragment
import app.android.util.addIntArgument
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.launch

class DriverActivity : InAppUpdateActivity() {

    companion object {
        /**
         * Fallback when the intent has no "driver_id" extra; this value is then passed on to every
         * fragment that takes a driver id.
         */
        private const val NO_DRIVER_ID = 0

        /**
         * Must equal the number of PAGE_ constants and the sizes of the titles and icons lists in
         * initViews. A sixth page would need an entry in both lists and a createFragment branch,
         * or the tab lookup goes out of bounds and createFragment throws.
         */
        private const val PAGE_COUNT = 5
        private const val PAGE_DASHBOARD = 0
        private const val PAGE_ACTIVITIES = 1
        private const val PAGE_SCHEDULE = 2
        private const val PAGE_FILES = 3
        private const val PAGE_PROFILE = 4
    }

    private val disposable = CompositeDisposable()

    /**
     * Set by the Dagger inject call in onCreate, which runs before the coroutine that reads it.
     */
    @Inject
    internal lateinit var ratingRepository: RatingRepository

    private lateinit var userPreferences: UserPreferences
    private var adapter: PagerAdapter? = null

    /**
     * When true, onCreateOptionsMenu hides the notifications item.
     */
    var isCompany: Boolean = false

    var driverId: Int = NO_DRIVER_ID

    var title: String = ""

    /**
     * When false, onCreateOptionsMenu inflates nothing and returns false, so the toolbar shows no
     * menu.
     */
    var showNotificationItem: Boolean = true

    /**
     * With five pages this is 4, so the pager keeps every page's fragment alive rather than
     * recreating them while swiping.
     */
    private val offScreenPageLimit = PAGE_COUNT - 1

    private fun initViews() {
        val toolbar: MaterialToolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        val pager: ViewPager2 = findViewById(R.id.pager)
        // The adapter captures driverId at this point, so later changes to the field do not reach
        // fragments.
        adapter = PagerAdapter(this, driverId)
        pager.adapter = adapter
        pager.offscreenPageLimit = offScreenPageLimit

        val tabs: TabLayout = findViewById(R.id.tab_layout)
        // For each tab, the position indexes both the titles and icons lists, so their order must
        // follow the PAGE_ constants.
        TabLayoutMediator(tabs, pager) { tab: TabLayout.Tab, position: Int ->
            val view = LayoutInflater
                .from(this)
                .inflate(R.layout.custom_navigation_tab_view, null, false)

            val titles = listOf(
                R.string.title_dashboard,
                R.string.title_activities,
                R.string.wtd,
                R.string.downloads,
                R.string.profile,
            )
            val icons = listOf(
                R.drawable.ic_dashboard,
                R.drawable.ic_activities,
                R.drawable.ic_wtd,
                R.drawable.ic_downloaded,
                R.drawable.ic_user,
            )
            val tabTitle: TextView = view.findViewById(R.id.tab_title)
            tabTitle.text = getString(titles[position])
            val tabImage: ImageView = view.findViewById(R.id.tab_icon)
            tabImage.setImageResource(icons[position])

            // API 23 and above use the theme-aware Resources overload; older versions resolve the
            // same colour state list through AppCompatResources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tabTitle.setTextColor(resources.getColorStateList(R.color.tab_item_color, theme))
                tabImage.imageTintList = resources.getColorStateList(R.color.tab_item_color, theme)
            } else {
                tabTitle.setTextColor(AppCompatResources.getColorStateList(this, R.color.tab_item_color))
                tabImage.imageTintList = AppCompatResources.getColorStateList(this, R.color.tab_item_color)
            }

            tab.customView = view
        }.attach()
    }

    private class PagerAdapter(
        fragmentActivity: FragmentActivity,
        private val driverId: Int
    ) : FragmentStateAdapter(fragmentActivity) {

        override fun getItemCount(): Int = PAGE_COUNT

        /**
         * Every page except the profile page receives the driver id under the "driver_id" key;
         * ProfileFragment is created without arguments.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                PAGE_DASHBOARD -> DriverDashboardFragment().addIntArgument("driver_id" to driverId)
                PAGE_ACTIVITIES -> ActivityGraphRootFragment().addIntArgument("driver_id" to driverId)
                PAGE_SCHEDULE -> WeeklyScheduleFragment().addIntArgument("driver_id" to driverId)
                PAGE_FILES -> DriverFilesFragment().addIntArgument("driver_id" to driverId)
                PAGE_PROFILE -> ProfileFragment()
                else -> throw IllegalArgumentException("wrong index: $position")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)

        userPreferences = App.instance.userPreferencesComponent.userPreferences

        // The non-null assertion throws if the intent carries no "driver" extra.
        title = intent.getStringExtra("driver")!!
        isCompany = intent.getBooleanExtra("is_company", false)
        driverId = intent.getIntExtra("driver_id", NO_DRIVER_ID)

        // Injection happens before initViews and before the launch below, which reads
        // ratingRepository.
        DaggerRatingComponent.factory()
            .create(App.instance.networkComponent, userPreferences)
            .inject(this)

        initViews()

        // Runs in lifecycleScope, so the request is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            val ratingResponse = ratingRepository.rating()
            consumeRatingResponse(ratingResponse, ratingRepository)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (showNotificationItem) {
            menuInflater.inflate(R.menu.menu_main, menu)
            menu?.findItem(R.id.action_notification)?.let {
                it.isVisible = !isCompany
                // The alternate icon needs both flags to be true; otherwise the other drawable is
                // used.
                if (userPreferences.hasNotifications && userPreferences.hasNewNotifications) {
                    it.icon = ContextCompat.getDrawable(this, R.drawable.ic_notification)
                } else {
                    it.icon = ContextCompat.getDrawable(this, R.drawable.ic_notifications)
                }
            }
            // Returning true makes the inflated menu show.
            return true
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_notification -> {
                // Opens the notifications screen for the same driver id that the tabs use.
                Intent(this, NotifyActivity::class.java)
                    .apply {
                        putExtra("driver_id", driverId)
                    }
                    .also { startActivity(it) }
                true
            }
            // The toolbar's home action closes this screen.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
