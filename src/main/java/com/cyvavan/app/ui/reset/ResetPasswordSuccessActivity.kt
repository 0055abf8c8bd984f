/*
 * Confirms a finished password reset. The continue button and the back key both open login in a
 * new task that clears the existing one, so the reset screens cannot be reached by going back.
 */
package com.cyvavan.app.ui.reset

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.tachocloud.app.R
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.ui.login.LoginActivity

class ResetPasswordSuccessActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_successful_reset)

        findViewById<Button>(R.id.continue_button).setOnClickListener {
            openLoginActivity()
        }
    }

    /**
     * super is not called, so back never simply closes this screen; it always goes to login.
     */
    override fun onBackPressed() {
        openLoginActivity()
    }

    private fun openLoginActivity() {
        val intent = Intent(this, LoginActivity::class.java).apply {
            // Used together, CLEAR_TASK and NEW_TASK finish every activity in the current task
            // before login starts.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

}
