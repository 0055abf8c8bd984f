// Stand-in for RxActivityResult (rx_activity_result2), which Maven Central does not serve; written
// for this project. Starts an intent for a result through the host activity's
// ActivityResultRegistry and emits the result once, then completes.
package rx_activity_result2

import android.app.Application
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicInteger

object RxActivityResult {
    private val keys = AtomicInteger()
    private var application: Application? = null

    /** Only remembers the application; results are routed through each host's registry. */
    @JvmStatic
    fun register(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun <T : Fragment> on(fragment: T): Builder<T> =
        Builder(fragment) { fragment.requireActivity().activityResultRegistry }

    @JvmStatic
    fun <T : ComponentActivity> on(activity: T): Builder<T> =
        Builder(activity) { activity.activityResultRegistry }

    class Builder<T : Any>(private val ui: T, private val registry: () -> ActivityResultRegistry) {

        /** Each subscription starts [intent] once and emits its result, then completes. */
        fun startIntent(intent: Intent): Observable<Result<T>> = Observable.create<Result<T>> { emitter ->
            val start = Runnable {
                val launcher: ActivityResultLauncher<Intent> = registry().register(
                    "rx_activity_result#" + keys.incrementAndGet(),
                    ActivityResultContracts.StartActivityForResult()
                ) { result ->
                    if (!emitter.isDisposed) {
                        emitter.onNext(Result(ui, result.resultCode, result.data))
                        emitter.onComplete()
                    }
                }
                // Runs on completion or disposal, so the key never outlives its one result.
                emitter.setCancellable { launcher.unregister() }
                launcher.launch(intent)
            }
            if (Looper.myLooper() == Looper.getMainLooper()) start.run()
            else Handler(Looper.getMainLooper()).post(start)
        }
    }
}

/** The outcome of one started intent, with the fragment or activity that started it. */
class Result<T>(private val ui: T, private val code: Int, private val intent: Intent?) {
    fun targetUI(): T = ui
    fun resultCode(): Int = code
    fun data(): Intent? = intent
}
