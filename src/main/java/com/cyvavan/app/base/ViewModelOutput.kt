package com.cyvavan.app.base

/**
 * The streams a view model's transform hands back to its screen (SearchOutput is one).
 */
interface ViewModelOutput
