/*
 * Login screen that hosts a navigation fragment and keeps its scrolling form in place as the soft
 * keyboard opens and closes. onCreate inflates the layout, gets the view model from the lazy
 * factory, takes the nav controller and registers a keyboard listener. On windows shorter than 700
 * dp the listener does nothing. Otherwise it posts a scroll to the bottom that restores field
 * focus when the keyboard opens, and a scroll to the top that clears focus when it closes.
 */
package com.cyvavan.app.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ScrollView
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.window.layout.WindowMetricsCalculator
import androidx.navigation.fragment.NavHostFragment
import app.login.LoginViewModel
import app.resources2.ResourceIds
import app.util2.DependencyProvider
import com.google.android.material.textfield.TextInputEditText
import com.tachocloud.app.R
import com.cyvavan.app.base.InAppUpdateActivity
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

class LoginActivity : InAppUpdateActivity() {
    private lateinit var navController: NavController

    private lateinit var viewModel: LoginViewModel
    /**
     * Built on first access, which happens in onCreate when the view model is requested.
     */
    private val viewModelFactory by lazy { DependencyProvider.provideSyncRepository() }

    // Window height in dp below 700
    private fun isSmallScreen(): Boolean {
        val bounds = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this).bounds
        // Converts pixels to dp. For example, 1920 px at density 3 is 640 dp, which is below 700,
        // so keyboard changes are ignored.
        return bounds.height() / resources.displayMetrics.density < 700f
    }

    companion object {
        private fun resetScrollAndFocus(activity: LoginActivity) {
            activity.findViewById<ScrollView>(ResourceIds.scroller)
                .fullScroll(ScrollView.FOCUS_UP)

            // Runs after fullScroll because that call can move focus onto a field; the safe calls
            // skip a field that is not in the layout.
            activity.findViewById<TextInputEditText>(ResourceIds.editTextCompanyInput)
                ?.clearFocus()
            activity.findViewById<TextInputEditText>(ResourceIds.editTextDeviceInput)
                ?.clearFocus()
        }

        private fun restoreFocusedField(activity: LoginActivity) {
            // Focus is read before fullScroll, which can move focus to the bottom-most view.
            val wasCompanyFocused =
                activity.findViewById<TextInputEditText>(ResourceIds.editTextCompanyInput)
                    ?.isFocused
            activity.findViewById<ScrollView>(ResourceIds.scroller)
                .fullScroll(ScrollView.FOCUS_DOWN)

            // False covers both a focused device field and no focused field, so the device field
            // then gains focus; null means the company field was not found.
            when (wasCompanyFocused) {
                true -> activity.findViewById<TextInputEditText>(ResourceIds.editTextCompanyInput)
                    .requestFocus()
                false -> activity.findViewById<TextInputEditText>(ResourceIds.editTextDeviceInput)
                    .requestFocus()
                null -> {}
            }
        }

        private fun onKeyboardVisibilityChanged(activity: LoginActivity, isOpen: Boolean) {
            if (activity.isSmallScreen()) {
                return
            }

            when {
                isOpen -> {
                    activity.scrollDownAndRefocus()
                }

                else -> {
                    activity.scrollUpAndClearFocus()
                }
            }
        }
    }

    private fun scrollUpAndClearFocus() {
        val activity = this
        // post defers the scroll until the current UI event has been handled.
        findViewById<ScrollView>(ResourceIds.scroller).post { resetScrollAndFocus(activity) }
    }

    private fun scrollDownAndRefocus() {
        val activity = this
        findViewById<ScrollView>(ResourceIds.scroller).post { restoreFocusedField(activity) }
    }

    private fun observeKeyboardVisibility() {
        val activity = this
        KeyboardVisibilityEvent.setEventListener(this) { isOpen ->
            onKeyboardVisibilityChanged(activity, isOpen)
        }
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int, intent: Intent?,
    ) {
        // Every non-OK result is ignored, whatever the request code.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            // Language was changed in the started screen
            1337 -> {
                // viewModel is lateinit, so this depends on onCreate having run first.
                viewModel.updateLanguage()
                recreate()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_login)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel::class.java)

        // Main host fragment => swaps out fragments depending on the navController
        val navHostFragment: NavHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        observeKeyboardVisibility()
    }
}
