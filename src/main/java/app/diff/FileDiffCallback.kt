/*
 * Tells DiffUtil how two lists of downloaded-file items differ, so only rows that really changed
 * are rebound.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil
import app.dashboard.items.DownloadedFileItem

/**
 * Diff of two pages of driver files: a file is identified by its hash.
 */
class FileDiffCallback(
    private val oldItems: List<DownloadedFileItem>,
    private val newItems: List<DownloadedFileItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    /**
     * Identity is the hash alone: two items with equal hashes count as the same row even when
     * their other fields differ.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].driverFile.hash == newItems[newItemPosition].driverFile.hash

    /**
     * Only name, upload time and download time are compared; a change elsewhere in driverFile
     * gives no rebind.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition].driverFile
        val new = newItems[newItemPosition].driverFile
        return old.fileName == new.fileName && old.uploadedAt == new.uploadedAt && old.downloadedAt == new.downloadedAt
    }
}
