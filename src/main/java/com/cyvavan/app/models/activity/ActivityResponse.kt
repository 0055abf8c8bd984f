/*
 * Holds one response of activity records together with their metadata and an optional pagination
 * object.
 */
package com.cyvavan.app.models.activity

import com.cyvavan.app.models.download.PaginationObject

import java.util.ArrayList

data class ActivityResponse(
    val data: ArrayList<ActivityData>,
    val metaData: ActivityMetaData,
    val navigationObj: PaginationObject?
)
