package reset

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.UserApi
import app.util2.EmailValidator
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

/**
 * Password reset: checks the address and asks the server to mail a reset link to it.
 */
class ResetPasswordViewModel(private val userApi: UserApi) : ViewModel() {

    private val emailErrorState = MutableLiveData(false)

    private val loadingSubject = BehaviorSubject.createDefault(false)

    /** True while the entered address is not a valid e-mail address. */
    val emailError: LiveData<Boolean> = emailErrorState

    /** True while a reset request is under way. */
    val loadingState: Observable<Boolean> = loadingSubject

    fun isValid(email: String): Boolean {
        val valid = EmailValidator.isValidEmail(email)
        emailErrorState.value = !valid
        return valid
    }

    /** Sends the reset request; the result is the server's status. */
    fun reset(email: String): Single<String> =
        userApi.resetPassword2(email)
            .doOnSubscribe { loadingSubject.onNext(true) }
            .doFinally { loadingSubject.onNext(false) }
}
