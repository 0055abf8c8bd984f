/*
 * Holds the editable comment text and a submission state for the violation detail screen, both
 * exposed as read-only LiveData. Construction starts the state at Empty when the starting text is
 * null or blank and at Idle otherwise. sendComment sets the state to Submitting, calls
 * ViolationCommentRepository in viewModelScope, and then posts Error or Success. The nested
 * factory passes the starting text into the constructor.
 */
package app.ui.violationdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.cyvavan.app.core.networking.Failure
import kotlinx.coroutines.launch

class ViolationDetailViewModel(initialUserString: String?) : ViewModel() {

    /**
     * Empty carries a keyboard flag: init always passes false, so any other value can only come
     * through setState. Success carries the text reported as saved.
     */
    sealed class ViolationDetailState {
        object IdleState : ViolationDetailState()
        object LoadingState : ViolationDetailState()
        data class Empty(val showKeyboard: Boolean) : ViolationDetailState()
        object SubmittingState : ViolationDetailState()
        data class Error(val failure: Failure) : ViolationDetailState()
        data class Success(val savedComment: String?) : ViolationDetailState()
    }

    private val commentRepository = ViolationCommentRepository()

    private val mutableComment = MutableLiveData<String>()
    val comment: LiveData<String> = mutableComment

    private val mutableState = MutableLiveData<ViolationDetailState>()
    val state: LiveData<ViolationDetailState> = mutableState

    init {
        if (initialUserString.isNullOrBlank())
            this@ViolationDetailViewModel.mutableState.value = ViolationDetailState.Empty(false)
        else
            this@ViolationDetailViewModel.mutableState.value = ViolationDetailState.IdleState

        // The starting text is stored unchanged, so null stays null here, whereas setCommentText
        // turns null into an empty string.
        mutableComment.value = initialUserString
    }

    fun sendComment(apiKey: String, hashId: String, managerComment: String?, driverComment: String?) {
        // This uses value, which must be set on the main thread, while the coroutine's results
        // below are delivered with postValue.
        mutableState.value = ViolationDetailState.SubmittingState
        viewModelScope.launch {
            val result = commentRepository.updateComment(apiKey, hashId, managerComment, driverComment)
            if (result.failure != null) {
                mutableState.postValue(ViolationDetailState.Error(result.failure))
                return@launch
            }

            // Success needs a non-null body whose status is exactly "success". Any other status,
            // or a null body with no failure, falls through to the generic UNEXPECTED error.
            if (result.data != null && result.data.status.contentEquals("success")) {
                // Success reports the current text from the LiveData, trimmed, rather than either
                // comment argument that was sent. For example, "  ok " becomes "ok", and null
                // becomes "".
                val commentText = mutableComment.value?.trim() ?: ""
                mutableState.postValue(ViolationDetailState.Success(commentText))
                return@launch
            }

            mutableState.postValue(ViolationDetailState.Error(
                    Failure(Failure.Kind.UNEXPECTED, "Unexpected error happened while updating comment")
            ))
        }
    }

    fun setCommentText(text: String?) {
        this.mutableComment.value = text ?: ""
    }

    /**
     * This overwrites the state at once, but a postValue still pending from sendComment can
     * replace it afterwards.
     */
    fun setState(newState: ViolationDetailState) {
        this.mutableState.value = newState
    }

    class ViolationDetailViewModelFactory(private val initialUserString: String?) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The check accepts ViolationDetailViewModel or any supertype of it that is requested,
            // and any other class throws.
            if (modelClass.isAssignableFrom(ViolationDetailViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return ViolationDetailViewModel(initialUserString) as T
            }
            throw IllegalArgumentException("Unknown view model class")
        }
    }
}
