package host

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Plays the part of the Android system for the app under Robolectric: starts the launcher
 * activity, then every activity the app starts, delivers results to the activity that asked for
 * one, and drops finished ones. Host-side only: it does nothing a user or the system could not.
 */
class Screens {
    init {
        // The device's time zone setting: that of the seeded users (stubs/server/stub-data.json).
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Europe/Riga"))
        // The phone can host USB devices, as a card reader needs.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_USB_HOST, true)
        // It has a mail app and a dialer, which contact buttons hand addresses and numbers to.
        for ((pkg, action, scheme) in listOf(Triple("com.example.mail", Intent.ACTION_SENDTO, "mailto"), Triple("com.example.dialer", Intent.ACTION_DIAL, "tel"))) {
            val component = android.content.ComponentName(pkg, "$pkg.Main")
            shadowOf(app.packageManager).addActivityIfNotPresent(component)
            shadowOf(app.packageManager).addIntentFilterForActivity(component, android.content.IntentFilter(action).apply {
                addCategory(Intent.CATEGORY_DEFAULT); addDataScheme(scheme) })
        }
    }

    private class Entry(val controller: ActivityController<out Activity>, val caller: Activity?, val requestCode: Int)

    private val stack = mutableListOf<Entry>()

    val top: Activity? get() = stack.lastOrNull()?.controller?.get()

    fun launch(activity: Class<out Activity>, intent: Intent? = null): Activity {
        val controller = started(Robolectric.buildActivity(activity, intent))
        stack += Entry(controller, null, -1)
        settle()
        return top!!
    }

    /** Creates the activity as the system does: one that calls finish() in onCreate is not started or resumed. */
    private fun <T : Activity> started(controller: ActivityController<T>): ActivityController<T> =
        controller.create().also { if (!it.get().isFinishing) it.start().postCreate(null).resume().visible() }

    /** Runs the main looper and background work until the app is idle, following started activities. */
    fun settle(rounds: Int = 40) {
        repeat(rounds) {
            Thread.sleep(25)
            ShadowLooper.idleMainLooper()
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            follow()
            top?.let { finishPageLoads(it.window.decorView) }
        }
    }

    /** Lets the app run, as a user waits, until the screen or its dialog shows [text] or [seconds] pass. */
    fun waitFor(text: String, seconds: Int = 60): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (text !in texts() && text !in dialogTexts()) if (System.currentTimeMillis() > end) return false else settle(4)
        return true
    }

    private val finishedPages = mutableSetOf<WebView>()

    /** Plays the web engine: a WebView given HTML has rendered it once the app looks again. */
    private fun finishPageLoads(v: View) {
        if (v is WebView && shadowOf(v).lastLoadDataWithBaseURL != null && finishedPages.add(v)) {
            v.webViewClient.onPageFinished(v, null)
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) finishPageLoads(v.getChildAt(i))
    }

    private fun follow() {
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        val started = mutableListOf<Pair<Intent, Activity?>>()
        // Robolectric logs starts app-wide: the top activity, the one the user acts on, started them.
        val caller = top
        while (caller != null) {
            val f = shadowOf(caller).nextStartedActivityForResult ?: break
            started += f.intent to (if (f.requestCode >= 0) caller else null)
            if (f.requestCode >= 0) pendingCodes[f.intent] = f.requestCode
        }
        // An activity started for a result is also logged as started by the application: start it once.
        while (true) (app.nextStartedActivity ?: break).let { i -> if (started.none { it.first === i }) started += i to null }
        for ((intent, caller) in started) {
            if (intent.component == null) { external += intent; continue }
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
                stack.toList().forEach { if (!it.controller.get().isFinishing) it.controller.get().finish() }
            }
            stack += Entry(started(Robolectric.buildActivity(cls, intent)), caller, pendingCodes.remove(intent) ?: -1)
        }
        for (e in stack.toList()) {
            val a = e.controller.get()
            if (a.isFinishing || a.isDestroyed) {
                stack -= e
                val sa = shadowOf(a)
                if (e.caller != null && e.requestCode >= 0 && !e.caller.isDestroyed) {
                    shadowOf(e.caller).receiveResult(Intent(a, a.javaClass), sa.resultCode, sa.resultIntent)
                }
                runCatching { if (!a.isDestroyed) e.controller.pause().stop().destroy() }
                stack.lastOrNull()?.controller?.let { runCatching { it.get().takeIf { x -> !x.isDestroyed }?.let { _ -> it.resume() } } }
            }
        }
    }

    private val pendingCodes = mutableMapOf<Intent, Int>()

    /** Intents for other apps (a viewer, the store): recorded, not started. */
    val external = mutableListOf<Intent>()

    /** The back key goes to the dialog when one shows, else to the top activity. */
    fun back() {
        dialog?.onBackPressed() ?: top?.onBackPressed()
        settle()
    }

    /** The dialog showing over the screen, if any: the user's taps and typing reach it first. */
    val dialog: Dialog? get() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && activityOf(it.context) === top }

    private fun activityOf(c: android.content.Context?): Activity? =
        c as? Activity ?: (c as? android.content.ContextWrapper)?.let { activityOf(it.baseContext) }

    fun view(id: Int): View = dialog?.findViewById(id) ?: top!!.findViewById(id)
        ?: error("no view with id $id on ${top!!.javaClass.simpleName}")

    fun viewWithText(text: String): View? = (listOfNotNull(dialog?.window?.decorView) + top!!.window.decorView)
        .firstNotNullOfOrNull { root -> visible(root).firstOrNull { (it as? TextView)?.text?.toString() == text } }

    /** Selects the top activity's options-menu item, as a tap on it does. */
    fun menu(id: Int) { shadowOf(top!!).clickMenuItem(id); settle() }

    /** Drags the list as a finger does until row [n] shows whole, so that a list that pages loads more. */
    fun scroll(listId: Int, n: Int): RecyclerView {
        val list = view(listId) as RecyclerView
        val vertical = list.layoutManager!!.canScrollVertically()
        repeat(20) {
            val row = list.findViewHolderForAdapterPosition(n)?.itemView
            if (row != null && (if (vertical) row.top >= 0 && row.bottom <= list.height else row.left >= 0 && row.right <= list.width)) return list
            drag(list, vertical, forward = list.childCount == 0 || n > list.getChildAdapterPosition(list.getChildAt(0)))
            settle(4)
        }
        return list
    }

    private fun drag(list: View, vertical: Boolean, forward: Boolean) {
        val length = (if (vertical) list.height else list.width) / (if (forward) 2f else -2f)
        val x = list.width * if (vertical) 0.5f else if (forward) 0.75f else 0.25f
        val y = list.height * if (!vertical) 0.5f else if (forward) 0.75f else 0.25f
        val down = SystemClock.uptimeMillis()
        for (i in 0..10) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val step = length * i / 10
            touch(list, down, down + i * 30L, action, if (vertical) x else x - step, if (vertical) y - step else y)
        }
    }

    /** One touch event of a gesture that began at [down], dispatched to [target] as the screen does. */
    private fun touch(target: View, down: Long, time: Long, action: Int, x: Float, y: Float) {
        val e = MotionEvent.obtain(down, time, action, x, y, 0)
        target.dispatchTouchEvent(e)
        e.recycle()
    }

    /** Taps the middle of row [n] of the list, scrolled into view first. */
    fun row(listId: Int, n: Int) {
        val list = scroll(listId, n)
        val row = list.findViewHolderForAdapterPosition(n)?.itemView ?: error("no row $n in list $listId")
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            touch(list, down, down + 50, action, (row.left + row.right) / 2f, (row.top + row.bottom) / 2f)
        }
        settle()
    }

    /** Swipes row [n] sideways across the list with a finger's touch events. */
    fun swipe(listId: Int, n: Int, left: Boolean) {
        val list = scroll(listId, n)
        val row = list.findViewHolderForAdapterPosition(n)?.itemView ?: error("no row $n in list $listId")
        val y = row.top + row.height / 2f
        val from = list.width / 2f
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float, t: Long) = touch(list, down, t, action, x, y)
        send(MotionEvent.ACTION_DOWN, from, down)
        for (i in 1..10) send(MotionEvent.ACTION_MOVE, from + (if (left) -1 else 1) * list.width * i / 10f, down + i * 16L)
        send(MotionEvent.ACTION_UP, from + (if (left) -1 else 1) * list.width.toFloat(), down + 176)
        settle()
    }

    /** Sets the showing date picker dialog to the day; the user then confirms it by its button. */
    fun date(year: Int, month: Int, day: Int) {
        (dialog as? DatePickerDialog ?: error("no date picker shows")).updateDate(year, month - 1, day)
        settle()
    }

    /** The system ends the app's activities; the user starts it again from the launcher. Stored data stay. */
    fun restart() {
        stack.toList().asReversed().forEach { e -> runCatching { e.controller.get().finish(); e.controller.pause().stop().destroy() } }
        stack.clear()
        settle(2)
        launchFromLauncher()
    }

    /** The user taps the app's icon: the activity that the manifest names for the launcher starts. */
    fun launchFromLauncher(): Activity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return launch(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
    }

    /** The user opens a link (e.g. in an e-mail): the system resolves its VIEW intent through the manifest's filters. */
    fun open(url: String): Activity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo ?: error("no screen of the app opens $url")
        return launch(Class.forName(info.name).asSubclass(Activity::class.java), intent.setClassName(info.packageName, info.name))
    }

    /**
     * The system starts a screen that the manifest declares (e.g. from a shortcut), with string [extras] as `am start --es` gives
     * and the [data] URI as `am start -d` gives; an undeclared one fails.
     */
    fun start(className: String, extras: Map<String, String> = emptyMap(), data: String? = null): Activity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val info = app.packageManager.getActivityInfo(android.content.ComponentName(app.packageName, className), 0)
        return launch(Class.forName(info.name).asSubclass(Activity::class.java), Intent().setClassName(app, info.name).apply { data?.let { setData(android.net.Uri.parse(it)) }; extras.forEach { (k, v) -> putExtra(k, v) } })
    }

    /**
     * Firebase delivers a push message: the messaging service that the manifest declares gets it in
     * onMessageReceived. Its data are strings, as FCM data are (a nested object as its JSON text).
     */
    fun push(json: String) {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val info = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
            .firstOrNull()?.serviceInfo ?: error("no messaging service declared")
        val data = org.json.JSONObject(json).let { o -> o.keys().asSequence().associateWith { o.get(it).toString() } }
        val controller = Robolectric.buildService(Class.forName(info.name).asSubclass(FirebaseMessagingService::class.java)).create()
        controller.get().onMessageReceived(RemoteMessage.Builder("${app.getString(com.tachocloud.app.R.string.gcm_defaultSenderId)}@fcm.googleapis.com").setData(data).build())
        controller.destroy()
        settle()
    }

    private val notificationManager get() =
        ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(NotificationManager::class.java)

    /** The notification shade, newest first: each notification's channel, title and text. */
    fun notifications(): List<String> = notificationManager.activeNotifications.sortedByDescending { it.postTime }.map {
        val n = it.notification
        "${n.channelId} | ${n.extras.getCharSequence(Notification.EXTRA_TITLE)} | ${n.extras.getCharSequence(Notification.EXTRA_TEXT)}"
    }

    /** The user taps the newest notification in the shade: its content intent is sent; an auto-cancel one goes. */
    fun notification() {
        val newest = notificationManager.activeNotifications.maxByOrNull { it.postTime } ?: error("no notification shows")
        if (newest.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) notificationManager.cancel(newest.tag, newest.id)
        newest.notification.contentIntent.send()
        settle()
    }

    fun click(id: Int) { view(id).performClick(); settle() }

    fun clickText(text: String) {
        val v = viewWithText(text) ?: error("no visible view shows \"$text\" on ${top!!.javaClass.simpleName}: ${texts()}")
        var target: View? = v
        while (target != null && !target.isClickable) target = target.parent as? View
        (target ?: v).performClick()
        settle()
    }

    fun type(id: Int, text: String) { (view(id) as TextView).text = text; settle() }

    /** Types into the visible field whose label (its hint, or its input layout's) reads [label]. */
    fun typeInto(label: String, text: String) {
        val field = (listOfNotNull(dialog?.window?.decorView) + top!!.window.decorView).firstNotNullOfOrNull { root ->
            visible(root).filterIsInstance<EditText>().firstOrNull { labelOf(it) == label }
        } ?: error("no visible field labelled \"$label\" on ${top!!.javaClass.simpleName}: ${texts()}")
        field.setText(text)
        settle()
    }

    /** Opens the drop-down field labelled [label] by its arrow, as a finger does, and taps its row that reads [choice]. */
    fun pick(label: String, choice: String) {
        val field = visible(top!!.window.decorView).filterIsInstance<AutoCompleteTextView>().firstOrNull { labelOf(it) == label }
            ?: error("no visible drop-down labelled \"$label\" on ${top!!.javaClass.simpleName}: ${texts()}")
        generateSequence(field as View) { it.parent as? View }.firstNotNullOf { it as? TextInputLayout }
            .findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        val list = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow.contentView as ListView
        val n = (0 until list.adapter.count).firstOrNull { list.adapter.getItem(it).toString() == choice } ?: error("no row \"$choice\" in drop-down \"$label\"")
        list.performItemClick(list.adapter.getView(n, null, list), n, n.toLong())
        settle()
    }

    private fun labelOf(field: View): String? = generateSequence(field) { it.parent as? View }
        .firstNotNullOfOrNull { (it as? TextInputLayout)?.hint ?: (it as? TextView)?.hint }?.toString()

    fun texts(): List<String> = top?.let { texts(it.window.decorView) }.orEmpty()

    /** The texts of the dialog showing over the screen. */
    fun dialogTexts(): List<String> = dialog?.window?.decorView?.let(::texts).orEmpty()

    private fun texts(root: View): List<String> =
        visible(root).mapNotNull { v ->
            when (v) {
                is TextView -> v.text?.toString()
                is WebView -> shadowOf(v).lastLoadDataWithBaseURL?.data?.replace(Regex("<[^>]*>"), " ")?.trim()
                else -> null
            }?.takeIf(String::isNotBlank)
        }

    private fun visible(v: View): List<View> {
        if (v.visibility != View.VISIBLE) return emptyList()
        val out = mutableListOf(v)
        // A child wholly beside its parent (a pager's other pages) is off the screen.
        if (v is ViewGroup) for (i in 0 until v.childCount) v.getChildAt(i)
            .takeIf { it.width == 0 || v.width == 0 || (it.x + it.width > v.scrollX && it.x < v.scrollX + v.width) }?.let { out += visible(it) }
        return out
    }

    fun screenshot(file: File) {
        val decor = top?.window?.decorView ?: return
        if (decor.width == 0 || decor.height == 0) return
        val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        decor.draw(canvas)
        dialog?.window?.decorView?.takeIf { it.width > 0 }?.let { d ->
            canvas.drawARGB(128, 0, 0, 0)
            canvas.translate((decor.width - d.width) / 2f, (decor.height - d.height) / 2f)
            d.draw(canvas)
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
