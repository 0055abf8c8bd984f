/*
 * Wraps a list of GenericReportModel records under one data field.
 */
package com.cyvavan.app.models

data class GenericReportResponse(
    val data: List<GenericReportModel>
)
