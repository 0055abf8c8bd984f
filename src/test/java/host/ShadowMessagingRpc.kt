// The phone's Google Play services, as the host plays it (README): Firebase Messaging asks it for the
// device's messaging token through Rpc.send, and it answers with this phone's token, as the real
// service does once it has registered the app with Firebase.
package host

import android.os.Bundle
import com.google.android.gms.cloudmessaging.Rpc
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(Rpc::class)
class ShadowMessagingRpc {
    @Implementation
    protected fun send(data: Bundle): Task<Bundle> = Tasks.forResult(Bundle().apply { putString("registration_id", TOKEN) })

    companion object {
        /** The messaging token that Firebase hands this phone. */
        const val TOKEN = "fcm-token-robolectric-phone"
    }
}
