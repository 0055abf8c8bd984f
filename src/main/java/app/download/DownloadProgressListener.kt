/*
 * Declares a listener that receives download progress as one integer value.
 */
package app.download

interface DownloadProgressListener {
    fun onDownloadProgress(progress: Int)
}
