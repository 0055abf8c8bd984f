/*
 * Guides the user through attaching a USB card reader and then starting a card download. onCreate
 * builds a fixed list of instruction, image and button items, registers a receiver for USB
 * permission, attach and detach broadcasts, and tries any reader that is already plugged in.
 * connectDevice either opens the reader at once or asks for USB permission, and the answer comes
 * back through UsbEventReceiver. The open ReaderInterface pushes card insert states into
 * insertedSubject, and setAttachedState turns those states into item updates. The subjects are
 * subscribed in onStart and cleared in onStop, so clicks and insert events that fire while the
 * activity is stopped are dropped. The download button checks storage permission before it starts
 * CardDownloadActivity, and the kiosk flag is passed along.
 */
package com.cyvavan.app.ui.download

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.BaseRecyclerView
import com.cyvavan.app.base.InAppUpdateActivity
import com.cyvavan.app.reader.ReaderInterface
import adapters.FlexibleItemAdapter
import app.dashboard.items.ClickableButtonHolder
import app.dashboard.items.ImageHolder
import app.dashboard.items.SimpleInstructionsHolder
import app.dashboard.items.SimpleStringHolder
import app.preferences.ApplicationPreferences
import app.preferences.FilePreferences
import app.preferences.UserPreferences
import app.util2.LogoutHelper.logout
import app.util2.amazonCardReaderUrl
import app.android.util.IntentHelper
import io.reactivex.rxkotlin.addTo
import extensions.isLollipopOrNewer
import app.android.util.showTitleWithBack
import v2.ListItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * Allows the user to attach a card reader via USB
 * to download the contents of the tacho card.
 */
class CardAttachActivity : InAppUpdateActivity() {
    /**
     * The reader that is open now. openReader closes the old one before replacing it, and
     * onDestroy closes it and sets it to null.
     */
    private var reader: ReaderInterface? = null
        /**
         * The last state applied by setAttachedState. The attach branch reads it so the connected
         * image is only swapped in when the previous state was detached.
         */
        private var cardAttached = false
        /**
         * Set when a USB permission request goes out. It lets the permission result through the
         * receiver's gate even while the activity is paused, and any broadcast that passes the
         * gate clears it.
         */
        private var usbPermissionPending = false

    companion object {

        /**
         * The intent carries no "isKiosk" extra, so the activity opens in normal mode with the
         * back arrow and no logout menu.
         */
        fun launch(context: Context) {
            val intent = Intent(context, CardAttachActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val disposables = CompositeDisposable()

    /**
     * Handed to the download button holder. A PublishSubject keeps nothing, so a click made while
     * no one is subscribed (outside onStart to onStop) is lost.
     */
    private val downloadClicks = PublishSubject.create<Any>()
    private val orderClicks = PublishSubject.create<Any>()
    /**
     * Passed to ReaderInterface, which emits on it. The onStart subscription moves the emission to
     * the main thread before setAttachedState touches the adapter.
     */
    private val insertedSubject = PublishSubject.create<Boolean>()

    private val itemAdapter: FlexibleItemAdapter<ListItem> by lazy {
        FlexibleItemAdapter<ListItem>()
    }

    private val userPreferences: UserPreferences by lazy {
        App.instance.userPreferencesComponent.userPreferences
    }

    private val filePreferences: FilePreferences by lazy {
        App.instance.filePreferencesComponent.filePreferences()
    }

    private val applicationPreferences: ApplicationPreferences by lazy {
        App.instance.applicationPreferencesComponent.provideRepository()
    }

    private val usbManager: UsbManager by lazy {
        // The string "usb" is the value of Context.USB_SERVICE.
        getSystemService("usb") as UsbManager
    }

    private val usbReceiver: UsbEventReceiver by lazy {
        UsbEventReceiver()
    }

    /**
     * Starts as true so broadcasts that arrive between onCreate and the first onResume are not
     * dropped by the receiver's gate.
     */
    private var resumed: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_download)
        // In kiosk mode the title is the app name with no back arrow, and onCreateOptionsMenu adds
        // the logout menu.
        if (intent.getBooleanExtra("isKiosk", false)) {
            getSupportActionBar()?.setTitle(getString(R.string.app_name))
        } else {
            supportActionBar?.showTitleWithBack(getString(R.string.title_card_download))
        }
        // The dialog only appears when the device reports no USB host feature. Setup still goes on
        // after it.
        showUsbUnsupportedDialog(packageManager.hasSystemFeature(PackageManager.FEATURE_USB_HOST))

        findViewById<BaseRecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@CardAttachActivity)
            adapter = itemAdapter
        }
        // The items must exist before the reader is opened, since insert events from the reader
        // change them by type. The receiver is registered before openFirstUsbDevice so a
        // permission result from that call is caught.
        populateItems()
        registerUsbReceiver()
        openFirstUsbDevice()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (intent.getBooleanExtra("isKiosk", false)) {
            menuInflater.inflate(R.menu.menu_card_attach, menu)
            return true
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onStart() {
        super.onStart()
        // Each subscription is added to disposables and released by clear() in onStop. The
        // composite stays usable, so the next onStart subscribes again.
        downloadClicks
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onDownloadClicked)
            .addTo(disposables)

        orderClicks
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::openShop)
            .addTo(disposables)

        insertedSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onInserted)
            .addTo(disposables)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only one permission is ever requested with this code, so only the first result is read.
        // An empty result array, as when the request is cancelled, is ignored.
        if (requestCode == REQUEST_PERMISSION_STORAGE_AFTER_CONNECT && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(Intent(this, CardDownloadActivity::class.java).apply {
                    putExtra("isKiosk", getIntent().getBooleanExtra("isKiosk", false))
                })
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                startActivity(Intent(this, CardDownloadActivity::class.java).apply {
                    putExtra("isKiosk", getIntent().getBooleanExtra("isKiosk", false))
                })
            } else {
                // Show a snack-bar telling them that the permission was not granted.
                Snackbar.make(findViewById<RelativeLayout>(R.id.content), getString(R.string.permission_was_denied), Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(ContextCompat.getColor(this@CardAttachActivity, R.color.pale_grey))
                    .setAction(R.string.title_settings) { openAppSettings(it) }
                    .show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onStop() {
        super.onStop()
        disposables.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The reader is closed before the receiver is unregistered. The unregister pairs with
        // registerUsbReceiver in onCreate.
        reader?.let {
            it.close()
            reader = null
        }
        unregisterReceiver(usbReceiver)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.logout -> {
                logout(this, userPreferences, filePreferences, applicationPreferences)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * setAttachedState finds items by their holder type, not by position, so it expects exactly
     * these types. The driver state is refreshed only for users whose "is_driver" flag is set.
     */
    private fun populateItems() {
        itemAdapter.appendItem(SimpleStringHolder(R.string.dashboard_first_step))
        itemAdapter.appendItem(SimpleStringHolder(R.string.card_download_second_step))
        itemAdapter.appendItem(SimpleStringHolder(R.string._3_press_download_driver_card))
        itemAdapter.appendItem(ImageHolder(R.drawable.card_disconnected))
        itemAdapter.appendItem(ClickableButtonHolder(getString(R.string.download_my_driver_card), downloadClicks, false))
        itemAdapter.appendItem(SimpleInstructionsHolder(R.string.card_instructions))

        if (userPreferences.getBoolean("is_driver", false)) {
            userPreferences.updateDriverState()
        }
        itemAdapter.notifyDataSetChanged()
    }

    /**
     * Walks every item and updates it by holder type, notifying each changed index. For example,
     * attaching while the button is disabled and cardAttached is false enables the button, shows
     * the connected image and switches the instructions. Detaching always resets the image and the
     * instructions. cardAttached is written last so the image check compares against the previous
     * state.
     */
    private fun setAttachedState(attached: Boolean) {
        itemAdapter.items.forEachIndexed { index, it ->
            // The user might be attaching their reader or might be disconnecting it.
            if (attached) {
                // Flips the button only when its enabled flag differs from the wanted state, which
                // avoids a needless rebind.
                if (it is ClickableButtonHolder && attached != it.enabled) {
                    it.enabled = true
                    it.click = downloadClicks
                    itemAdapter.notifyItemChanged(index)
                }
                if (it is ImageHolder && cardAttached != attached) {
                    it.imageRes = R.drawable.card_connected
                    itemAdapter.notifyItemChanged(index)
                }
                if (it is SimpleInstructionsHolder) {
                    it.setInstructionId(R.string.card_instructions_attached)
                    itemAdapter.notifyItemChanged(index)
                }
            } else {
                if (it is ClickableButtonHolder && attached != it.enabled) {
                    it.enabled = false
                    it.click = downloadClicks
                    itemAdapter.notifyItemChanged(index)
                }
                if (it is ImageHolder) {
                    it.imageRes = R.drawable.card_disconnected
                    itemAdapter.notifyItemChanged(index)
                }
                if (it is SimpleInstructionsHolder) {
                    it.setInstructionId(R.string.card_instructions)
                    itemAdapter.notifyItemChanged(index)
                }
            }
        }
        cardAttached = attached
    }

    /**
     * The OK button only closes the dialog. The activity stays open.
     */
    private fun showUsbUnsupportedDialog(supportsUsbHost: Boolean) {
        if (!supportsUsbHost) {
            AlertDialog.Builder(this)
                .setTitle(R.string.usb_feature)
                .setMessage(getString(R.string.usb_not_supported))
                .setPositiveButton(R.string.okay) { dialog, which -> dismissDialog(dialog, which) }
                .show()
        }
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK opens the settings page in its own task, outside this activity's back
     * stack.
     */
    private fun openAppSettings(view: View) {
        // Opens the app's details page in the system settings.
        val i = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", "com.tachocloud.app", null)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(i)
    }

    /**
     * getDeviceList returns a map keyed by device name. An empty map leaves device null and
     * nothing is opened, and a later plug-in then arrives through the receiver's attach action.
     */
    private fun openFirstUsbDevice() {
        // Check to see if a USB device is already attached.
        val usbDeviceList = usbManager.getDeviceList()

        // The last device in the list is kept.
        var device: UsbDevice? = null
        for (v in usbDeviceList.values) {
                device = v
        }

        // If a device was found, open a connection to it.
        device?.let {
            connectDevice(it)
        }
    }

    /**
     * The emitted item is ignored. Below Android Q a missing write permission sends the user into
     * the request flow, and onRequestPermissionsResult finishes the launch.
     */
    private fun onDownloadClicked(item: Any) {
        if (hasStoragePermission()) {
            val i = Intent(this, CardDownloadActivity::class.java).apply {
                putExtra("isKiosk", getIntent().getBooleanExtra("isKiosk", false))
            }
            startActivity(i)
        } else {
            requestStoragePermission()
        }
    }

    private fun openShop(any: Any) {
        IntentHelper.openCustomTab(this, amazonCardReaderUrl())
    }

    private fun onInserted(inserted: Boolean) {
        setAttachedState(inserted)
    }

    /**
     * On Lollipop and newer the reader info is stored as "name|manufacturer|product", otherwise
     * only the device name. Any exception from open() is printed, and the reader is kept assigned
     * anyway.
     */
    private fun openReader(device: UsbDevice) {
        if (isLollipopOrNewer()) {
            filePreferences.putValue(
                "reader_info",
                device.getDeviceName() + "|" + device.getManufacturerName() + "|" + device.getProductName()
            )
        } else {
            filePreferences.putValue("reader_info", device.getDeviceName())
        }
        reader?.close()
        reader = ReaderInterface(userPreferences, usbManager, device, insertedSubject).also {
            try {
                it.open()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * With permission already granted the reader opens at once. Otherwise the result comes later
     * as a broadcast to UsbEventReceiver. On API 31 and newer the PendingIntent needs an explicit
     * mutability flag, and the intent is limited to this package.
     */
    private fun connectDevice(device: UsbDevice) {
        if (usbManager.hasPermission(device)) {
            // We already have permission to the device.
            openReader(device)
        } else {
            // Ask for permission to access the device.
            val permissionIntent = if (Build.VERSION.SDK_INT >= 31) {
                PendingIntent.getBroadcast(this, 0, Intent("com.cyvavan.app.USB_PERMISSION").setPackage(packageName), PendingIntent.FLAG_MUTABLE)
            } else {
                PendingIntent.getBroadcast(this, 0, Intent("com.cyvavan.app.USB_PERMISSION"), 0)
            }
            usbManager.requestPermission(device, permissionIntent)
            usbPermissionPending = true
        }
    }

    /**
     * Covers the custom permission action and the system attach and detach actions, all handled by
     * the same receiver.
     */
    private fun registerUsbReceiver() {
        IntentFilter().apply {
            addAction("com.cyvavan.app.USB_PERMISSION")
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        }.also {
            registerReceiver(usbReceiver, it)
        }
    }

    private inner class UsbEventReceiver : BroadcastReceiver() {

        /**
         * Events are dropped only when no permission request is pending and the activity is
         * paused. For example, a permission result that arrives while the system dialog has paused
         * the activity still gets through because usbPermissionPending is true.
         */
        override fun onReceive(context: Context, intent: Intent) {
                if (!usbPermissionPending && !resumed) {
                    return
                }
                usbPermissionPending = false
                when (intent.action) {
                    "com.cyvavan.app.USB_PERMISSION" -> {
                        // Locks on the receiver instance, since the inner class's this refers to
                        // the receiver.
                        synchronized(this) {
                            val usbDevice: UsbDevice? = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
                            // A denied permission, or a missing grant extra, resets the items to
                            // detached on the UI thread. A grant with no device extra does
                            // nothing.
                            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                                usbDevice?.also {
                                    openReader(it)
                                }
                            } else {
                                // Permission denied.
                                runOnUiThread {
                            setAttachedState(false)
                                }
                            }
                        }
                    }
                    // A newly attached device goes through connectDevice, which may ask for
                    // permission again.
                    UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                        val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                        connectDevice(device!!)
                    }
                    // Detaching only resets the items. The reader stays assigned until openReader
                    // replaces it or onDestroy closes it.
                    UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                        runOnUiThread {
                            setAttachedState(false)
                        }
                    }
                }
            }
    }

    /**
     * The result decides whether onDownloadClicked launches the download or starts a permission
     * request.
     */
    private fun hasStoragePermission(): Boolean {
        // Above Android P the write permission is not checked.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return true
        }
        // Make sure that the user has allowed write-permission for this app.
        return (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * Does nothing above Android P, where hasStoragePermission already returns true. When a
     * rationale is due, the request only goes out after the user taps the snack-bar action.
     */
    private fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)) {
                Snackbar.make(findViewById<RelativeLayout>(R.id.content), getString(R.string.permissions_file_write), Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(ContextCompat.getColor(this@CardAttachActivity, R.color.pale_grey))
                    .setAction(R.string.okay) { onStoragePermissionRationaleClick(it) }
                    .show()
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(WRITE_EXTERNAL_STORAGE),
                    REQUEST_PERMISSION_STORAGE_AFTER_CONNECT
                )
            }
        }
    }

    /**
     * Uses the same request code as the direct request, so both routes end in the same branch of
     * onRequestPermissionsResult.
     */
    private fun onStoragePermissionRationaleClick(view: View) {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(WRITE_EXTERNAL_STORAGE),
            REQUEST_PERMISSION_STORAGE_AFTER_CONNECT
        )
    }

}

/**
 * A private top-level constant in this file, shared by both permission requests and by the check
 * in onRequestPermissionsResult.
 */
private const val REQUEST_PERMISSION_STORAGE_AFTER_CONNECT: Int = 954
