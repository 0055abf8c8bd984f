/*
 * Holds one report entry whose subtitle and date may be null.
 */
package com.cyvavan.app.models.report

data class GenericReportItemModel(val title: String, val subtitle: String?, val date: String?, val group: String, val type: String, val id: Int)
