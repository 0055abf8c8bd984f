/*
 * Screen that shows the payments list built by MyPaymentsViewModel and opens an external payments
 * page when the view model emits an action. After injection, the adapter and decoration are
 * attached to the recycler view. The view model's items are then passed to the adapter, and each
 * action event starts a URL intent.
 */
package com.cyvavan.app.features.mypayments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.tachocloud.app.R
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.core.list.decoration.ItemDecorationManager
import com.cyvavan.app.features.mypayments.dependency.DaggerMyPaymentsComponent
import com.cyvavan.app.features.mypayments.list.MyPaymentsAdapter
import com.cyvavan.app.helpers.intent.createUrlIntent
import app.android.util.showTitleWithBack
import kotlinx.android.synthetic.main.activity_list.*

class MyPaymentsActivity : BaseActivity() {
    internal lateinit var adapter: MyPaymentsAdapter
    internal lateinit var itemDecorationManager: ItemDecorationManager
    internal lateinit var viewModel: MyPaymentsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setupUi, whose recyclerView lookup needs this layout.
        setContentView(R.layout.activity_list)
        // Must run before setupUi and setupObservers, which read the lateinit fields it fills;
        // reading them earlier throws.
        DaggerMyPaymentsComponent.factory().create(this).inject(this)
        setupUi()
        setupObservers()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item?.itemId == android.R.id.home) finish()
        return true
    }

    companion object {
        private const val PAYMENTS_URI = "https://portal.company.example/settings/payments"

        fun open(context: Context) {
            context.startActivity(Intent(context, MyPaymentsActivity::class.java))
        }
    }

    // If createUrlIntent returns null, nothing is started.
    private fun actionPayments() =
        createUrlIntent(this, PAYMENTS_URI)?.let { startActivity(it) }

    private fun setupObservers() {
        viewModel.items.observe(this, { items -> adapter.setItems(items) })
        viewModel.action.observe(this, { event ->
            event?.getContentIfNotHandled()?.also {
                actionPayments()
            }
        })
    }

    private fun setupUi() {
        supportActionBar?.apply {
            showTitleWithBack(getString(R.string.payments))
        }
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(itemDecorationManager)
    }
}
