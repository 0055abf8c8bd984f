/*
 * Shows a support screen whose list holds a message entry and a submit entry, then hands the typed
 * text to an email intent. onCreate injects the adapter, view model and decoration, wires the
 * list, then observes the view model: its items feed the adapter and its submit events end in
 * actionSubmit. open starts the screen with the recipient address under EXTRA_EMAIL.
 */
package com.cyvavan.app.features.customersupport

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.Observer
import com.tachocloud.app.R
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.core.list.decoration.ItemDecorationManager
import com.cyvavan.app.features.customersupport.dependency.DaggerCustomerSupportComponent
import com.cyvavan.app.features.customersupport.list.CustomerSupportAdapter
import app.android.util.IntentHelper
import app.android.util.showTitleWithBack
import kotlinx.android.synthetic.main.activity_customer_support.recyclerView
import javax.inject.Inject

class CustomerSupportActivity : BaseActivity() {

    @Inject
    internal lateinit var adapter: CustomerSupportAdapter

    @Inject
    internal lateinit var viewModel: CustomerSupportViewModel

    @Inject
    internal lateinit var itemDecorationManager: ItemDecorationManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_support)
        // Injection must come before setupUi and setupObservers, because both read lateinit fields
        // that throw if still unset.
        DaggerCustomerSupportComponent
            .factory()
            .create(this)
            .inject(this)
        setupUi()
        setupObservers()
    }

    private fun setupUi() {
        supportActionBar?.showTitleWithBack(getString(R.string.contact_support))
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(itemDecorationManager)
    }

    private fun setupObservers() {
        viewModel.items.observe(this, Observer { adapter.setItems(it) })
        // Only a payload returned by getContentIfNotHandled reaches actionSubmit; a null LiveData
        // value is skipped.
        viewModel.submit.observe(this, Observer { it?.getContentIfNotHandled()?.let(::actionSubmit) })
    }

    /**
     * Every item is reported as handled, not just home; only home closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem) = true.also {
        if (item.itemId == android.R.id.home) {
            finish()
        }
    }

    private fun actionSubmit(payload: CustomerSupportViewModel.SubmitPayload) {
        // When the helper returns null, no activity is started.
        IntentHelper.buildEmailIntent(this, payload.email, body = payload.message)
            ?.let { startActivity(it) }
    }

    companion object {
        const val EXTRA_EMAIL = "extra_email"

        fun open(
            email: String,
            context: Context
        ) {
            val intent = Intent(context, CustomerSupportActivity::class.java)
            intent.putExtra(EXTRA_EMAIL, email)
            context.startActivity(intent)
        }
    }
}
