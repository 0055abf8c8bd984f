/*
 * Shows one driver's data in a five-page swipeable pager, with a custom icon-and-title view for
 * each tab. onCreate reads the driver name, company flag and driver id from the intent and injects
 * the rating repository. It then calls setupViews, which wires the pager, tabs and resend-email
 * button, and finally starts consuming the rating in a coroutine. A page-change listener colours
 * the selected tab azure and the rest steel grey. The current page index is written to the
 * saved-state bundle under "pageSelected" and read back into selectedPage.
 */
package com.cyvavan.app.driver

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.cyvavan.app.App
import com.cyvavan.app.ViewIds
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.database.dao.UserDao
import com.cyvavan.app.driver.dashboard.ui.DashboardFragment
import com.cyvavan.app.features.profile.ProfileFragment
import com.cyvavan.app.features.rating.api.DaggerRatingComponent
import com.cyvavan.app.features.rating.api.RatingRepository
import com.cyvavan.app.pages.activities.ActivitiesFragment
import com.cyvavan.app.pages.downloads.DownloadsFragment
import com.cyvavan.app.pages.wtd.WtdFragment
import com.cyvavan.app.preferences.UserPreferences
import com.cyvavan.app.ui.notifications.NotifyActivity
import com.cyvavan.app.utils.PageChangeListener
import com.cyvavan.app.utils.ServiceLocator
import com.cyvavan.app.utils.addTo
import com.cyvavan.app.utils.applyTitle
import com.cyvavan.app.utils.putArgs
import com.tachocloud.app.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.launch

class DriverActivity : BaseActivity() {

    /**
     * Holds the resend-email subscription so onDestroy can dispose of it.
     */
    private val disposables = CompositeDisposable()
    private var tabAdapter: DriverTabAdapter?  = null

    private lateinit var userPreferences: UserPreferences
    private lateinit var usersDao: UserDao

    /**
     * These three are filled from intent extras in onCreate before setupViews reads them; driverId
     * falls back to 0 when its extra is absent.
     */
    private var driverName: String = ""
    private var isCompany = false
    private var driverId = 0

    /**
     * Index highlighted at the end of setupViews; onRestoreInstanceState overwrites it from the
     * bundle.
     */
    private var selectedPage: Int = 0


    /**
     * Set by the DaggerRatingComponent injection in onCreate, which must run before the coroutine
     * that reads it is launched.
     */
    @Inject
    lateinit var ratingRepository: RatingRepository

    /**
     * Lazy, so getColor first runs when onPageSelected uses the colour rather than while the
     * activity is being constructed.
     */
    private val steelGreyColor: Int by lazy {
        ContextCompat.getColor(this, R.color.steel_grey)
    }

    private val azureColor: Int by lazy {
        ContextCompat.getColor(this, R.color.azure)
    }


    /**
     * The request runs on the io scheduler, and its callbacks are delivered on the main thread so
     * the error handler can touch views.
     */
    private fun resendEmail() {
        // The result is ignored; on error the confirmation banner is shown again.
        val disposable = usersDao.resendEmail(
            userPreferences.userId()
        ).subscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe( {} )  {
            // Undoes the GONE set by the button's click handler, so a failed request brings the
            // banner back.
            findViewById<ConstraintLayout>(ViewIds.emailConfirmationContainer).visibility = View.VISIBLE
        }

        // Tying the subscription to disposables lets onDestroy dispose of it if it is still
        // pending.
        disposable.addTo(disposables)
    }

    private val pageChangeListener = object : PageChangeListener {

        // Highlights the selected tab and greys out the others
        override fun onPageSelected(position: Int) {
            // The bound 5 matches DriverTabAdapter.getCount; a missing tab is skipped rather than
            // failing.
            for (i in 0 until 5) {
                val tab = findViewById<TabLayout>(ViewIds.tabLayout).getTabAt(i) ?: continue
                // Tabs that have no custom view yet are skipped, because the title and icon live
                // only in the view from createTabView.
                if (tab.customView == null) continue
                val title = tab.customView!!.findViewById<TextView>(ViewIds.tvTabTitle)
                val image = tab.customView!!.findViewById<ImageView>(ViewIds.ivTabIcon)
                // For example, position 2 colours tab 2 azure and tabs 0, 1, 3 and 4 steel grey.
                if (i == position) {
                    title.setTextColor(azureColor)
                    image.setColorFilter(azureColor)
                } else {
                    title.setTextColor(steelGreyColor)
                    image.setColorFilter(steelGreyColor)
                }
            }
        }
    }


    private fun setupViews() {

        // Hiding the banner right away gives instant feedback; resendEmail shows it again only if
        // the request fails.
        findViewById<Button>(ViewIds.btnResendEmail).setOnClickListener {

            resendEmail()

            findViewById<ConstraintLayout>(ViewIds.emailConfirmationContainer).visibility = View.GONE
        }

        val createActionBar = supportActionBar
        if (createActionBar != null) {
            // In company mode the bar shows the driver's name; otherwise it shows the app name.
            if (isCompany) {
                createActionBar.applyTitle(driverName)
            } else {
                createActionBar.title = getString(R.string.app_name)
            }
        }

        val viewPager = findViewById<ViewPager>(ViewIds.viewPager)

        tabAdapter = DriverTabAdapter(this, driverId, this@DriverActivity.supportFragmentManager)

        viewPager.apply {
            adapter = tabAdapter
            // With 5 pages, a limit of 4 keeps every other page's fragment alive from any position
            // (for example, from page 0 the limit reaches page 4), so swiping never recreates
            // them.
            offscreenPageLimit = 4
            addOnPageChangeListener(pageChangeListener)
        }

        val navigation = findViewById<TabLayout>(ViewIds.tabLayout)

        // setupWithViewPager builds the tabs from the adapter's page titles, so the custom views
        // must be assigned after this call.
        navigation.setupWithViewPager(findViewById(ViewIds.viewPager))

        // The order must match the adapter positions: dashboard, activities, wtd, downloads,
        // profile.
        val icons = listOf(
            R.drawable.ic_dashboard,
            R.drawable.ic_activities,
            R.drawable.ic_wtd,
            R.drawable.ic_downloaded,
            R.drawable.ic_user
        )

        for (e in 0 until 5) {
            navigation.getTabAt(e)?.customView = tabAdapter?.createTabView(e, icons[e])
        }

        // The listener fires only on a page change, so the starting tab is coloured by calling it
        // directly.
        pageChangeListener.onPageSelected(selectedPage)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driver)

        userPreferences = App.appComponent().preferencesComponent().userPreferences()
        usersDao = ServiceLocator.usersDao()

        intent.apply {

            // The !! throws if the "driver" extra is missing, so this activity must be started
            // with it.
            driverName = getStringExtra("driver")!!

            isCompany = getBooleanExtra("is_company", false)

            driverId = getIntExtra("driver_id", 0)
        }

        val appComponent = App.appComponent()
        DaggerRatingComponent.factory().create(
            appComponent.networkComponent(),
            userPreferences
        ).inject(this)

        setupViews()

        // lifecycleScope cancels this coroutine when the activity is destroyed.
        lifecycleScope.launch {
            consumeRatingResponse(ratingRepository.rating(), ratingRepository)
        }
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)

        menu?.findItem(R.id.action_notification)?.apply {

            // Company users never see the notification action.
            isVisible = !isCompany

            // The ic_notification icon is used only when notifications and their sound are both
            // enabled; any other combination gets ic_notifications.
            icon = if (userPreferences.isNotificationEnabled() && userPreferences.isNotificationSound()) {
                ContextCompat.getDrawable(this@DriverActivity, R.drawable.ic_notification)
            } else {
                ContextCompat.getDrawable(this@DriverActivity, R.drawable.ic_notifications)
            }

        }

        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes of any resend request still in flight, so its error handler cannot touch
        // views after destruction.
        this.disposables.clear()
    }


    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val itemId = item?.itemId
        // The toolbar's home button closes the activity.
        return if (itemId != null && itemId == android.R.id.home) {
            finish()
            true
        } else if (itemId != null && itemId == R.id.action_notification) {
            val navigateIntent =
                Intent(this, NotifyActivity::class.java)
            // NotifyActivity receives the same driver id this screen was opened with.
            navigateIntent.putExtra("driver_id", driverId)
            startActivity(navigateIntent)
            true
        } else {

            super.onOptionsItemSelected(item)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        // A null bundle leaves page 0 selected.
        selectedPage = savedInstanceState?.getInt("pageSelected") ?: 0
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The page being shown right now is saved, so a recreated activity can start with that
        // index in selectedPage.
        val currentPage = findViewById<ViewPager>(ViewIds.viewPager).currentItem
        outState.putInt("pageSelected", currentPage)
    }

    /**
     * Maps each of the five pager positions to its title and fragment; any other position throws
     * IllegalArgumentException.
     */
    private class DriverTabAdapter(
        private val context: Context,
        private val driverId: Int,
        fm: FragmentManager
    ) : FragmentPagerAdapter(fm) {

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
         * The 5 must stay in step with the when branches below and with the loops in setupViews.
         */
        override fun getCount() = 5

        /**
         * FragmentPagerAdapter calls this only when it has no fragment for the position yet, so
         * each fragment's driver_id argument is set once, at creation.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {

                0 -> DashboardFragment().apply {
                    putArgs(
                        Pair("driver_id", driverId)
                    )
                }

                1 -> ActivitiesFragment().apply {
                    putArgs(
                        Pair("driver_id", driverId)
                    )
                }

                2 -> WtdFragment().apply {
                    putArgs(
                        Pair("driver_id", driverId)
                    )
                }

                3 -> DownloadsFragment().apply {
                    putArgs(
                        Pair("driver_id", driverId)
                    )
                }

                // The profile page is the only one built without a driver_id argument.
                4 -> ProfileFragment()

                else -> throw IllegalArgumentException("wrong index: $position")
            }
        }


        /**
         * The title comes from getPageTitle, so a position outside 0–4 throws here. The !! calls
         * fail if the tab layout lacks either view.
         */
        fun createTabView(
            position: Int,
            @DrawableRes iconRes: Int
        ): View {

            return LayoutInflater.from(context)
                .inflate(R.layout.custom_navigation_tab_view, null).apply {
                    findViewById<TextView>(ViewIds.tvTabTitle)!!.apply {
                        text = getPageTitle(position)
                    }
                    findViewById<ImageView>(ViewIds.ivTabIcon)!!.apply {
                        setImageResource(iconRes)
                    }
                }
        }
    }
}
