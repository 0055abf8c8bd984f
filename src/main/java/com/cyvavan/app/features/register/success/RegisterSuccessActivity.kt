/*
 * Confirmation screen shown after registration, started through open from any context. Both the
 * system back action and the registerSuccessNav button leave through openLoginActivity, so the
 * user can never go back into the register flow from here.
 */
package com.cyvavan.app.features.register.success

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.tachocloud.app.R
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.ui.login.LoginActivity

class RegisterSuccessActivity : BaseActivity() {

    private fun openLoginActivity() {
        val intent = Intent(this, LoginActivity::class.java)
        // NEW_TASK combined with CLEAR_TASK removes every activity in the task before login
        // starts, so back from login cannot return to this screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    companion object {
        fun open(context: Context) {
            val intent = Intent(context, RegisterSuccessActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Replaces the default finish so that back also resets the task to login.
     */
    override fun onBackPressed() {
        openLoginActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_success)

        findViewById<Button>(R.id.registerSuccessNav).setOnClickListener {
            openLoginActivity()
        }
    }
}
