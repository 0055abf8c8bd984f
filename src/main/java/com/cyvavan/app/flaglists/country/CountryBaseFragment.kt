package com.cyvavan.app.flaglists.country

import app.flags.FlagListFragment

/**
 * A fragment that presents a list of country flags.
 */
abstract class CountryBaseFragment : FlagListFragment() {

    /**
     * Subclasses must assign this before first access, or it throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var countryAdapter: CountryAdapter
}
