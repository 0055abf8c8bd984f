package zoom

import android.content.Context
import android.os.SystemClock
import android.view.animation.DecelerateInterpolator

/**
 * Animates a zoom from 0 to a target level over the short animation duration. The chart reads
 * [currentScale] on each frame while [isActive] reports a running zoom.
 */
class ZoomController(context: Context) {

    private val interpolator = DecelerateInterpolator()
    private val duration = context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    private var startTime = 0L
    private var endZoom = 0f
    private var scale = 0f

    /** True from [setZoomLevel] until the animation has run its whole duration. */
    var isAnimating: Boolean = false
        private set

    /** Starts a zoom towards [level], from a scale of 0. */
    fun setZoomLevel(level: Float) {
        startTime = SystemClock.elapsedRealtime()
        endZoom = level
        scale = 0f
        isAnimating = true
    }

    /** Advances the animation to now; false once it has finished. */
    fun isActive(): Boolean {
        if (!isAnimating) return false
        val elapsed = SystemClock.elapsedRealtime() - startTime
        if (elapsed >= duration) {
            isAnimating = false
            scale = endZoom
            return false
        }
        scale = endZoom * interpolator.getInterpolation(elapsed.toFloat() / duration)
        return true
    }

    /** The zoom reached at the last [isActive] call. */
    fun currentScale(): Float = scale
}
