/*
 * Shows the demo company screen as a four-page pager with a tab strip whose tabs use custom views
 * holding a title and an icon. onCreate reads the "expired" and "pageSelected" extras, then
 * setupViews builds CompanyTabsAdapter, links the tab strip to the pager, gives each tab its
 * custom view and colours the tabs for the starting page. The page listener writes each newly
 * selected page back into the intent and recolours every tab: azure for the active one and steel
 * grey for the rest. The resend button hides the e-mail confirmation box and asks usersDao to send
 * the mail again; the second lambda of that request shows the box again.
 */
package com.cyvavan.app.demo.company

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
import com.cyvavan.app.demo.company.fragments.CompanyDashboardFragment
import com.cyvavan.app.demo.company.fragments.CompanyUsersFragment
import com.cyvavan.app.demo.company.fragments.CompanyVehiclesFragment
import com.cyvavan.app.features.profile.ProfileFragment
import com.cyvavan.app.ui.PageChangeListener
import com.cyvavan.app.ui.ServiceLocator
import com.cyvavan.app.ui.addTo
import com.cyvavan.app.ui.putArgument
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class DemoCompanyActivity : BaseActivity() {

    /**
     * Assigned in onCreate before setupViews; only onResendClick reads it, and it throws if read
     * while still unassigned.
     */
    private lateinit var usersDao: UserDao
    /**
     * Read from the "expired" extra, false when absent. The adapter copies it once in setupViews,
     * so a later change here does not reach the pages.
     */
    private var expired = false
    /**
     * Starting page, from the "pageSelected" extra or 0. onPageSelected writes the same extra, so
     * a later onCreate reading this intent starts on the last selected page.
     */
    private var pageSelected = 0

    private val disposables = CompositeDisposable()

    // Remembers the selected page and highlights its tab
    private val pageChangeListener = object : PageChangeListener {
        // Inside run the receiver is the tab's custom view, so findViewById searches only that tab
        // and each tab gets its own title and icon. For position 2, tab 2 turns azure and tabs 0,
        // 1 and 3 steel grey. The elvis continue skips a missing tab or custom view, because run
        // itself returns Unit and is never null.
        override fun onPageSelected(position: Int) {
            intent.putExtra("pageSelected", position)
            for (i in 0 until 4) {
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

    private lateinit var adapter: CompanyTabsAdapter
    /**
     * Resolved on first use rather than when the activity object is built, so the lookup happens
     * once the listener first needs a colour.
     */
    private val inactiveColor by lazy {
        ContextCompat.getColor(this, R.color.steel_grey)
    }

    private val activeColor by lazy {
        ContextCompat.getColor(this, R.color.azure)
    }

    /**
     * The adapter must be on the pager before setupWithViewPager builds the tabs from its titles.
     * The custom views are set after that call because it replaces the tab list, and getTabAt
     * returns null until the tabs exist.
     */
    private fun setupViews() {
        supportActionBar?.x(getString(R.string.app_name))

        // The box is hidden as soon as the request starts; only the second lambda in onResendClick
        // makes it visible again.
        findViewById<Button>(ViewIds.btnResend).setOnClickListener {
            onResendClick()
            findViewById<ConstraintLayout>(ViewIds.emailConfirmationContainer).visibility =
                View.GONE
        }

        val pager = findViewById<ViewPager>(ViewIds.viewPager)
        adapter = CompanyTabsAdapter(this, expired, supportFragmentManager)
        pager.adapter = adapter
        // With four pages and a limit of four, every other page is always in range of the current
        // one, so each page is kept once it has been created.
        pager.offscreenPageLimit = 4
        pager.c(pageChangeListener)
        val tabLayout = findViewById<TabLayout>(ViewIds.tabLayout)
        tabLayout.setupWithViewPager(pager)

        // Indexed by tab position, so its order must match getPageTitle and getItem: four entries
        // for the four tabs.
        val icons = listOf(
            R.drawable.ic_dashboard, R.drawable.ic_driver_vehicle,
            R.drawable.ic_vehicles, R.drawable.ic_user
        )
        for (i in 0 until 4) {
            val tab = tabLayout.getTabAt(i) ?: continue
            val customTabView = adapter.createTabView(i, icons[i])
            tab.customView = customTabView
        }
        pager.currentItem = pageSelected
        // Called directly so that the tab colours and the stored extra match pageSelected even
        // when the pager reports no change, for example when it starts on page 0 and is already
        // there.
        pageChangeListener.onPageSelected(pageSelected)
    }

    // Asks the server to send the confirmation e-mail again
    private fun onResendClick() {
        // The address is the saved user's e-mail from App preferences. The resulting disposable
        // goes into disposables, the same container onDestroy passes to d().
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
     * Maps positions 0 to 3 to the dashboard, users, vehicles and profile pages. getCount fixes
     * that range, and any other index throws IllegalArgumentException in both getPageTitle and
     * getItem.
     */
    private class CompanyTabsAdapter(
        private val context: Context,
        private val expired: Boolean, fm: FragmentManager
    ) : s(fm) {

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> context.getString(R.string.title_dashboard)
                1 -> context.getString(R.string.title_users)
                2 -> context.getString(R.string.title_vehicles)
                3 -> context.getString(R.string.profile)
                else -> throw IllegalArgumentException("wrong index: $position")
            }
        }

        /**
         * Creates a new fragment on each call. The first three get the expired flag under
         * "is_subscription_expired", while ProfileFragment gets no arguments.
         */
        override fun getItem(position: Int): Fragment  {
            return when (position) {
                0 -> CompanyDashboardFragment()
                    .apply {
                        putArgument("is_subscription_expired" to expired)
                    }
                1 -> CompanyUsersFragment()
                    .apply {
                        putArgument("is_subscription_expired" to expired)
                    }
                2 -> CompanyVehiclesFragment()
                    .apply {
                        putArgument("is_subscription_expired" to expired)
                    }
                3 -> ProfileFragment()
                else -> throw IllegalArgumentException("wrong index: $position")
            }
        }

        override fun getCount(): Int {
            return 4
        }

        /**
         * The label comes from getPageTitle so the tab text matches the adapter's title, and an
         * index outside 0 to 3 throws there. The layout is inflated with no parent and is attached
         * only when setupViews assigns it as the tab's custom view.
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
