/*
 * Resolves string resources for the view model; the D methods fill Int placeholders and the S
 * method fills a String placeholder.
 */
package com.cyvavan.app.features.dashboard.real.driver.ui

interface StringResourceResolver {
    fun getStringPlaceholderD(id: Int, t: Int): String
    fun getStringPlaceholdersD(id: Int, t: Int, v: Int): String
    fun getStringPlaceholderS(id: Int, t: String): String
    fun getStringResource(id: Int): String
}
