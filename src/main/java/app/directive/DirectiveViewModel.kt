/*
 * Holds a directive screen's state in Rx subjects: the original day item and its position, an
 * edited item and its position, and submitted intents. Each submitted intent is decoded into an
 * item, a position and a driver id. The behavior subjects replay their latest value to new
 * subscribers, while submissions reach only current subscribers. Setting the item also overwrites
 * the edited item, so call setItem before recording edits. Loading hands the arguments to the
 * API's update call.
 */
package app.directive

import android.content.Intent
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import app.api.WtdApi
import com.cyvavan.app.models.wtd.WTDDay
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.Completable
import io.reactivex.Observable

internal class DirectiveViewModel(
  private val directiveDao: WtdApi
) : ViewModel() {
  private val submitSubject: PublishSubject<Intent> = PublishSubject.create()

  private val itemSubject: BehaviorSubject<WTDDay> = BehaviorSubject.create()

  private val itemPositionSubject: BehaviorSubject<Int> = BehaviorSubject.create()

  private val editedItemSubject: BehaviorSubject<WTDDay> = BehaviorSubject.create()

  private val editedPositionSubject: BehaviorSubject<Int> = BehaviorSubject.create()

  private fun Intent.toSubmittedItem(): Triple<Parcelable, Int, Int> {
    // The !! throws if the intent has no submitted_item extra, and the two ints fall back to 0
    // when they are absent.
    val submittedItem: Parcelable = getParcelableExtra("submitted_item")!!
    val submittedPosition: Int = getIntExtra("submitted_item_position", 0)
    val driverId: Int = getIntExtra("driver_id", 0)
    return Triple(submittedItem, submittedPosition, driverId)
  }

  public val editedPosition: Observable<Int>
    get() = editedPositionSubject

  public fun setEditedPosition(position: Int) {
    editedPositionSubject.onNext(position)
  }

  public val editedItem: Observable<WTDDay>
    get() = editedItemSubject

  public fun setEditedItem(editedItem: WTDDay) {
    editedItemSubject.onNext(editedItem)
  }

  public val submittedItem: Observable<Triple<Parcelable, Int, Int>>
    get() = submitSubject.map { it.toSubmittedItem() }

  public fun submit(intent: Intent) {
    submitSubject.onNext(intent)
  }

  public val item: Observable<WTDDay>
    get() = itemSubject

  public fun setItem(item: WTDDay) {
    itemSubject.onNext(item)
    // Resets the edited item to the new item, which drops any earlier edits.
    editedItemSubject.onNext(item)
  }

  public val itemPosition: Observable<Int>
    get() = itemPositionSubject

  public fun setItemPosition(position: Int) {
    itemPositionSubject.onNext(position)
  }

  public fun loadDirective(
    userId: Int,
    key: String,
    itemId: String,
    itemTypeId: String
  ): Completable = directiveDao.updateWtd(userId, key, itemId, itemTypeId)
}
