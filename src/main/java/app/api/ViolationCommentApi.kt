/*
 * Updates the driver and manager comments on the item identified by hashId through a
 * coroutine-style client, returning the Deferred unawaited.
 */
package app.api

import app.network.RetrofitFactory
import com.cyvavan.app.App
import com.cyvavan.app.api.ViolationCommentService
import com.cyvavan.app.models.activitygraph.comments.CommentUpdate
import kotlinx.coroutines.Deferred
import retrofit2.Response

class ViolationCommentApi {

    private val retrofit = RetrofitFactory.builder()
        .baseUrl(App.instance.networkModule).build().coroutine()

    /**
     * The service takes hashId first and key last, the reverse of this method's first and last
     * parameters.
     */
    fun updateComment(key: String, driverComment: String?,
                                   managerComment: String?, hashId: String):
            Deferred<Response<CommentUpdate>> =
        retrofit.create(ViolationCommentService::class.java)
            .updateCommentAsync(hashId, driverComment, managerComment, key)
}
