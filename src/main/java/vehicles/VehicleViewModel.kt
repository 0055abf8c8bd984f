package vehicles

import androidx.lifecycle.ViewModel
import app.api.DashboardApi
import app.dashboard.items.VehicleHolder
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * A company vehicle's profile: the vehicle whose id the screen sets is loaded and shown as one
 * row, with a loading flag around the request.
 */
class VehicleViewModel(private val dashboardApi: DashboardApi) : ViewModel() {

    private val loadingSubject = BehaviorSubject.create<Boolean>()

    /** The vehicle's id (the screen passes it under "driver_id"). */
    var driverId = 0

    fun loading(): Observable<Boolean> = loadingSubject

    fun profile(apiKey: String?): Observable<VehicleHolder> = dashboardApi
        .getVehicleProfile(apiKey.orEmpty(), driverId)
        .doOnSubscribe { loadingSubject.onNext(true) }
        .doFinally { loadingSubject.onNext(false) }
        .map { VehicleHolder(it.regNumber, it.vinNumber, it.calibrationExpires, it.lastDownload) }
        .toObservable()
}
