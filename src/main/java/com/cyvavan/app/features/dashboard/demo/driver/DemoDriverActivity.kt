/*
 * Builds a five-page tabbed demo driver screen. onCreate reads an "expired" flag from the
 * launching intent, then initViews sets up the toolbar and connects a ViewPager2 to a TabLayout.
 * PagerAdapter creates each page fragment by position and passes the flag to four of them. The tab
 * callback gives each tab a custom title-and-icon view from two lists indexed by the same
 * positions. The page constants, the adapter's branches and both lists must therefore stay in the
 * same order and length.
 */
package com.cyvavan.app.features.dashboard.demo.driver

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tachocloud.app.R
import com.cyvavan.app.base.InAppUpdateActivity
import com.cyvavan.app.features.dashboard.demo.driver.ui.DemoDriverDashboardFragment
import com.cyvavan.app.features.dashboard.demo.driver.ui.DemoDriverFilesFragment
import com.cyvavan.app.features.dashboard.demo.driver.ui.DemoDriverWeeklyScheduleFragment
import com.cyvavan.app.features.dashboard.demo.driver.ui.activitygraph.root.DemoActivityGraphRootFragment
import com.cyvavan.app.features.profile.ProfileFragment
import androidx.appcompat.content.res.AppCompatResources
import app.android.util.addBooleanArgument
import io.reactivex.disposables.CompositeDisposable

class DemoDriverActivity : InAppUpdateActivity() {

    companion object {
        /**
         * PAGE_COUNT must equal the number of handled positions and the length of the titles and
         * icons lists; a larger count makes createFragment throw and the list lookups go out of
         * bounds.
         */
        private const val PAGE_COUNT = 5
        private const val PAGE_DASHBOARD = 0
        private const val PAGE_ACTIVITIES = 1
        private const val PAGE_SCHEDULE = 2
        private const val PAGE_FILES = 3
        private const val PAGE_PROFILE = 4
    }

    private var adapter: PagerAdapter? = null
    private val disposable: CompositeDisposable = CompositeDisposable()
    /**
     * With five pages, a limit of 4 puts every other page within range of the current one, so all
     * pages are kept alive off screen.
     */
    private val offScreenPageLimit: Int = 4
    private var expired = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        // The flag defaults to false when the extra is absent. It must be read before initViews,
        // because the adapter copies it once at construction.
        expired = intent.getBooleanExtra("expired", false)
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear() disposes any subscriptions held by the composite but leaves the composite
        // usable.
        disposable.clear()
    }

    private fun initViews() {
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar?.setTitle(getString(com.tachocloud.app.R.string.app_name))

        findViewById<ViewPager2>(R.id.pager).let {
            adapter = PagerAdapter(this, expired)
            it.adapter = adapter
            it.offscreenPageLimit = offScreenPageLimit
            // After attach(), the mediator calls this lambda for each tab position, 0 through 4,
            // to build that tab's view.
            TabLayoutMediator(
                findViewById<TabLayout>(R.id.tab_layout), findViewById<ViewPager2>(R.id.pager)
            ) { tab, position ->
                val customTabView = LayoutInflater.from(this)
                    .inflate(R.layout.custom_navigation_tab_view, null, false)
                // Both lists are indexed by page position, so the order matters: position 2 maps
                // to R.string.wtd and R.drawable.ic_wtd, which label the schedule page.
                val titles = listOf(
                    R.string.title_dashboard,
                    R.string.title_activities,
                    R.string.wtd,
                    R.string.downloads,
                    R.string.profile
                )
                val icons = listOf(
                    R.drawable.ic_dashboard,
                    R.drawable.ic_activities,
                    R.drawable.ic_wtd,
                    R.drawable.ic_downloaded,
                    R.drawable.ic_user
                )
                customTabView.findViewById<TextView>(R.id.tab_title).text = getString(titles[position])
                customTabView.findViewById<ImageView>(R.id.tab_icon).setImageResource(icons[position])

                // On API 23 and above, the theme-aware Resources call is used; older versions go
                // through AppCompatResources. Both paths apply the same color state list to the
                // text and the icon tint, so the two change color together when a tab is selected.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    customTabView.findViewById<TextView>(R.id.tab_title).setTextColor(
                        resources.getColorStateList(R.color.tab_item_color, theme))

                    customTabView.findViewById<ImageView>(R.id.tab_icon).setImageTintList(resources.getColorStateList(R.color.tab_item_color, theme))
                } else {
                    customTabView.findViewById<TextView>(R.id.tab_title).setTextColor(
                        AppCompatResources.getColorStateList(this, R.color.tab_item_color))
                    customTabView.findViewById<ImageView>(R.id.tab_icon).setImageTintList(
                        AppCompatResources.getColorStateList(this, R.color.tab_item_color))
                }
                tab.setCustomView(customTabView)
            }.attach()
        }
    }

    /**
     * The expired value is fixed for the adapter's lifetime; a changed flag needs a new adapter.
     */
    private class PagerAdapter(fragmentActivity: FragmentActivity, private val expired: Boolean) :
        FragmentStateAdapter(fragmentActivity) {

        override fun getItemCount(): Int = PAGE_COUNT

        override fun createFragment(position: Int): Fragment {
            // Only positions 0 to 4 are handled; any other index throws. The profile page is the
            // only one that gets no "is_subscription_expired" argument.
            return when (position) {
                PAGE_DASHBOARD -> DemoDriverDashboardFragment().addBooleanArgument(Pair("is_subscription_expired", expired))
                PAGE_ACTIVITIES -> DemoActivityGraphRootFragment().addBooleanArgument(Pair("is_subscription_expired", expired))
                PAGE_SCHEDULE -> DemoDriverWeeklyScheduleFragment().addBooleanArgument(Pair("is_subscription_expired", expired))
                PAGE_FILES -> DemoDriverFilesFragment().addBooleanArgument(Pair("is_subscription_expired", expired))
                PAGE_PROFILE -> ProfileFragment()
                else -> throw IllegalArgumentException("wrong index: $position")
            }
        }

    }
}
