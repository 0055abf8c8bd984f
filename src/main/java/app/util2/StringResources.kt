/*
 * Formats string resources that take integer arguments. It picks the singular or plural resource
 * by count, and adds a leading ", " when the phrase follows a title.
 */
package app.util2

import android.content.Context

fun pluralOf(ctx: Context, singular: Int, plural: Int, count: Int): String {
    // Only a count of exactly 1 picks the singular resource. Counts of 0, negatives and 2 or more
    // use the plural, so 0 gives the plural text formatted with 0.
    return if(count == 1) ctx.getString(singular).format(count) else ctx.getString(plural).format(count)
}
fun Context.formatOne(res: Int, number: Int): String = getString(res).format(number)
fun Context.formatTwo(res: Int, number: Int, numberTwo: Int): String = getString(res).format(number, numberTwo)

/**
 * A non-empty title means the phrase comes after it, so the result starts with ", ". An empty
 * title gives the bare phrase.
 */
fun titledPlural(title: String, ctx: Context, singular: Int, plural: Int, count: Int): String {
    return if(title.isNotEmpty()) commaPlural(ctx, singular, plural, count) else pluralOf(ctx, singular, plural, count)
}

fun commaPlural(ctx: Context, singular: Int, plural: Int, count: Int): String {
    return ", " + pluralOf(ctx, singular, plural, count)
}
