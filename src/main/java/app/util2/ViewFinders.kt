package app.util2

import android.view.View

import androidx.recyclerview.widget.RecyclerView.ViewHolder

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Returns a lazy delegate to access a View by [id] in the ViewHolder's item view.
 * If not found in runtime, it throws [IllegalStateException].
 *
 * @param id View ID.
 * @return the lazy computed View to access.
 */
fun <V : View> viewById(id: Int): ReadOnlyProperty<ViewHolder, V> = viewFinder(id, findViewFunction())

/**
 * The lookup searches only inside the holder's itemView.
 */
private fun findViewFunction(): (ViewHolder, Int) -> View? = { holder, viewId ->
    holder.itemView.findViewById(viewId)
}

/**
 * The cast to V is unchecked here, so a view of another type fails with ClassCastException where
 * the property is read.
 */
private fun <T, V : View> viewFinder(id: Int, finder: (T, Int) -> View?): LazyProperty<T, V> {
    return LazyProperty { thisRef, desc ->
        (finder(thisRef, id) ?: missingViewError(id, desc)) as V
    }
}

/**
 * The message names both the numeric ID and the property, so a failure can be traced to its
 * declaration.
 */
private fun missingViewError(id: Int, desc: KProperty<*>): Nothing =
    throw IllegalStateException("View ID $id for '${desc.name}' not found.")
