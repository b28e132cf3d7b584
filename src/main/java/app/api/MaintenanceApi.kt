/*
 * Declares the Retrofit HTTP endpoints for car maintenance. Per-car actions are POSTs keyed by
 * plate number that return a Completable, and the car list is an Observable. The two city-sector
 * reads are suspend functions, so they are called from coroutines rather than subscribed to.
 */
package app.api

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import lt.selnenex.spark.function.maintenance.data.model.MaintenanceDemandInfoResponse
import lt.selnenex.spark.function.maintenance.data.model.PolygonAreaResponse
import lt.selnenex.spark.shared.data.api.model.EnableServiceModeRequest
import lt.selnenex.spark.shared.data.api.model.MaintenanceCar
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface MaintenanceApi {
    @POST("maintenance/activate/{plateNumber}")
    fun activateCar(@Body emptyBody: String = "", @Path("plateNumber") plateNumber: String): Completable

    @POST("maintenance/deactivate/{plateNumber}")
    fun deactivateCar(@Body emptyBody: String = "", @Path("plateNumber") plateNumber: String): Completable

    @GET("maintenance/cars")
    fun getMaintenanceCars(): Observable<List<MaintenanceCar>>

    @POST("maintenance/lock/{plateNumber}")
    fun lockCar(@Body emptyBody: String = "", @Path("plateNumber") plateNumber: String): Completable

    @POST("maintenance/unlock/{plateNumber}")
    fun unlockCar(@Body emptyBody: String = "", @Path("plateNumber") plateNumber: String): Completable

    /**
     * Both path values are filled into the URL in order, and Retrofit URL-encodes them by default,
     * so a name containing a slash stays one segment.
     */
    @POST("maintenance/resolve/{plateNumber}/{name}")
    fun resolveMaintenance(@Body emptyBody: String = "", @Path("plateNumber") plateNumber: String, @Path("name") name: String): Completable

    @POST("maintenance/disableServiceMode/{plateNumber}")
    fun disableServiceMode(@Body emptyBody: String = "", @Path("plateNumber") plateNumber: String): Completable

    /**
     * Unlike the other actions, this one sends a real request body and sits under the v2 path
     * prefix.
     */
    @POST("v2/maintenance/enableServiceMode/{plateNumber}")
    fun enableServiceMode(@Body body: EnableServiceModeRequest, @Path("plateNumber") plateNumber: String): Completable

    /**
     * The leading slash resolves the path from the host root, so it drops any path segment of the
     * base URL.
     */
    @GET("/mobile/citySectors")
    suspend fun getMaintenanceDemandInfo(): MaintenanceDemandInfoResponse

    @GET("/mobile/citySectors/Locations")
    suspend fun getPolygonAreas(): List<PolygonAreaResponse>
}
