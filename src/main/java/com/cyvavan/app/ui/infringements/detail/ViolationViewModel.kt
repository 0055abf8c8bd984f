package com.cyvavan.app.ui.infringements.detail

import androidx.lifecycle.ViewModel
import app.ui.violationdetail.ViolationCommentRepository
import com.cyvavan.app.models.activity.Violations
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking

/** What the violation screen feeds in: the violation, close taps, the comment text, submit and edit taps. */
class ViolationInput(
    val start: Observable<Violations>,
    val close: Observable<Any>,
    val comment: Observable<CharSequence>,
    val submit: Observable<Any>,
    val edit: Observable<Any>
)

/** What the violation screen shows: close, the violation, a sent comment's result, its text and edit mode. */
class ViolationOutput(
    val close: Observable<Any>,
    val violation: Observable<Violations>,
    val commented: Observable<Boolean>,
    val failed: Observable<Throwable>,
    val commentContent: Observable<String>,
    val isEmpty: Observable<Boolean>,
    val edit: Observable<Any>
)

/**
 * One violation and its comment. A submit sends the typed comment as the user's side of the
 * violation's comment (driver or manager).
 */
class ViolationViewModel(private val apiKey: String, private val isDriver: Boolean) : ViewModel() {

    private val repository = ViolationCommentRepository()
    private lateinit var input: ViolationInput

    fun bindInput(input: ViolationInput) {
        this.input = input
    }

    fun input(): ViolationInput = input

    fun transform(input: ViolationInput): Any {
        // Each submit sends the latest text once; the answer is shared by the result streams.
        val results = input.submit
            .withLatestFrom(input.comment, input.start) { _, text, violation -> violation.comment.id to text.toString().trim() }
            .switchMap { (hashId, text) ->
                Observable.fromCallable {
                    runBlocking { repository.updateComment(apiKey, hashId, text.takeUnless { isDriver }, text.takeIf { isDriver }) }
                }.subscribeOn(Schedulers.io())
            }
            .share()
        return ViolationOutput(
            close = input.close,
            violation = input.start,
            commented = results.filter { it.failure == null }.map { it.data?.status == "success" },
            failed = results.filter { it.failure != null }.map { Exception(it.failure!!.message) },
            commentContent = input.start.map { it.comment.text.orEmpty() },
            isEmpty = input.start.map { it.comment.text.isNullOrEmpty() },
            edit = input.edit
        )
    }
}
