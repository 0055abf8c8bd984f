package app.util2

import com.github.mikephil.charting.charts.PieChart

import y3.f_2

fun PieChart.setupPieChart(pieData: f_2) {
    data = pieData
    isDrawHoleEnabled = false
    // With touch off, the chart is display-only.
    setTouchEnabled(false)
    description.g(false)
    legend.g(false)
    n(0f, 0f, 0f, 0f)
}
fun PieChart.setupDonutChart(pieData: f_2) {
    data = pieData
    isDrawHoleEnabled = true
    setTouchEnabled(false)
    description.g(false)
    legend.g(false)
    // holeRadius is a percentage of the pie radius, so the ring is the outer 15%.
    holeRadius = 85f
    n(0f, 0f, 0f, 0f)
}
