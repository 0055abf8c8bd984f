/*
 * Wraps a single language code string and turns it into the resources needed to show it: a flag
 * drawable through iconId and a display-name string through nameId. Both getters run a when over
 * the same twenty private code constants. Any code outside that set falls back to the English flag
 * and the English name. Nothing is cached, so each read runs the match again.
 */
package com.cyvavan.app.features.language.models

import com.tachocloud.app.R

/**
 * Language Model, value class wrapping a language code
 *
 * @property code
 */
@JvmInline
value class Language(
    val code: String
) {

    /**
     * Twenty private codes, matched only inside the two getters below, so callers reach them
     * through iconId and nameId rather than comparing codes themselves.
     */
    companion object {
        private const val DE_LANG = "de"
        private const val EN_LANG = "en"
        private const val ES_LANG = "es"
        private const val ET_LANG = "et"
        private const val FI_LANG = "fi"
        private const val FR_LANG = "fr"
        private const val HR_LANG = "hr"
        private const val HU_LANG = "hu"
        private const val IT_LANG = "it"
        private const val LT_LANG = "lt"
        private const val LV_LANG = "lv"
        private const val NL_LANG = "nl"
        private const val NO_LANG = "no"
        private const val PL_LANG = "pl"
        private const val PT_LANG = "pt"
        private const val RO_LANG = "ro"
        private const val RU_LANG = "ru"
        private const val SL_LANG = "sl"
        private const val SR_LANG = "sr"
        private const val TR_LANG = "tr"
    }

    /**
     * Icon
     *
     */
    val iconId: Int
        get() {
            // The when compares code with String equality, so matching is exact and
            // case-sensitive: "de" gives ic_flag_de, but "DE" or "de-DE" reach the else branch and
            // get ic_flag_en.
            return when (code) {
                DE_LANG -> {
                    R.drawable.ic_flag_de
                }
                ES_LANG -> {
                    R.drawable.ic_flag_es
                }
                ET_LANG -> {
                    R.drawable.ic_flag_et
                }
                FI_LANG -> {
                    R.drawable.ic_flag_fi
                }
                FR_LANG -> {
                    R.drawable.ic_flag_fr
                }
                HR_LANG -> {
                    R.drawable.ic_flag_hr
                }
                HU_LANG -> {
                    R.drawable.ic_flag_hu
                }
                IT_LANG -> {
                    R.drawable.ic_flag_it
                }
                LT_LANG -> {
                    R.drawable.ic_flag_lt
                }
                LV_LANG -> {
                    R.drawable.ic_flag_lv
                }
                NL_LANG -> {
                    R.drawable.ic_flag_nl
                }
                NO_LANG -> {
                    R.drawable.ic_flag_no
                }
                PL_LANG -> {
                    R.drawable.ic_flag_pl
                }
                PT_LANG -> {
                    R.drawable.ic_flag_pt
                }
                RO_LANG -> {
                    R.drawable.ic_flag_ro
                }
                RU_LANG -> {
                    R.drawable.ic_flag_ru
                }
                SL_LANG -> {
                    R.drawable.ic_flag_sl
                }
                SR_LANG -> {
                    R.drawable.ic_flag_sr
                }
                TR_LANG -> {
                    R.drawable.ic_flag_tr
                }
                // English has its own branch although else returns the same drawable; a new
                // language needs a branch here and one in nameId, or it falls through to the
                // English flag.
                EN_LANG -> {
                    R.drawable.ic_flag_en
                }
                else -> {
                    // Fallback for every unrecognised code, so an unknown language shows the
                    // English flag and no error.
                    R.drawable.ic_flag_en
                }
            }
        }

    /**
     * Name
     *
     */
    val nameId: Int
        get() {
            // Follows iconId branch for branch, so both getters must list the same codes to keep
            // the flag and name of a language matching.
            return when (code) {
                DE_LANG -> {
                    // German, and Norwegian below, use string resources that don't follow the
                    // *_lang naming the others use, so check the resource name when adding or
                    // renaming a language.
                    R.string.german
                }
                ES_LANG -> {
                    R.string.es_lang
                }
                ET_LANG -> {
                    R.string.et_lang
                }
                FI_LANG -> {
                    R.string.fi_lang
                }
                FR_LANG -> {
                    R.string.fr_lang
                }
                HR_LANG -> {
                    R.string.hr_lang
                }
                HU_LANG -> {
                    R.string.hu_lang
                }
                IT_LANG -> {
                    R.string.it_lang
                }
                LT_LANG -> {
                    R.string.lt_lang
                }
                LV_LANG -> {
                    R.string.lv_lang
                }
                NL_LANG -> {
                    R.string.nl_lang
                }
                NO_LANG -> {
                    R.string.norwegian
                }
                PL_LANG -> {
                    R.string.pl_lang
                }
                PT_LANG -> {
                    R.string.pt_lang
                }
                RO_LANG -> {
                    R.string.ro_lang
                }
                RU_LANG -> {
                    R.string.ru_lang
                }
                SL_LANG -> {
                    R.string.sl_lang
                }
                SR_LANG -> {
                    R.string.sr_lang
                }
                TR_LANG -> {
                    R.string.tr_lang
                }
                EN_LANG -> {
                    R.string.en_lang
                }
                else -> {
                    // Unknown codes get the English name, so two different unrecognised codes
                    // render with the same label while code still tells them apart.
                    R.string.en_lang
                }
            }
        }

}
