/*
 * Shows the welcome screen and wires its three controls. Once the view exists, the logo is made
 * visible, layer opacity is enabled on the Lottie animation, and click listeners are set. The
 * register button opens InfoActivity with WL_REGISTER. The login button moves to the login
 * fragment through navigateIfCurrent. The terms text starts TOSActivity.
 */
package com.cyvavan.app.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.tachocloud.app.R
import com.cyvavan.app.features.info.InfoActivity
import com.cyvavan.app.features.info.model.InfoKind
import app.android.util.navigateIfCurrent
import app.resources2.ResourceIds

class WelcomeFragment : Fragment() {

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_welcome, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are looked up through ResourceIds rather than R.id, after onCreateView has
        // inflated the layout, so requireView does not throw here.
        val logoView = requireView().findViewById<ImageView>(ResourceIds.applicationLogo)
        logoView.visibility = View.VISIBLE

        val lottieAnimationView = requireView().findViewById<LottieAnimationView>(ResourceIds.welcomeAnimation)
        lottieAnimationView?.setApplyingOpacityToLayersEnabled(true)

        // Each handler receives the clicked view but does not use it; the lambdas only forward it.
        requireView().findViewById<Button>(ResourceIds.registerButton).setOnClickListener {onInfoClick(it) }

        requireView().findViewById<Button>(ResourceIds.loginButton).setOnClickListener {onLoginClick(it) }

        requireView().findViewById<TextView>(ResourceIds.termsText).setOnClickListener{ onTermsClick(it) }
    }

    private fun onInfoClick(clickedView: View) {
        openInfo()
    }

    private fun onLoginClick(clickedView: View) {
        navigateIfCurrent(R.id.action_welcomeFragment_to_loginFragment)
    }

    private fun onTermsClick(clickedView: View) {
        openTerms()
    }

    /**
     * Opens the Info page.
     */
    private fun openInfo() {
        InfoActivity.open(requireActivity(), InfoKind.WL_REGISTER)
    }

    /**
     * Opens the T&C page.
     */
    private fun openTerms() {
        val tosIntent = Intent(requireActivity(), com.cyvavan.app.ui.conditions.TOSActivity::class.java)
        // The key is a plain string, so it must match the key TOSActivity reads; false is passed
        // on this screen.
        tosIntent.putExtra("SHOW_AGREE_BUTTON", false)
        startActivity(tosIntent)
    }
}
