/*
 * Wraps a list of ViolationReport items with a total count and an optional pagination object.
 */
package com.cyvavan.app.models.violation

import com.cyvavan.app.models.download.PaginationObject

data class ViolationReportResponse(val violations:List<ViolationReport>, val totalViolations:Int, val navigationObj: PaginationObject?)
