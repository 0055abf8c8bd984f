/*
 * Returns a fixed web address for a card reader product page.
 */
package app.util2

fun amazonCardReaderUrl(): String {
    return "https://www.amazon.de/-/en/Tachograph-card-reader-tachograph-cyvavan/dp/B07JW8PV85"
}
