/*
 * Uploads one DDD file as a string map and polls its analysis status by upload id; both calls
 * subscribe on the IO scheduler.
 */
package app.api

import app.network.RetrofitFactory
import com.cyvavan.app.App
import com.cyvavan.app.api.DDDUploadService
import com.cyvavan.app.models.upload.UploadDDDResponse
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class DddUploadApi {

    companion object

    private val retrofit = RetrofitFactory.builder().baseUrl(App.instance.networkModule).build().rxJava()

    /**
     * Holds the file name, the file contents as a string and an optional card log; the class has
     * no behaviour.
     */
    class DddFile(val fileName: String, val file: String,
                       val cardLog: String?) {}

    fun getDddUploadStatus(key: String, uploadId: Int) =
            retrofit.create(DDDUploadService::class.java).analyzeStatus(key, mapOf("upload_id" to uploadId))
                .subscribeOn(Schedulers.io())

    fun uploadDdd(key: String, data: DddFile): Observable<UploadDDDResponse> {
        val params = hashMapOf<String, String>(
            "filename" to data.fileName,
            "filedata" to data.file)
        // debug_data is added only for a non-null cardLog, so a null log sends just filename and
        // filedata.
        data.cardLog?.let { params.put("debug_data", it) }
        return retrofit.create(DDDUploadService::class.java).sendFile(key, params).subscribeOn(Schedulers.io())
    }
}
