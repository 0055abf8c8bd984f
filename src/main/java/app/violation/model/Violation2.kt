package app.violation.model

/**
 * One infringement as the violation lists show it: violationDate in milliseconds, severity one of
 * "minor", "serious", "very-serious", "most-serious".
 */
data class Violation2(
    val driverId: Int,
    val driverName: String,
    val violationDate: Long,
    val severity: String,
    val violationType: String,
    val description: String
)
