// Stand-in for MPAndroidChart (com.github.mikephil.charting), which Maven Central does not serve;
// written for this project. The pie data model: entries, their data set (colours, gaps), the data.
package com.github.mikephil.charting.data

import android.graphics.Color

/** One slice's value. Read it as `value`, `y` or `getValue()`. */
class PieEntry(value: Float) {
    var y: Float = value

    @get:JvmName("valueOf")
    val value: Float get() = y

    fun getValue(): Float = y
}

/**
 * The slices of one pie. [entries] is kept by reference, so entries added to the caller's list
 * afterwards are drawn too. Colours repeat when there are more slices than colours.
 */
class PieDataSet(val entries: List<PieEntry>, val label: String?) {
    private var colorList: List<Int> = listOf(DEFAULT_COLOR)
    private var drawValues = true

    /** All slices in one colour; reads the first colour. */
    @set:JvmName("updateColor")
    var color: Int
        get() = colorList.first()
        set(value) { colorList = listOf(value) }

    fun setColor(color: Int) { this.color = color }

    @set:JvmName("updateColors")
    var colors: List<Int>
        get() = colorList
        set(value) { colorList = if (value.isEmpty()) listOf(DEFAULT_COLOR) else value.toList() }

    fun setColors(colors: List<Int>) { this.colors = colors }

    /** Colour of the slice at [index]. */
    fun getColor(index: Int): Int = colorList[index % colorList.size]

    /** Gap between slices, in dp at the outer edge. */
    @set:JvmName("updateSliceSpace")
    var sliceSpace: Float = 0f

    fun setSliceSpace(space: Float) { sliceSpace = space }

    /** Whether each slice's value is written on it (on by default). */
    fun setDrawValues(enabled: Boolean) { drawValues = enabled }

    val isDrawValuesEnabled: Boolean get() = drawValues

    private companion object {
        val DEFAULT_COLOR = Color.rgb(66, 133, 200)
    }
}

/** What a PieChart shows: one data set. */
class PieData(val dataSet: PieDataSet)
