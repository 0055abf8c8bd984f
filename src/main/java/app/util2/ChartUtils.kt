/*
 * Sets up an MPAndroidChart PieChart for display only, with no touch, description, legend or extra
 * offsets. The plain version fills the whole circle, and the donut version draws a centre hole.
 */
package app.util2

import com.github.mikephil.charting.charts.PieChart

import com.github.mikephil.charting.data.PieData

fun PieChart.setupPieChart(pieData: PieData) {
    data = pieData
    isDrawHoleEnabled = false
    setTouchEnabled(false)
    description.isEnabled = false
    legend.isEnabled = false
    setExtraOffsets(0f, 0f, 0f, 0f)
}
fun PieChart.setupDonutChart(pieData: PieData) {
    data = pieData
    isDrawHoleEnabled = true
    setTouchEnabled(false)
    description.isEnabled = false
    legend.isEnabled = false
    // Hole radius is a percentage of the chart radius, so 85 leaves a thin ring.
    holeRadius = 85f
    setExtraOffsets(0f, 0f, 0f, 0f)
}
