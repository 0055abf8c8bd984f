/*
 * Shows the screen after registration completes; its two exits, the main button and Back, both go
 * to login in a fresh task.
 */
package com.cyvavan.app.features.register.completed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tachocloud.app.R
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.ui.login.LoginActivity
import kotlinx.android.synthetic.main.activity_register_completed.*

class RegisterCompletedActivity : BaseActivity() {

    companion object {
        fun open(context: Context) {
            val intent = Intent(context, RegisterCompletedActivity::class.java)
            context.startActivity(intent)
        }
    }

    private fun openLoginActivity() {
        val intent = Intent(this, LoginActivity::class.java).apply {
            // NEW_TASK with CLEAR_TASK removes this and every earlier activity from the task, so
            // Back from login cannot return to registration.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
    }

    // Replaces the default Back, which would only finish this screen and reveal the previous one.
    override fun onBackPressed() {
        openLoginActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_completed)

        button__main_action.setOnClickListener {
            openLoginActivity()
        }
    }
}
