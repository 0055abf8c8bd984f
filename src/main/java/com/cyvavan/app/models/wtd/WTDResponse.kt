/*
 * Bundles a list of weeks with an optional pagination object and an integer lookbehind value.
 */
package com.cyvavan.app.models.wtd

import com.cyvavan.app.models.download.PaginationObject

data class WTDResponse(val weeks:List<WTDWeek>, val navigationObj:PaginationObject?, val lookbehind:Int)
