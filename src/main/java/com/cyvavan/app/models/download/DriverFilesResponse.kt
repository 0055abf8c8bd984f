/*
 * Holds a list of DriverFile entries, a next string and a PaginationObject.
 */
package com.cyvavan.app.models.download

import java.util.ArrayList

class DriverFilesResponse(val files: ArrayList<DriverFile>, val next: String, val navigationObj: PaginationObject)
