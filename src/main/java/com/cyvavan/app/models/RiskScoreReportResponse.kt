/*
 * Carries DriverRiskScore entries together with pagination details, which may be null.
 */
package com.cyvavan.app.models

import com.cyvavan.app.models.dashboard.business.DriverRiskScore
import com.cyvavan.app.models.download.PaginationObject

data class RiskScoreReportResponse(
        val data: List<DriverRiskScore>,
        val navigationObj: PaginationObject?
)
