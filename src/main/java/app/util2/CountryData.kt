/*
 * Keeps a fixed list of country codes paired with their display names, and looks up flag drawables
 * and dialing prefixes by code. The list is built once, with names in the default locale, and
 * stored in countries. The first call to getCountries appends an extra "WL" entry named from a
 * string resource, then returns a sorted copy with "WL" last. reloadCountries rebuilds the names
 * and drops "WL", so the next getCountries call adds it back with the current resource text.
 * flagResource and dialingCode are independent lookups that need no earlier call.
 */
package app.util2

import com.tachocloud.app.R
import com.cyvavan.app.App

import java.util.Locale

object CountryData {

    /**
     * Starts without the "WL" entry. getCountries appends it, and reloadCountries replaces the
     * whole list.
     */
    private var countries = loadCountries()

    /**
     * Locale("", code).displayCountry names the region in the default display locale at the moment
     * of loading. For example, "DE" gives "Germany" under an English locale and "Deutschland"
     * under a German one.
     */
    private fun loadCountries(): List<Pair<String, String>> = mutableListOf(
        "AL" to Locale("", "AL").displayCountry,
        "AD" to Locale("", "AD").displayCountry,
        "AM" to Locale("", "AM").displayCountry,
        "AT" to Locale("", "AT").displayCountry,
        "AZ" to Locale("", "AZ").displayCountry,
        "BY" to Locale("", "BY").displayCountry,
        "BE" to Locale("", "BE").displayCountry,
        "BA" to Locale("", "BA").displayCountry,
        "BG" to Locale("", "BG").displayCountry,
        "HR" to Locale("", "HR").displayCountry,
        "CY" to Locale("", "CY").displayCountry,
        "CZ" to Locale("", "CZ").displayCountry,
        "DK" to Locale("", "DK").displayCountry,
        "EE" to Locale("", "EE").displayCountry,
        "FO" to Locale("", "FO").displayCountry,
        "FI" to Locale("", "FI").displayCountry,
        "FR" to Locale("", "FR").displayCountry,
        "GE" to Locale("", "GE").displayCountry,
        "DE" to Locale("", "DE").displayCountry,
        "GR" to Locale("", "GR").displayCountry,
        "HU" to Locale("", "HU").displayCountry,
        "IS" to Locale("", "IS").displayCountry,
        "IE" to Locale("", "IE").displayCountry,
        "IT" to Locale("", "IT").displayCountry,
        "KZ" to Locale("", "KZ").displayCountry,
        "LV" to Locale("", "LV").displayCountry,
        "LI" to Locale("", "LI").displayCountry,
        "LT" to Locale("", "LT").displayCountry,
        "LU" to Locale("", "LU").displayCountry,
        "MT" to Locale("", "MT").displayCountry,
        "MC" to Locale("", "MC").displayCountry,
        "ME" to Locale("", "ME").displayCountry,
        "NL" to Locale("", "NL").displayCountry,
        "NO" to Locale("", "NO").displayCountry,
        "PL" to Locale("", "PL").displayCountry,
        "PT" to Locale("", "PT").displayCountry,
        "MK" to Locale("", "MK").displayCountry,
        "MD" to Locale("", "MD").displayCountry,
        "RO" to Locale("", "RO").displayCountry,
        "RU" to Locale("", "RU").displayCountry,
        "SM" to Locale("", "SM").displayCountry,
        "RS" to Locale("", "RS").displayCountry,
        "SK" to Locale("", "SK").displayCountry,
        "SI" to Locale("", "SI").displayCountry,
        "ES" to Locale("", "ES").displayCountry,
        "SE" to Locale("", "SE").displayCountry,
        "CH" to Locale("", "CH").displayCountry,
        "TR" to Locale("", "TR").displayCountry,
        "TM" to Locale("", "TM").displayCountry,
        "UA" to Locale("", "UA").displayCountry,
        "GB" to Locale("", "GB").displayCountry,
        "UZ" to Locale("", "UZ").displayCountry,
        "VA" to Locale("", "VA").displayCountry
    )

    // "WL" (other country) always sorts last, the rest by display name.
    private fun compareCountries(country1: Pair<String, String>, country2: Pair<String, String>): Int {
        val name1 = country1.second
        val name2 = country2.second

        // Names are compared with plain String ordering by UTF-16 code units, not locale
        // collation. So "Österreich" (Ö is U+00D6) sorts after "Zypern", and equal names return 0.
        return when {
            // The "WL" checks come before the name checks, so it sorts last even against names
            // that would compare after it. getCountries adds at most one "WL" entry.
            country1.first == "WL" -> 1
            country2.first == "WL" -> -1
            name1 > name2 -> 1
            name1 < name2 -> -1
            else -> 0
        }
    }

    /**
     * Maps a two-letter code to a flag drawable resource ID. Every code built by loadCountries has
     * a branch here. Any other code, including "WL", falls back to the unknown-flag drawable.
     */
    fun flagResource(code: String) = when(code) {
        "AD" -> R.drawable.ic_flag_andorra
        "AL" -> R.drawable.ic_flag_albania
        "AM" -> R.drawable.ic_flag_armenia
        "AT" -> R.drawable.ic_flag_austria
        "AZ" -> R.drawable.ic_flag_azerbaijan
        "BY" -> R.drawable.ic_flag_belarus
        "BE" -> R.drawable.ic_flag_belgium
        "BA" -> R.drawable.ic_flag_bosnia_and_herzegovina
        "BG" -> R.drawable.ic_flag_bulgaria
        "HR" -> 2131165457
        "CY" -> R.drawable.ic_flag_cyprus
        "CZ" -> R.drawable.ic_flag_cezch_republic
        "DK" -> R.drawable.ic_flag_denmark
        "EE" -> 2131165451
        "FO" -> R.drawable.ic_flag_faroe_islands
        "FI" -> 2131165453
        "FR" -> 2131165454
        "GE" -> R.drawable.ic_flag_georgia
        "DE" -> 2131165447
        "GR" -> R.drawable.ic_flag_greece
        "HU" -> 2131165458
        "IS" -> R.drawable.ic_flag_iceland
        "IE" -> R.drawable.ic_flag_ireland
        "IT" -> 2131165461
        "KZ" -> R.drawable.ic_flag_kazakhstan
        "LV" -> 2131165466
        "LI" -> R.drawable.ic_flag_liechtenstein
        "LT" -> 2131165464
        "LU" -> R.drawable.ic_flag_luxembourg
        "MT" -> R.drawable.ic_flag_malta
        "MC" -> R.drawable.ic_flag_monaco
        "ME" -> R.drawable.ic_flag_montenegro
        "NL" -> 2131165472
        "NO" -> 2131165473
        "PL" -> 2131165474
        "PT" -> 2131165475
        "MK" -> R.drawable.ic_flag_macedonia
        "MD" -> R.drawable.ic_flag_moldova
        "RO" -> 2131165476
        "RU" -> 2131165477
        "SE" -> R.drawable.ic_flag_sweden
        "RS" -> R.drawable.ic_flag_sr
        "SK" -> R.drawable.ic_flag_slovakia
        "SI" -> 2131165479
        "ES" -> 2131165450
        "SM" -> R.drawable.ic_flag_san_marino
        "CH" -> R.drawable.ic_flag_switzerland
        "TR" -> 2131165484
        "TM" -> R.drawable.ic_flag_turkmenistan
        "UA" -> R.drawable.ic_flag_ukraine
        "GB" -> 2131165449
        "UZ" -> R.drawable.ic_flag_uzbekistan
        "VA" -> R.drawable.ic_flag_vatican
        else -> R.drawable.ic_flag_unknown
    }

    /**
     * Returns the international dialing prefix as text. Prefixes are not unique: "KZ" and "RU"
     * both give "+7", and "IT" and "VA" both give "+39", so a prefix can't be mapped back to a
     * single code. Codes without a branch, such as "WL", return a bare "+".
     */
    fun dialingCode(code: String) = when(code) {
        "AD" -> "+376" // Andorra
        "AL" -> "+355" // Albania
        "AM" -> "+374" // Armenia
        "AT" -> "+43"  // Austria
        "AZ" -> "+994" // Azerbaijan

        "BA" -> "+387" // Bosnia and Herzegovina
        "BY" -> "+375" // Belarus
        "BE" -> "+32"  // Belgium
        "BG" -> "+359" // Bulgaria

        "HR" -> "+385" // Croatia
        "CY" -> "+357" // Cyprus
        "CZ" -> "+420" // Czech Republic

        "DK" -> "+45"  // Denmark

        "EE" -> "+372" // Estonia

        "FO" -> "+298" // Faroe Islands
        "FI" -> "+358" // Finland
        "FR" -> "+33" // France

        "GE" -> "+995" // Georgia
        "DE" -> "+49" // Germany
        "GR" -> "+30" // Greece

        "HU" -> "+36" // Hungary

        "IS" -> "+354" // Iceland
        "IE" -> "+353" // Ireland
        "IT" -> "+39" // Italy

        "KZ" -> "+7" // Kazakhstan

        "LV" -> "+371" // Latvia
        "LI" -> "+423" // Liechtenstein
        "LT" -> "+370" // Lithuania
        "LU" -> "+352" // Luxembourg

        "MT" -> "+356" // Malta
        "MD" -> "+373" // Moldova
        "MC" -> "+377" // Monaco
        "ME" -> "+382" // Montenegro
        "MK" -> "+389" // North Macedonia


        "NL" -> "+31" //Netherlands
        "NO" -> "+47" // Norway

        "PL" -> "+48" // Poland
        "PT" -> "+351" // Portugal

        "RU" -> "+7" // Russia
        "RO" -> "+40" // Romania
        "RS" -> "+381" // Serbia

        "SE" -> "+46" // Sweden
        "SI" -> "+386" // Slovenia
        "SK" -> "+421" // Slovakia
        "SM" -> "+378" // San Marino
        "ES" -> "+34" // Spain
        "CH" -> "+41" // Switzerland

        "TR" -> "+90" // Turkey
        "TM" -> "+993" // Turkmenistan

        "UA" -> "+380" // Ukraine
        "GB" -> "+44" // United Kingdom
        "UZ" -> "+998" // Uzbekistan

        "VA" -> "+39" // Vatican
        else -> "+"
    }

    /**
     * Re-reads every display name from the current default locale and discards the "WL" entry
     * until getCountries runs again.
     */
    fun reloadCountries() {
        countries = loadCountries()
    }

    fun getCountries(): List<Pair<String, String>> {
        // Checking the last element stops "WL" from being appended twice: after plus it is last,
        // and the stored list is never sorted in place. App.instance must already be set, because
        // the label is read from its resources.
        if(countries.last().first != "WL") {
            countries = countries.plus("WL" to App.instance.resources.getString(R.string.register_other_country))
        }
        // The stored list is left unsorted. The caller gets a new sorted MutableList, so changing
        // it does not affect countries.
        return countries.sortedWith { o1, o2 -> compareCountries(o1, o2) }.toMutableList()
    }
}
