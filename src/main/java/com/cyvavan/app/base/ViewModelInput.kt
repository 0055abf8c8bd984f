package com.cyvavan.app.base

/**
 * The streams a screen hands to its view model's transform (SearchInput is one).
 */
interface ViewModelInput
