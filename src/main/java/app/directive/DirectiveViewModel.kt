package app.directive

import android.content.Intent
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import app.api.WtdApi
import com.cyvavan.app.models.wtd.WTDDay
import id.a_2
import id.b_2
import kc.j_2

internal class DirectiveViewModel(
  private val directiveDao: WtdApi
) : ViewModel() {
  private val submitSubject: b_2<Intent> = b_2.Y()

  private val itemSubject: a_2<WTDDay> = a_2.Y()

  private val itemPositionSubject: a_2<Int> = a_2.Y()

  private val editedItemSubject: a_2<WTDDay> = a_2.Y()

  private val editedPositionSubject: a_2<Int> = a_2.Y()

  private fun Intent.toSubmittedItem(): Triple<Parcelable, Int, Int> {
    // Only the item is required here: a missing extra makes the non-null assertion throw
    // NullPointerException, while a missing position or driver id becomes 0.
    val submittedItem: Parcelable = getParcelableExtra("submitted_item")!!
    val submittedPosition: Int = getIntExtra("submitted_item_position", 0)
    val driverId: Int = getIntExtra("driver_id", 0)
    return Triple(submittedItem, submittedPosition, driverId)
  }

  public val editedPosition: j_2<Int>
    get() = editedPositionSubject

  public fun setEditedPosition(position: Int) {
    editedPositionSubject.a(position)
  }

  public val editedItem: j_2<WTDDay>
    get() = editedItemSubject

  public fun setEditedItem(editedItem: WTDDay) {
    editedItemSubject.a(editedItem)
  }

  public val submittedItem: j_2<Triple<Parcelable, Int, Int>>
    get() = submitSubject.E { it.toSubmittedItem() }

  public fun submit(intent: Intent) {
    submitSubject.a(intent)
  }

  public val item: j_2<WTDDay>
    get() = itemSubject

  /**
   * Setting the item also resets the edited copy to it, so any edits start again from the newly
   * set day.
   */
  public fun setItem(item: WTDDay) {
    itemSubject.a(item)
    editedItemSubject.a(item)
  }

  public val itemPosition: j_2<Int>
    get() = itemPositionSubject

  public fun setItemPosition(position: Int) {
    itemPositionSubject.a(position)
  }

  /**
   * The arguments go to updateWtd unchanged, and its result is returned as it is.
   */
  public fun loadDirective(
    userId: Int,
    key: String,
    itemId: String,
    itemTypeId: String
  ): kc.b_2 = directiveDao.updateWtd(userId, key, itemId, itemTypeId)
}
