/*
 * Downloads single DDD files and pages through a driver's DDD file list, pairing each list
 * response with a flag that tells whether a further page exists.
 */
package app.api

import app.network.RetrofitFactory
import com.cyvavan.app.App
import com.cyvavan.app.api.DDDDownloadService
import com.cyvavan.app.models.download.DriverFilesResponse

class DddDownloadApi {

    private val retrofit = RetrofitFactory.builder().baseUrl(App.instance.networkModule).build().rxJava()

    /**
     * The flag is true only when navigationObj.next is non-null, so a response whose next is null
     * ends paging.
     */
    private fun mapDriverFiles(it: DriverFilesResponse): Pair<DriverFilesResponse, Boolean> {
        return it to (it.navigationObj.next != null)
    }

    fun getDddFile(id: Int, hash: String, key: String) =
            retrofit.create(DDDDownloadService::class.java).getDDDFile(id, hash, key)

    fun getDriverDddList(id: Int, start: Int, limit: Int, from: Long, to: Long, key: String) =
            retrofit.create(DDDDownloadService::class.java).getDriverDDDList(id, start, limit, from, to, key)
                    .map(::mapDriverFiles)
}
