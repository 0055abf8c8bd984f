/*
 * Holds four mutable counters, each defaulting to zero, alongside a nullable date string.
 */
package com.cyvavan.app.models.violation

class DriverViolationModel(val date:String?, var minor: Int = 0, var serious: Int = 0, var verySerious: Int = 0, var mostSerious: Int = 0) {
    /**
     * Adds up all four counters; for example, counts 1, 2, 0 and 3 give 6.
     */
    fun violationAmount(): Int {
        return minor + serious + verySerious + mostSerious
    }
}
