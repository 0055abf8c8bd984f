/*
 * Lists the user's notifications and lets each one be swiped away, with an undo snackbar. onCreate
 * asks for POST_NOTIFICATIONS on Android 13 and later, binds the adapter, attaches swipe handling
 * and subscribes to the view model's notification stream on the main thread. A swipe removes the
 * row at once, but the removal is sent to the view model only when its snackbar is dismissed
 * without Undo. The has_notifications preference is set false whenever the list ends up empty, and
 * true again on Undo. All subscriptions share one CompositeDisposable, which is cleared in
 * onDestroy.
 */
package com.cyvavan.app.ui.notifications

import adapters.FlexibleItemAdapter
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.base.BaseRecyclerView
import app.util2.DependencyProvider
import diff.ListDiffCallback
import io.reactivex.rxkotlin.addTo
import app.android.util.showTitleWithBack
import app.dashboard.items.DescriptionHolder
import app.dashboard.items.NotificationHolder
import kotlin.jvm.internal.Ref
import app.preferences.UserPreferences
import v2.ListItem
import viewmodel.NotificationsViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers

class NotifyActivity : BaseActivity() {

    /**
     * Built from the stored time_zone preference, or an empty string when it is unset. It serves
     * as the ViewModel factory for viewModel.
     */
    private val timeZone by lazy {
        val ds = DependencyProvider
        ds.provideTimeZoneRepository(userPreferences.getString("time_zone", ""))
    }
    private val viewModel: NotificationsViewModel by lazy {
        ViewModelProviders.of(this, timeZone).get(NotificationsViewModel::class.java)
    }
    private val userPreferences: UserPreferences by lazy {
        App.instance.userPreferencesComponent.userPreferences
    }
    /**
     * This is lazy because swipeCallback is declared below it; an eager initializer would run
     * before swipeCallback is assigned.
     */
    private val itemTouchHelper by lazy { ItemTouchHelper(swipeCallback) }
    private val disposables = CompositeDisposable()
    private val adapter: FlexibleItemAdapter<ListItem> = FlexibleItemAdapter()
    private var currentSnackbar: Snackbar? = null

    /**
     * This is registered as a property initializer so that it exists before the activity starts,
     * as the result API requires.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            showEnabledToast(isGranted)
        }

    private val swipeCallback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

        override fun getSwipeDirs(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            /** the item shown in this layout can't be swiped */
            if (viewHolder.itemView == findViewById<RelativeLayout>(R.id.fixedItemLayout)) {
                return 0
            }
            return super.getSwipeDirs(recyclerView, viewHolder)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

            // The position is captured before removal so that Undo can reinsert the item at the
            // same place. For example, swiping the third row gives index 2, and Undo inserts the
            // item back at 2.
            val index = viewHolder.adapterPosition
            val holder = adapter.items[index]
            showUndoSnackbar(holder, index)

            /** remove item from the list */
            adapter.removeItemAt(index)
            adapter.notifyItemRemoved(index)
            viewModel.updateItems(adapter.items)
            /** once all the items are removed from the list, clear the notification flag */
            if (adapter.items.isEmpty()) {
                clearNotificationFlag()
            }
        }
    }

    /**
     * Clears the notification flag and adds an empty description item.
     */
    private fun clearNotificationFlag() {
        // Also appends a DescriptionHolder with empty text as a placeholder row. onItemsLoaded and
        // undoRemove call removeEmptyItems before they add rows.
        userPreferences.putBoolean2("has_notifications", false)
        adapter.appendItem(DescriptionHolder(""))
    }


    /**
     * Displays a toast when push notifications are enabled.
     */
    private fun showEnabledToast(isGranted: Boolean) {
        if (isGranted) {
            Toast.makeText(
                this,
                getString(R.string.push_notifications_are_enabled),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Use this callback to validate notification flag.
     */
    private fun onItemsLoaded(result: List<ListItem>) {
        // Placeholders are dropped first, so the emptiness checks only see real notifications. If
        // no items are shown, the result is added directly; otherwise the current items are diffed
        // against it.
        adapter.removeEmptyItems()
        if (adapter.items.isEmpty()) {
            adapter.addItems(result)
        } else {
            // A copy: updateAdapter empties the adapter's own list before it takes the diff.
            updateAdapter(adapter.items.toMutableList(), result)
        }
        if (adapter.items.isEmpty()) {
            clearNotificationFlag()
        }
    }

    /**
     * Use this callback to validate notification flag.
     */
    private fun onLoadError(error: Throwable) {

        // On a load failure, the flag is cleared only when nothing is shown, and the error is not
        // reported.
        if (adapter.items.isEmpty()) {
            clearNotificationFlag()
        }
    }

    /**
     * Sets the action bar title and binds FlexibleItemAdapter to the recycler view.
     */
    private fun setupRecyclerView() {
        supportActionBar?.let {
            it.showTitleWithBack(getString(R.string.notifications))
        }

        val recycler = findViewById<RecyclerView>(R.id.notificationsRecycler)
        recycler.adapter = adapter
        recycler.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Requests permission for posting notifications.
     */
    private fun requestNotificationPermission() {
        // This runs only on API 33 and later (see onCreate). The prompt is launched only when the
        // permission is not already granted.
        val permissionCheckResult = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
        if (permissionCheckResult != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }


    /**
     * Shows Snackbar with Undo button for a swiped notification.
     */
    private fun showUndoSnackbar(holder: ListItem, position: Int) {
        // A mutable flag shared by both handlers. The Undo action sets it, and DismissCallback
        // reads it afterwards, so only a dismissal without Undo sends the removal.
        val undo = Ref.BooleanRef()
        val snackbar = Snackbar.make(
            findViewById<RelativeLayout>(R.id.snackbarContainer),
            getString(R.string.notification_removed),
            Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction(R.string.undo) { undoRemove(holder, position, undo, it) }
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.white))
        snackbar.addCallback(DismissCallback(undo, this, holder))
        currentSnackbar = snackbar
        snackbar.show()
    }

    /**
     * Handler for the Undo button.
     */
    private fun undoRemove(
        holder: ListItem,
        position: Int,
        undo: Ref.BooleanRef,
        it: View) {
        userPreferences.putBoolean2("has_notifications", true)
        adapter.removeEmptyItems()
        // The item is reinserted at its old index. A full refresh follows because removeEmptyItems
        // may also have changed rows.
        adapter.insertItem(holder, position)
        adapter.notifyDataSetChanged()
        // Set before the action's dismissal reaches DismissCallback, which then skips sending the
        // removal.
        undo.element = true
    }

    /**
     * Handler for the getting notifications.
     */
    private fun setupObservers() {
        // Attaches swipe handling, then loads the notifications with the stored apiKey, or an
        // empty string when it is unset.
        itemTouchHelper.attachToRecyclerView(findViewById<BaseRecyclerView>(R.id.notificationsRecycler))
        viewModel.notify(userPreferences.getString("apiKey", ""))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onItemsLoaded(it) }, { onLoadError(it) })
            .addTo(disposables)
    }

    /**
     * Replaces the adapter's items with [newSet] and dispatches the difference between
     * [oldSet] and [newSet] to the adapter.
     *
     * @param oldSet The old item set.
     * @param newSet The new item set.
     */
    private fun updateAdapter(oldSet: List<ListItem>, newSet: List<ListItem>) {
        // The adapter is refilled before the diff is dispatched, so the change notifications
        // describe data it already holds. This is why oldSet must be a separate list. Both lists
        // are cast to MutableList for ListDiffCallback.
        adapter.items.clear()
        adapter.addItems(newSet)
        val diffResult = DiffUtil.calculateDiff(
            ListDiffCallback(oldSet as MutableList<ListItem>, newSet as MutableList<ListItem>))
        diffResult.dispatchUpdatesTo(adapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications)
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermission()
        }
        setupRecyclerView()
        setupObservers()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        val handled: Boolean
        if (menuItem.itemId == android.R.id.home) {
            finish()
            handled = true
        } else {
            handled = super.onOptionsItemSelected(menuItem)
        }
        return handled
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes all subscriptions, including removal sends started by DismissCallback.
        disposables.clear()
    }

    private class DismissCallback(
        private val undo: Ref.BooleanRef,
        private val activity: NotifyActivity,
        private val holder: ListItem
    ) :
        Snackbar.Callback() {
        override fun onDismissed(
            snackbar: Snackbar?, i: Int
        ) {
            // After Undo, the item is back in the list and nothing is sent.
            if (undo.element) return
            /** dismissed without undo: pass the notification id to the view model */
            val disposable = activity.viewModel
                .notify(activity.userPreferences.getString("apiKey", ""),
                    (holder as NotificationHolder).getNotificationId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onSent, ::onSendError)
            disposable.addTo(activity.disposables)
        }

        private fun onSent() {}
        private fun onSendError(error: Throwable) {}
    }
}
