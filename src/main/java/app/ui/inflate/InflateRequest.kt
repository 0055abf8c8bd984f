/*
 * Describes one view inflation: tag name, context, optional attributes and parent, plus a fallback
 * creator.
 */
package app.ui.inflate

import android.content.Context
import android.util.AttributeSet
import android.view.View

data class InflateRequest(
	val name: String,
	val context: Context,
	val attrs: AttributeSet? = null,
	val parent: View? = null,
	val fallbackViewCreator: ViewCreator
) {
	companion object
}
