package app.dashboard.items

import android.view.View
import android.widget.ImageView
import com.tachocloud.app.R
import oa.d
import v2.ListItem

class RiskScoreHeaderItem(
    private val click: id.b_2<RiskScoreHeaderItem>
) : ListItem {

    private val disposables = oc.a_2()

    override fun onRecycled() {
        disposables.e()
    }

    /**
     * Only the risk score image is wired. The row carries no data of its own.
     */
    override fun bind(rootView: View) {
        w9.a_2.a(rootView.findViewById<ImageView>(R.id.ivRiskScore))
            .F(nc.b_2.c())
            .M { click.a(this) }
            .d(disposables)
    }

    override val layoutRes: Int get() = R.layout.risk_score_header_holder
}
