/*
 * Wraps one comment-update call on ViolationCommentApi and awaits it inside a coroutine. The
 * result is always returned as a Response holding either the CommentUpdate body or a Failure, so
 * callers branch on the Response instead of catching errors.
 */
package app.ui.violationdetail

import app.api.ViolationCommentApi
import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.core.networking.getBodyOrFailure
import com.cyvavan.app.core.networking.getFailure
import com.cyvavan.app.models.activitygraph.comments.CommentUpdate
import kotlin.coroutines.cancellation.CancellationException

class ViolationCommentRepository {

    private val api = ViolationCommentApi()

    /**
     * Any throwable from the call or await becomes a failure Response; only cancellation propagates.
     */
    suspend fun updateComment(apiKey: String?, hashId: String?, managerComment: String?, driverComment: String?): Response<CommentUpdate, Failure> {
        return try {
            // The !! operators throw when the key or hash id is null, and that lands in the
            // generic catch below. The API takes the driver comment before the manager comment,
            // the reverse of this method's parameter order. An UNEXPECTED failure with no message
            // is the fallback handed to getBodyOrFailure.
            api.updateComment(apiKey!!, driverComment, managerComment, hashId!!)
                    .await().getBodyOrFailure(Failure(Failure.Kind.UNEXPECTED, null))
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Throwable) {
            Response(null, throwable.getFailure())
        }
    }
}
