/*
 * Holds a status string, an integer error code and a nullable Driver; the companion holds two
 * status constants.
 */
package com.cyvavan.app.models.upload

import com.cyvavan.app.models.driver.Driver

class UploadDDDStatusResponse(val status: String, val error: Int, val driver: Driver?) {
    companion object {
        const val FINISHED = "finished"
        const val FAILED = "failed"
    }
}
