/*
 * Has the same fields as GenericReportItemModel, but subtitle and date cannot be null.
 */
package com.cyvavan.app.models.report

data class GenericReportModel(val title: String, val subtitle: String, val date: String, val group: String, val type: String, val id: Int)
