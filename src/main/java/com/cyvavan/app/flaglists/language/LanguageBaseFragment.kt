package com.cyvavan.app.flaglists.language

import app.flags.FlagListFragment

/**
 * A fragment that knows how to display a list of selectable flags.
 */
abstract class LanguageBaseFragment : FlagListFragment() {

    /**
     * Subclasses must assign this before first access, or it throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var languageAdapter: LanguageAdapter2
}
