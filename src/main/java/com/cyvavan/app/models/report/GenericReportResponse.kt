/*
 * Wraps a list of GenericReportModel entries in a single data field.
 */
package com.cyvavan.app.models.report

data class GenericReportResponse(val data: List<GenericReportModel>)
