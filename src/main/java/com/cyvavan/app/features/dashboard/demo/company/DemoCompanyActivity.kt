/*
 * Shows the demo company screen: a toolbar, a four-page ViewPager2 and a tab strip whose tabs have
 * a custom icon and title. onCreate reads the "expired" intent extra before initViews, because
 * PagerAdapter is built with that flag. The adapter passes it on to the dashboard, drivers and
 * vehicles pages as "is_subscription_expired", while the profile page gets no argument.
 * TabLayoutMediator links tabs to pager positions, so titles, icons and pages all follow the same
 * 0..3 order given by the PAGE_ constants.
 */
package com.cyvavan.app.features.dashboard.demo.company

import android.os.Build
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
import com.cyvavan.app.features.dashboard.demo.company.ui.DemoCompanyDashboardFragment
import com.cyvavan.app.features.dashboard.demo.company.ui.DemoCompanyDriversFragment
import com.cyvavan.app.features.dashboard.demo.company.ui.DemoCompanyVehiclesFragment
import com.cyvavan.app.features.profile.ProfileFragment
import androidx.appcompat.content.res.AppCompatResources
import app.android.util.addBooleanArgument
import io.reactivex.disposables.CompositeDisposable

class DemoCompanyActivity : InAppUpdateActivity() {

    companion object {
        /**
         * Must equal the length of the title and icon lists in initViews, or tab setup indexes
         * past their end.
         */
        private const val PAGE_COUNT = 4

        private const val PAGE_DASHBOARD = 0
        private const val PAGE_USERS = 1
        private const val PAGE_VEHICLES = 2
        private const val PAGE_PROFILE = 3
    }

    private var expired = false

    private var adapter: PagerAdapter? = null

    /**
     * With 4 pages the limit is 3, so every page stays created next to the visible one and none is
     * rebuilt on swipe.
     */
    private val offScreenPageLimit = PAGE_COUNT - 1
    private val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)

        // A missing extra defaults to false, meaning not expired; it must be read before initViews
        // builds the adapter.
        expired = intent.getBooleanExtra("expired", false)
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear() disposes any held subscriptions but leaves the container usable.
        disposable.clear()
    }

    private fun initViews() {
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar?.let {
            it.setTitle(getString(R.string.app_name))
        }
        val pager = findViewById<ViewPager2>(R.id.pager)
        adapter = PagerAdapter(this, expired)
        pager.adapter = adapter
        pager.offscreenPageLimit = offScreenPageLimit

        // The lambda runs for each tab position when attach() is called and builds a fresh custom
        // view for that tab.
        TabLayoutMediator(
            findViewById<TabLayout>(R.id.tab_layout),
            findViewById<ViewPager2>(R.id.pager)
        ) { tab, position ->
            val tabView = LayoutInflater.from(this).inflate(R.layout.custom_navigation_tab_view, null, false)
            // Titles and icons are picked by position, so their order must match the PAGE_
            // constants.
            val titleList = listOf(
                R.string.title_dashboard,
                R.string.title_users,
                R.string.title_vehicles,
                R.string.profile
            )
            val iconList = listOf(
                R.drawable.ic_dashboard,
                R.drawable.ic_driver_vehicle,
                R.drawable.ic_vehicles,
                R.drawable.ic_user
            )

            tabView.findViewById<TextView>(R.id.tab_title).setText(getString(titleList[position]))
            tabView.findViewById<ImageView>(R.id.tab_icon).setImageResource(iconList[position])

            // Resources.getColorStateList with a theme exists only from API 23; older devices
            // resolve the same color list through AppCompatResources.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tabView.findViewById<TextView>(R.id.tab_title)
                    .setTextColor(resources.getColorStateList(R.color.tab_item_color, theme))
                tabView.findViewById<ImageView>(R.id.tab_icon)
                    .setImageTintList(resources.getColorStateList(R.color.tab_item_color, theme))
            } else {
                tabView.findViewById<TextView>(R.id.tab_title).setTextColor(AppCompatResources.getColorStateList(this, R.color.tab_item_color))
                tabView.findViewById<ImageView>(R.id.tab_icon)
                    .setImageTintList(AppCompatResources.getColorStateList(this, R.color.tab_item_color))
            }

            tab.setCustomView(tabView)
        }.attach()
    }

    /**
     * Builds each page's fragment on demand, and FragmentStateAdapter saves and restores their
     * state.
     */
    private class PagerAdapter(fragmentActivity: FragmentActivity, private val expired: Boolean) :
        FragmentStateAdapter(fragmentActivity) {

        override fun getItemCount(): Int = PAGE_COUNT

        /**
         * Any position outside 0..3 throws. For example, position 2 yields the vehicles fragment
         * with is_subscription_expired set to the activity's flag.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                PAGE_DASHBOARD -> DemoCompanyDashboardFragment().addBooleanArgument("is_subscription_expired" to expired)
                PAGE_USERS -> DemoCompanyDriversFragment().addBooleanArgument("is_subscription_expired" to expired)
                PAGE_VEHICLES -> DemoCompanyVehiclesFragment().addBooleanArgument("is_subscription_expired" to expired)
                PAGE_PROFILE -> ProfileFragment()
                else -> throw IllegalArgumentException("wrong index: $position")
            }
        }
    }
}
