/*
 * Declares a single no-argument hook to call when a download completes.
 */
package app.download

interface DownloadCallback {
    fun onComplete()
}
