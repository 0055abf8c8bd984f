/*
 * Holds one report: an integer timestamp, a severity name, title and description text, and a
 * DriverShort.
 */
package com.cyvavan.app.models.violation

data class ViolationReport(
        val timestamp:Int,
        val severityName: String,
        val title:String,
        val shortDescription: String,
        val driver: DriverShort)
