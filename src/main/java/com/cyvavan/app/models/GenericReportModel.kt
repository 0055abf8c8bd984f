/*
 * One report record in which every field, including date, is non-null.
 */
package com.cyvavan.app.models

data class GenericReportModel(
    val title: String,

    val subtitle: String,

    val date: String,

    val group: String,

    val type: String,

    val id: Int
)
