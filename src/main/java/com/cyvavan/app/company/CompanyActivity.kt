/*
 * Hosts the company screen: a four-tab pager (dashboard, drivers list, vehicles list, profile)
 * with custom tab views, an email-confirmation banner with a resend button, and an options menu
 * whose notification icon and search item depend on preferences and the current tab. onCreate sets
 * the layout, takes the user DAO from ServiceLocator, injects ratingRepository through
 * DaggerRatingComponent, builds the views and then launches a coroutine that hands the
 * repository's rating to consumeRatingResponse. The page listener records the selected tab and
 * invalidates the menu, so onCreateOptionsMenu runs again with the new selection. The pager
 * position is saved under the key pageSelected and read back from it.
 */
package com.cyvavan.app.company

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.company.dashboard.DashboardFragment
import com.cyvavan.app.database.dao.UserDao
import com.cyvavan.app.entities.list.EntityListFragment
import com.cyvavan.app.features.profile.ProfileFragment
import com.cyvavan.app.features.rating.api.DaggerRatingComponent
import com.cyvavan.app.features.rating.api.RatingRepository
import com.cyvavan.app.preferences.UserPreferences
import com.cyvavan.app.ui.notifications.NotifyActivity
import com.cyvavan.app.utils.PageChangeListener
import com.cyvavan.app.utils.ServiceLocator
import com.cyvavan.app.utils.addTo
import com.cyvavan.app.utils.withArguments

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_driver.*
import kotlinx.android.synthetic.main.custom_navigation_tab_view.view.*
import kotlinx.coroutines.launch

class CompanyActivity : BaseActivity() {

    /**
     * This is the tab index read back from saved state under pageSelected. setupViews reads it
     * once to style the starting tab, and it defaults to 0 (dashboard).
     */
    private var pageSelected = 0
    private var driverId: Int = 0
    /**
     * This is the tab last reported by the page listener, and onCreateOptionsMenu reads it to
     * decide whether search is shown.
     */
    private var selectedPage = 0
    private val disposables = g.a.q.a()
    /**
     * These preferences are fetched on first use and are also passed into the rating component in
     * onCreate.
     */
    private val appComponent: UserPreferences by lazy {
        (application as App).appComponent().userPreferences()
    }

    /**
     * The colours resolve lazily, so the lookup happens on first use by the page listener, once
     * the activity has a context.
     */
    private val steelGreyColor by lazy { ContextCompat.getColor(this, R.color.steel_grey) }
    private val azureColor by lazy { ContextCompat.getColor(this, R.color.azure) }

    /**
     * It is assigned in onCreate before setupViews because the resend button's handler uses it,
     * and reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var usersDao: UserDao

    // Highlights the title and icon of the selected tab, greys out the others.
    private val pageChangeListener = object : PageChangeListener {
        override fun c(position: Int) {
            // selectedPage must hold the new tab when the menu is rebuilt, so that switching to
            // tab 1 or 2 shows search and any other tab hides it.
            setSelectedPage(position)
            invalidateOptionsMenu()
            // Four matches the adapter's page count, and the safe calls skip a tab that is null or
            // has no custom view.
            for (i in 0 until 4) {
                tabLayout.getTabAt(i)?.customView?.let {
                    val title = it.tvTabTitle
                    val image = it.ivTabIcon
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
    }

    private fun setupViews() {
        supportActionBar?.x(getString(R.string.app_name))
        resendEmailButton.apply {
            setOnClickListener {
                resendEmail()
                // The banner is hidden as soon as the request is sent and shown again if it fails.
                emailConfirmationContainer.also {
                    it.visibility = View.GONE
                }
            }
        }
        pagerAdapter = TabPagerAdapter(this, supportFragmentManager)
        viewPager.adapter = pagerAdapter
        // With four pages, a limit of three keeps every page alive, so from tab 0 the pages 1 to 3
        // stay created and switching tabs does not rebuild their fragments.
        viewPager.offscreenPageLimit = 3
        viewPager.c(pageChangeListener)
        tabLayout.setupWithViewPager(viewPager)
        // The icons are indexed by tab position and must stay in the order of the adapter's titles
        // and fragments: dashboard, drivers, vehicles, profile.
        val tablist = listOf(R.drawable.ic_dashboard,
                R.drawable.ic_driver_vehicle,
                R.drawable.ic_vehicles,
                R.drawable.ic_user)
        for (i in 0 until 4) {
            tabLayout.getTabAt(i)?.let {
                it.setCustomView(pagerAdapter?.createTabView(i, tablist[i]))
            }
        }
        // This applies the highlight and the menu state for the starting tab directly.
        pageChangeListener.c(pageSelected)
    }

    private fun resendEmail() {
        // On success the empty handler does nothing, so the banner stays hidden, and the API key
        // is read from user preferences at the time of the call.
        usersDao.resendEmail(((application as App).appComponent().userPreferences().apiKey()))
                .h(g.a.y.a.b())
                .e(g.a.p.c.a.a())
                .f({}) { emailConfirmationContainer.visibility = View.VISIBLE }
                .addTo(disposables)
    }

    private class TabPagerAdapter(private val context: Context,
                                  fm: FragmentManager) : androidx.fragment.app.s(fm) {

        /**
         * This is a fixed page count, and e, p and createTabView accept only positions 0 to 3.
         */
        override fun c(): Int {
            return 4
        }

        /**
         * createTabView takes its tab text from here, and any position outside 0 to 3 throws
         * IllegalArgumentException.
         */
        override fun e(position: Int): CharSequence {
            return when (position) {
                0 -> context.getString(R.string.title_dashboard)
                1 -> context.getString(R.string.title_users)
                2 -> context.getString(R.string.title_vehicles)
                3 -> context.getString(R.string.profile)
                else -> throw IllegalArgumentException("wrong index: $position")
            }
        }

        /**
         * It creates a new fragment for each position, and the two list tabs share
         * EntityListFragment and differ only in the entity_type_key pair, drivers or vehicles.
         */
        override fun p(position: Int): Fragment {
            return when (position) {
                0 -> DashboardFragment()
                1 -> EntityListFragment().also { it.withArguments(Pair("entity_type_key", "drivers")) }
                2 -> EntityListFragment().also { it.withArguments(Pair("entity_type_key", "vehicles")) }
                3 -> ProfileFragment()
                else -> throw IllegalArgumentException("wrong index: $position")
            }
        }

        fun createTabView(position: Int, iconResId: Int): View {
            // The view is inflated with no parent, and the page listener later recolours its
            // tvTabTitle and ivTabIcon.
            val view = LayoutInflater.from(context).inflate(R.layout.custom_navigation_tab_view, null)
            val title = view.tvTabTitle
            title.text = e(position)
            val image = view.ivTabIcon
            image.setImageResource(iconResId)
            return view

        }
    }

    /**
     * It is created in setupViews and stays null until then, which is why tab views are built
     * through a safe call.
     */
    private var pagerAdapter: TabPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setupViews because the synthetic view references resolve
        // against it.
        setContentView(R.layout.activity_driver)
        usersDao = ServiceLocator.provideUsersDao()
        // Injection has to finish before the coroutine below reads the lateinit ratingRepository.
        DaggerRatingComponent
                .factory()
                .create(App.instance.coreComponent(), appComponent)
                .inject(this)
        setupViews()

        lifecycleScope.launch {
            // It runs in lifecycleScope, so the work is cancelled when the activity is destroyed.
            consumeRatingResponse(ratingRepository.rating(), ratingRepository)
        }
    }

    @Inject lateinit var ratingRepository: RatingRepository

    override fun onResume() {
        super.onResume()
        // The menu is rebuilt on return, for example from NotifyActivity, so the notification icon
        // reflects the current preferences.
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_company, menu)
        menu?.findItem(R.id.action_notification)?.apply {
            isVisible = true
            // ic_notification is used only when notifications are both enabled and pending; if
            // they are enabled with nothing pending, or disabled, the icon is ic_notifications.
            if (appComponent.notificationsEnabled() && appComponent.hasNotifications()) {
                icon = ContextCompat.getDrawable(this@CompanyActivity, R.drawable.ic_notification)
            }else {
                icon = ContextCompat.getDrawable(this@CompanyActivity, R.drawable.ic_notifications)
            }

        }
        menu?.findItem(R.id.actionSearch)?.apply {
            // Search appears only on the drivers (1) and vehicles (2) tabs, while dashboard (0)
            // and profile (3) hide it.
            if (selectedPage==1 || selectedPage==2){
                isVisible = true
            }else {
                isVisible = false
            }
        }
        return true
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        // A null bundle or a missing key falls back to tab 0.
        pageSelected = savedInstanceState?.getInt("pageSelected")?:0
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.d()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Returning true marks the item as handled, and unrecognised items, including a null item,
        // go to the superclass.
        return when (item?.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            R.id.action_notification -> {
                Intent(this, NotifyActivity::class.java).apply {
                    putExtra("driver_id", driverId)
                    startActivity(this)
                }
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The value is stored under the same key that onRestoreInstanceState reads, taken from the
        // pager's current item.
        outState.putInt("pageSelected", viewPager.currentItem)
    }

    /**
     * This public setter, used by the page listener, only records the index and does not refresh
     * the menu itself.
     */
    fun setSelectedPage(position: Int){
        selectedPage = position
    }

}
