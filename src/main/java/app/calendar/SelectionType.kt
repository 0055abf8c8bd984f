package app.calendar

/**
 * A cell's place in a selected range: first, inside, last, or not selected.
 */
enum class SelectionType {
    START, BETWEEN, END, NONE
}
