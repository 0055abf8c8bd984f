package host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Plays the part of the Android system for the app under Robolectric: starts the launcher
 * activity, then every activity the app starts, delivers results to the activity that asked for
 * one, and drops finished ones. Host-side only: it does nothing a user or the system could not.
 */
class Screens {
    private class Entry(val controller: ActivityController<out Activity>, val caller: Activity?, val requestCode: Int)

    private val stack = mutableListOf<Entry>()

    val top: Activity? get() = stack.lastOrNull()?.controller?.get()

    fun launch(activity: Class<out Activity>, intent: Intent? = null): Activity {
        val controller = Robolectric.buildActivity(activity, intent).setup()
        stack += Entry(controller, null, -1)
        settle()
        return top!!
    }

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
            stack += Entry(Robolectric.buildActivity(cls, intent).setup(), caller, pendingCodes.remove(intent) ?: -1)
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

    fun back() {
        top?.onBackPressed()
        settle()
    }

    fun view(id: Int): View = top!!.findViewById(id) ?: error("no view with id $id on ${top!!.javaClass.simpleName}")

    fun viewWithText(text: String): View? = visible(top!!.window.decorView).firstOrNull { (it as? TextView)?.text?.toString() == text }

    fun click(id: Int) { view(id).performClick(); settle() }

    fun clickText(text: String) {
        val v = viewWithText(text) ?: error("no visible view shows \"$text\" on ${top!!.javaClass.simpleName}: ${texts()}")
        var target: View? = v
        while (target != null && !target.isClickable) target = target.parent as? View
        (target ?: v).performClick()
        settle()
    }

    fun type(id: Int, text: String) { (view(id) as TextView).text = text; settle() }

    fun texts(): List<String> = top?.let { a ->
        visible(a.window.decorView).mapNotNull { v ->
            when (v) {
                is TextView -> v.text?.toString()
                is WebView -> shadowOf(v).lastLoadDataWithBaseURL?.data?.replace(Regex("<[^>]*>"), " ")?.trim()
                else -> null
            }?.takeIf(String::isNotBlank)
        }
    }.orEmpty()

    private fun visible(v: View): List<View> {
        if (v.visibility != View.VISIBLE) return emptyList()
        val out = mutableListOf(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) out += visible(v.getChildAt(i))
        return out
    }

    fun screenshot(file: File) {
        val decor = top?.window?.decorView ?: return
        if (decor.width == 0 || decor.height == 0) return
        val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bmp))
        file.parentFile?.mkdirs()
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
