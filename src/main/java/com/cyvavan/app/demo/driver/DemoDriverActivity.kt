/*
 * Shows the demo driver screen as a five-page pager with a tab strip whose tabs use custom views
 * holding a title and an icon. onCreate reads the "expired" and "pageSelected" extras, then
 * setupViews builds DriverTabsAdapter, links the tab strip to the pager, gives each tab its custom
 * view and colours the tabs for pageSelected. On every page change the listener stores the
 * position in the intent and recolours all five tabs: azure for the selected one and steel grey
 * for the others. The resend button hides the e-mail confirmation box and asks usersDao to send
 * the mail again; the second lambda of that request shows the box again.
 */
package com.cyvavan.app.demo.driver

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.s
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.ViewIds
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.data.dao.UserDao
import com.cyvavan.app.demo.driver.fragments.DriverActivitiesFragment
import com.cyvavan.app.demo.driver.fragments.DriverDashboardFragment
import com.cyvavan.app.demo.driver.fragments.DriverDownloadsFragment
import com.cyvavan.app.demo.driver.fragments.DriverWtdFragment
import com.cyvavan.app.features.profile.ProfileFragment
import com.cyvavan.app.ui.PageChangeListener
import com.cyvavan.app.ui.ServiceLocator
import com.cyvavan.app.ui.addTo
import com.cyvavan.app.ui.putArgument
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class DemoDriverActivity : BaseActivity() {

    /**
     * Assigned in onCreate before setupViews; only onResendClick reads it, and it throws if read
     * while still unassigned.
     */
    private lateinit var usersDao: UserDao
    /**
     * Read from the "expired" extra, false when absent. It is copied into the adapter once in
     * setupViews, so later changes do not reach the pages.
     */
    private var expired = false
    /**
     * From the "pageSelected" extra or 0. It is the same extra onPageSelected writes, so an
     * onCreate reading this intent later gets the last selected page.
     */
    private var pageSelected = 0

    private val disposables = CompositeDisposable()
    /**
     * Both colours are resolved on first use, when the listener first recolours the tabs, not when
     * the activity object is built.
     */
    private val inactiveColor by lazy {
        ContextCompat.getColor(this, R.color.steel_grey)
    }

    private val activeColor by lazy {
        ContextCompat.getColor(this, R.color.azure)
    }

    // Remembers the selected page and highlights its tab
    private val pageChangeListener = object : PageChangeListener {
        // Inside run the receiver is the tab's custom view, so findViewById looks only inside that
        // tab. For position 3, the downloads tab turns azure and tabs 0, 1, 2 and 4 steel grey.
        // continue skips a missing tab or custom view, because run returns Unit and is never null.
        override fun onPageSelected(position: Int) {
            intent.putExtra("pageSelected", position)
            for (i in 0 until 5) {
                findViewById<TabLayout>(ViewIds.tabLayout).getTabAt(i)?.customView
                    ?.run {
                        val title = findViewById<TextView>(ViewIds.tvTabTitle)
                        val iconImage = findViewById<ImageView>(ViewIds.tabIcon)
                        if (i == position) {
                            title.setTextColor(activeColor)
                            iconImage.setColorFilter(activeColor)
                        } else {
                            title.setTextColor(inactiveColor)
                            iconImage.setColorFilter(inactiveColor)
                        }
                    } ?: continue
            }
        }
    }

    private lateinit var adapter: DriverTabsAdapter

    /**
     * setupWithViewPager builds the tabs from the adapter's titles, so the adapter is set first.
     * The custom views are assigned only afterwards, because that call replaces the tab list and
     * getTabAt returns null before the tabs exist.
     */
    private fun setupViews() {
        supportActionBar?.x(getString(R.string.app_name))

        // Hides the box right away; the second lambda in onResendClick is what shows it again.
        findViewById<Button>(ViewIds.btnResend).setOnClickListener {
            onResendClick()
            findViewById<ConstraintLayout>(ViewIds.emailConfirmationContainer).visibility =
                View.GONE
        }

        val pager = findViewById<ViewPager>(ViewIds.viewPager)
        adapter = DriverTabsAdapter(
            this, expired,
            supportFragmentManager
        )
        pager.adapter = adapter
        // With five pages, no page is more than four positions from the current one, so this limit
        // keeps every page once it has been created.
        pager.offscreenPageLimit = 4
        pager.c(pageChangeListener)
        val tabLayout = findViewById<TabLayout>(ViewIds.tabLayout)
        tabLayout.setupWithViewPager(pager)

        // One icon per tab, in the same position order as getPageTitle and getItem: dashboard,
        // activities, wtd, downloads and profile.
        val icons = listOf(
            R.drawable.ic_dashboard, R.drawable.ic_activities,
            R.drawable.ic_wtd, R.drawable.ic_downloaded,
            R.drawable.ic_user
        )
        for (i in 0 until 5) {
            val tab = tabLayout.getTabAt(i) ?: continue
            val customTabView = adapter.createTabView(i, icons[i])
            tab.customView = customTabView
        }
        // Called directly so the tab colours and the stored extra reflect pageSelected right after
        // setup, without waiting for a page change.
        pageChangeListener.onPageSelected(pageSelected)
    }

    // Asks the server to send the confirmation e-mail again
    private fun onResendClick() {
        // Sends the saved user's e-mail from App preferences. The disposable is added to
        // disposables, which onDestroy passes to d().
        val disposable = usersDao.resendEmail(
            (application as App).preferences().user().email()
        ).h(Schedulers.io())
            .e(AndroidSchedulers.mainThread())
            .f(
                {
                    //successfully sent
                },
                {
                    findViewById<ConstraintLayout>(ViewIds.emailConfirmationContainer).visibility =
                        View.VISIBLE
                }
            )
        disposable.addTo(disposables)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driver)
        usersDao = ServiceLocator.RepositoryProvider.provideUsersDao()

        intent.run {
            expired = getBooleanExtra("expired", false)
            pageSelected = getIntExtra("pageSelected", 0)
        }

        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.d()
    }

    /**
     * Positions 0 to 4 map to the dashboard, activities, wtd, downloads and profile pages.
     * getCount fixes the range at five, and any other index throws IllegalArgumentException in
     * getPageTitle and getItem.
     */
    private class DriverTabsAdapter(
        private val context: Context,
        private val expired: Boolean, fm: FragmentManager
    ) : s(fm) {

        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                0 -> context.getString(R.string.title_dashboard)
                1 -> context.getString(R.string.title_activities)
                2 -> context.getString(R.string.wtd)
                3 -> context.getString(R.string.downloads)
                4 -> context.getString(R.string.profile)
                else -> throw IllegalArgumentException("wrong index: $position")
            }
        }

        /**
         * Returns a new fragment on every call. The four driver pages receive the expired flag
         * under "is_subscription_expired", while ProfileFragment gets no arguments.
         */
        override fun getItem(position: Int): Fragment = when (position) {
            0 -> DriverDashboardFragment().apply {
                putArgument("is_subscription_expired" to expired)
            }
            1 -> DriverActivitiesFragment().apply {
                putArgument("is_subscription_expired" to expired)
            }
            2 -> DriverWtdFragment().apply {
                putArgument("is_subscription_expired" to expired)
            }
            3 -> DriverDownloadsFragment().apply {
                putArgument("is_subscription_expired" to expired)
            }
            4 -> ProfileFragment()
            else -> throw IllegalArgumentException("wrong index: $position")
        }

        override fun getCount(): Int {
            return 5
        }

        /**
         * The title comes from getPageTitle, so tab text and adapter titles stay the same and an
         * index above 4 throws there. The view is inflated without a parent and is attached only
         * when setupViews sets it as the tab's custom view.
         */
        fun createTabView(index: Int, @DrawableRes drawableId: Int): View {
            val rootView = LayoutInflater.from(context).inflate(
                R.layout.custom_navigation_tab_view, null
            )

            val tabTitle = rootView.findViewById<TextView>(ViewIds.tvTabTitle)
            tabTitle.text = getPageTitle(index)

            val tabIcon = rootView.findViewById<ImageView>(ViewIds.tabIcon)
            tabIcon.setImageResource(drawableId)
            return rootView
        }
    }
}
