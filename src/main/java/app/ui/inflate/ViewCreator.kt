/*
 * Builds a view from a tag name, context and attributes, and may return null.
 */
package app.ui.inflate

import android.content.Context
import android.util.AttributeSet
import android.view.View

interface ViewCreator {
	fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet?): View?
}
