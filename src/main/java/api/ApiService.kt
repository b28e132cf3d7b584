/*
 * Declares the backend's HTTP endpoints as a Retrofit interface. Retrofit generates the
 * implementation at runtime, builds each request from the annotations, and resolves paths without
 * a leading slash against the configured base URL. Methods returning Single, Observable or
 * Completable need an RxJava 3 call adapter on the Retrofit instance and send nothing until
 * subscribed. Suspend methods send when called and throw on a non-2xx reply unless they return
 * Response. Several endpoints appear twice, once per style, or with a public/ path variant sharing
 * the same response type.
 */
package api

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import lt.selnenex.spark.features.menu.cylezo.data.model.ActivateMembershipCouponRequest
import lt.selnenex.spark.shared.data.api.model.ActivateMembershipRequest
import lt.selnenex.spark.shared.data.api.model.ActivateRadarRequest
import lt.selnenex.spark.shared.data.api.model.ActivePromotion
import lt.selnenex.spark.shared.data.api.model.AddCompanyRequest
import lt.selnenex.spark.shared.data.api.model.AddCompanyResponse
import lt.selnenex.spark.shared.data.api.model.AddGiftVoucherResponse
import lt.selnenex.spark.shared.data.api.model.AgreementsResponse
import lt.selnenex.spark.shared.data.api.model.AppStateResponse
import lt.selnenex.spark.shared.data.api.model.AutoCompleteCompanyResponse
import lt.selnenex.spark.shared.data.api.model.IxlaToResponse
import lt.selnenex.spark.shared.data.api.model.CarDocumentUploadResponse
import lt.selnenex.spark.shared.data.api.model.CarModelResponse
import lt.selnenex.spark.shared.data.api.model.ObteTiaResponse
import lt.selnenex.spark.shared.data.api.model.CarResponse
import lt.selnenex.spark.shared.data.api.model.ChangePasswordRequest
import lt.selnenex.spark.shared.data.api.model.ChangePasswordResponse
import lt.selnenex.spark.shared.data.api.model.ConfirmIdentityRequest
import lt.selnenex.spark.shared.data.api.model.ConfirmIdentityResponse
import lt.selnenex.spark.shared.data.api.model.ConfirmPhoneNumberRequest
import lt.selnenex.spark.shared.data.api.model.CountryResponse
import lt.selnenex.spark.shared.data.api.model.CreateTorroNoResponse
import lt.selnenex.spark.shared.data.api.model.DeepLinkPromo
import lt.selnenex.spark.shared.data.api.model.DisableTorroNoRequest
import lt.selnenex.spark.shared.data.api.model.ExtendReservationRequest
import lt.selnenex.spark.shared.data.api.model.GiftVoucherResponse
import lt.selnenex.spark.shared.data.api.model.Guids
import lt.selnenex.spark.shared.data.api.model.HelpData
import lt.selnenex.spark.shared.data.api.model.TorroNoDetailsResponse
import lt.selnenex.spark.shared.data.api.model.TorroNoFilterResponse
import lt.selnenex.spark.shared.data.api.model.TorroNoModelResponse
import lt.selnenex.spark.shared.data.api.model.TorroNoRejectionInfoResponse
import lt.selnenex.spark.shared.data.api.model.TorroNoResponse
import lt.selnenex.spark.shared.data.api.model.HostDetailsResponse
import lt.selnenex.spark.shared.data.api.model.GalriVexResponse
import lt.selnenex.spark.shared.data.api.model.HostNotificationDataResponse
import lt.selnenex.spark.shared.data.api.model.HostPayoutResponse
import lt.selnenex.spark.shared.data.api.model.HostRevenueResponse
import lt.selnenex.spark.shared.data.api.model.ObveLiaInfoResponse
import lt.selnenex.spark.shared.data.api.model.InitialAppStateResponse
import lt.selnenex.spark.shared.data.api.model.InvoiceResponse
import lt.selnenex.spark.shared.data.api.model.IxrerexPaymentStatusResponse
import lt.selnenex.spark.shared.data.api.model.IxrerexPriceAndVoucherResponse
import lt.selnenex.spark.shared.data.api.model.IxrerexSdkTokenResponse
import lt.selnenex.spark.shared.data.api.model.IxrerexVerificationStatusResponse
import lt.selnenex.spark.shared.data.api.model.LastTrip
import lt.selnenex.spark.shared.data.api.model.LeaseEndedResponse
import lt.selnenex.spark.shared.data.api.model.LoginResponse
import lt.selnenex.spark.shared.data.api.model.LongTermTripResponse
import lt.selnenex.spark.shared.data.api.model.LoyaltyInfoResponse
import lt.selnenex.spark.shared.data.api.model.LoyaltyPrizeResponse
import lt.selnenex.spark.shared.data.api.model.MembershipBillingResponse
import lt.selnenex.spark.shared.data.api.model.MembershipLimitsResponse
import lt.selnenex.spark.shared.data.api.model.MembershipPlansResponse
import lt.selnenex.spark.shared.data.api.model.NotificationTokenRequest
import lt.selnenex.spark.shared.data.api.model.P2PAgreementResponse
import lt.selnenex.spark.shared.data.api.model.ParkingArea
import lt.selnenex.spark.shared.data.api.model.PastReservationResponse
import lt.selnenex.spark.shared.data.api.model.PhoneCodeResponse
import lt.selnenex.spark.shared.data.api.model.PostCardTokenAdyen
import lt.selnenex.spark.shared.data.api.model.Profile
import lt.selnenex.spark.shared.data.api.model.ReferrerInfoResponse
import lt.selnenex.spark.shared.data.api.model.RegisterHostRequest
import lt.selnenex.spark.shared.data.api.model.RegisterRequest
import lt.selnenex.spark.shared.data.api.model.RegisterResponse
import lt.selnenex.spark.shared.data.api.model.RemindPasswordRequest
import lt.selnenex.spark.shared.data.api.model.ReportIncidentRequest
import lt.selnenex.spark.shared.data.api.model.ResendOTPResponse
import lt.selnenex.spark.shared.data.api.model.ReserveCarRequest
import lt.selnenex.spark.shared.data.api.model.Station
import lt.selnenex.spark.shared.data.api.model.SupportedCountryResponse
import lt.selnenex.spark.shared.data.api.model.SwitchToLongTermReservationRequest
import lt.selnenex.spark.shared.data.api.model.UpdateTorroNoRequest
import lt.selnenex.spark.shared.data.api.model.UpdateProfileDataRequest
import lt.selnenex.spark.shared.data.api.model.UpdateProfileDataResponse
import lt.selnenex.spark.shared.data.api.model.UploadPhotoResponse
import lt.selnenex.spark.shared.data.api.model.UrlContainer
import lt.selnenex.spark.shared.data.model.NotificationResponse

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ApiService {

    /**
     * A Response return type makes the Observable emit for every status code, so the caller must
     * check isSuccessful. It signals an error only when the request itself fails, such as a
     * network or I/O failure.
     */
    @POST("auth/attachDocuments")
    fun attachDocuments(@Body guids: Guids): Observable<Response<ResponseBody>>

    /**
     * A null country leaves the country query parameter out, so the request is just GET
     * agreements. Being a suspend function returning the body directly, it throws HttpException on
     * a non-2xx status.
     */
    @GET("agreements")
    suspend fun getAgreements(@Query("country") country: String?): List<AgreementsResponse>

    @GET("models")
    fun getCarModels(): Single<List<CarModelResponse>>

    /**
     * Same response type as getCarModels; only the public/ path prefix differs.
     */
    @GET("public/models")
    fun getPublicCarModels(): Single<List<CarModelResponse>>

    @GET("stations")
    fun getStations(): Single<List<Station>>

    @GET("public/stations")
    fun getPublicStations(): Single<List<Station>>

    /**
     * Retrofit's Observable for one HTTP call emits a single list and then completes; it does not
     * poll.
     */
    @GET("parking")
    fun getParkingAreas(): Observable<List<ParkingArea>>

    @GET("public/parking")
    fun getPublicParkingAreas(): Observable<List<ParkingArea>>

    @GET("profile")
    fun getProfile(): Observable<Profile>

    /**
     * appInstanceId has no default but follows two defaulted parameters, so it must be passed by
     * name. For example, sendFirebaseInstanceId(appInstanceId = "x") posts to
     * state/saveAppInstanceId/3/x, because osType stays "3" unless the caller overrides it.
     */
    @POST("state/saveAppInstanceId/{osType}/{appInstanceId}")
    suspend fun sendFirebaseInstanceId(
        @Body emptyBody: String = "",
        @Path("osType") osType: String = "3",
        @Path("appInstanceId") appInstanceId: String,
    ): ResponseBody

    @GET("state/lastTrip")
    fun getLastTripData(): Observable<LastTrip>

    /**
     * Returning Response<String> means a non-2xx status does not throw. The caller reads code()
     * and the body, which the converter decodes as a String.
     */
    @POST("v2/payment/cardToken/adyen")
    suspend fun createCardTokenAdyen(@Body body: PostCardTokenAdyen): Response<String>

    @GET("loyalty/info")
    suspend fun getLoyaltyInfo(): LoyaltyInfoResponse

    /**
     * The Completable completes on any 2xx reply and ignores the body; any other status arrives as
     * an HttpException error. Adding uses a v2/ path while removal at the next method does not.
     */
    @POST("v2/profile/notificationtoken/add")
    fun addNotificationToken(@Body body: NotificationTokenRequest): Completable

    @POST("profile/notificationtoken/remove")
    fun removeNotificationToken(@Body body: NotificationTokenRequest): Completable

    /**
     * Retrofit URL-encodes the promoId value in the query string, so callers pass it raw.
     */
    @GET("promotions/deeplinkPromo")
    fun getDeepLinkPromo(@Query("promoId") promoId: String): Observable<DeepLinkPromo>

    /**
     * guid follows the defaulted body, so it must be named: assignProfilePictureSuspended(guid =
     * g).
     */
    @POST("profile/assignpicture/{guid}")
    suspend fun assignProfilePictureSuspended(@Body emptyBody: String = "", @Path("guid") guid: String): ResponseBody

    /**
     * Stores the app language chosen by the user on the profile.
     */
    @POST("profile/language/{language}")
    suspend fun updateLanguage(@Body emptyBody: String = "", @Path("language") language: String): ResponseBody

    @GET("v2/rates")
    fun getObteTia(): Single<ObteTiaResponse>

    @GET("v2/public/rates")
    fun getPublicObteTia(): Single<ObteTiaResponse>

    /**
     * Path values are percent-encoded, so a "/" inside stationId becomes %2F and stays one segment
     * instead of adding a path level.
     */
    @GET("stations/instructions/{stationId}")
    fun getStationInstructions(
        @Path("stationId") stationId: String,
    ): Observable<UrlContainer>

    @GET("initialState")
    suspend fun getInitialAppState(): InitialAppStateResponse

    @Headers("Content-Type: application/x-www-form-urlencoded",
    "Accept: application/json, text/plain, */*")
    @POST("/identity/core/connect/token")
    fun loginCall(
            @Body body: String,
            @Header("Fingerprint") fingerprint: String?,
        ): Call<LoginResponse>

    @GET("v3/state")
    fun getAppStateSingle(): Single<AppStateResponse>

    /**
     * Same v3/state endpoint as getAppStateSingle, but it suspends and throws HttpException on a
     * non-2xx status instead of emitting an error.
     */
    @GET("v3/state")
    suspend fun getAppState(): AppStateResponse

    /**
     * Same files/upload endpoint as the suspend uploadPhoto. The RequestBody is sent as given,
     * including its own content type.
     */
    @POST("files/upload")
    fun uploadPhotoRx(@Body photo: RequestBody): Observable<UploadPhotoResponse>

    @GET("v2/cars")
    fun getCars(): Single<List<CarResponse>>

    @GET("public/cars")
    fun getPublicCars(): Single<List<CarResponse>>

    @GET("longTermTrip")
    fun getLongTermTrips(): Single<List<LongTermTripResponse>>

    @GET("public/longTermTrip")
    fun getPublicLongTermTrips(): Single<List<LongTermTripResponse>>

    /**
     * carId is written into the path via toString, e.g. 42 gives v2/reservations/42. The
     * Completable errors with HttpException on a non-2xx reply.
     */
    @POST("v2/reservations/{carId}")
    fun reserveCar(
        @Path("carId") carId: Long,
        @Body body: ReserveCarRequest,
    ): Completable

    @Headers("Content-Type: application/x-www-form-urlencoded",
    "Accept: application/json, text/plain, */*")
    /**
     * Suspend twin of loginCall, with the same root-relative path, form-encoded String body and
     * optional Fingerprint header. It throws HttpException on a non-2xx status instead of
     * returning a Response.
     */
    @POST("/identity/core/connect/token")
    suspend fun login(@Body body: String,
                      @Header("Fingerprint") fingerprint: String?): LoginResponse

    @GET("public/v2/reports/data")
    suspend fun getHelpData(): HelpData

    /**
     * Same HelpData type as getHelpData, fetched from the path without the public/ prefix.
     */
    @GET("v2/reports/data")
    suspend fun getUserHelpData(): HelpData

    /**
     * Both path values are percent-encoded, so a plate "AB 123" is sent as AB%20123. A null reason
     * drops the reason query parameter. Since body is first and defaulted, name, plateNumber and
     * reason must be passed by name.
     */
    @POST("v2/reports/servicenotifications/{name}/{plateNumber}")
    suspend fun reportServiceNotification(
        @Body body: String = "",
        @Path("name") name: String,
        @Path("plateNumber") plateNumber: String,
        @Query("reason") reason: String?,
    ): ResponseBody

    @GET("v2/payment/jumioRegistrationStatus")
    suspend fun getIxrerexPaymentStatus(): IxrerexPaymentStatusResponse

    @GET("ixrerex/status")
    suspend fun getIxrerexVerificationStatus(): IxrerexVerificationStatusResponse

    @GET("ixrerex")
    suspend fun getIxrerexSdkToken(): IxrerexSdkTokenResponse

    @POST("ixrerex/callback")
    suspend fun ixrerexCallback(): ResponseBody

    @GET("country/phoneCodes")
    suspend fun getPhoneCodes(): List<PhoneCodeResponse>

    @GET("public/country/phoneCodes")
    suspend fun getPublicPhoneCodes(): List<PhoneCodeResponse>

    /**
     * Sends only the converter-encoded empty string; nothing identifies which agreements are meant
     * beyond the request itself.
     */
    @POST("confirm")
    suspend fun markAgreementsAsConfirmed(@Body emptyBody: String = ""): ResponseBody

    /**
     * accuracy is a String placed in the path, so a numeric value must be formatted by the caller.
     * A "." or ".." value is rejected by Retrofit before sending.
     */
    @POST("state/carAvailabilityCheck/{accuracy}")
    suspend fun checkCarAvailability(@Body emptyBody: String = "", @Path("accuracy") accuracy: String): ResponseBody

    @POST("host/register")
    suspend fun registerHost(@Body body: RegisterHostRequest): ResponseBody

    @GET("torroNoOrder/filter/cars")
    suspend fun getTorroNoFilters(): List<TorroNoFilterResponse>

    @GET("classifier/countries")
    suspend fun getCountries(): List<CountryResponse>

    @GET("torroNo/cars")
    suspend fun getHostCars(): List<TorroNoResponse>

    @DELETE("torroNo/{carId}")
    suspend fun deleteTorroNo(@Path("carId") carId: Int): ResponseBody

    @POST("torroNo/{carId}/submitForReview")
    suspend fun submitCarForReview(@Body emptyBody: String = "", @Path("carId") carId: Int): ResponseBody

    /**
     * carId comes before the request body here, so a positional call disableTorroNo(id, req)
     * works.
     */
    @POST("hostMaintenance/{carId}/disable")
    suspend fun disableTorroNo(
        @Path("carId") carId: Int,
        @Body body: DisableTorroNoRequest
    ): ResponseBody

    @GET("host/termsAndConditions")
    suspend fun getHostTermsAndConditions(): P2PAgreementResponse

    @GET("host")
    suspend fun getHostDetails(): HostDetailsResponse

    /**
     * The leading slash makes this resolve at the host root rather than under the base URL's path,
     * like the token endpoint.
     */
    @POST("/auth/confirm/sms")
    suspend fun confirmIdentity(@Body body: ConfirmIdentityRequest): ConfirmIdentityResponse

    @POST("v2/profile/resend")
    suspend fun resendOtp(): ResendOTPResponse

    @POST("files/upload")
    suspend fun uploadPhoto(@Body photo: RequestBody): UploadPhotoResponse

    @POST("v2/profile/update")
    suspend fun updateProfile(@Body body: UpdateProfileDataRequest): UpdateProfileDataResponse

    @GET("classifier/supportedCountries")
    suspend fun getSupportedCountries(): List<SupportedCountryResponse>

    @GET("profile/referrer")
    suspend fun getReferrerInfo(): ReferrerInfoResponse

    /**
     * Returns the raw ResponseBody, so only a non-2xx status, thrown as HttpException, signals
     * failure.
     */
    @POST("v2/profile/confirmPhoneNumber")
    suspend fun confirmPhoneNumber(@Body body: ConfirmPhoneNumberRequest): ResponseBody

    /**
     * The VIN is placed in the path, so it must be non-empty or the URL collapses to
     * "torroNo//add".
     */
    @POST("torroNo/{vin}/add")
    suspend fun createTorroNo(@Body emptyBody: String = "", @Path("vin") vin: String): CreateTorroNoResponse

    /**
     * The Content-Type header value overrides the body's own media type, and Retrofit throws
     * IllegalArgumentException if it does not parse as a media type. The path placeholder
     * torroNoId is filled from the carId parameter, and category from documentCategory, both as
     * integer strings.
     */
    @POST("hostAttachment/upload/{torroNoId}/{category}")
    suspend fun uploadCarDocument(
        @Header("Content-Disposition") contentDisposition: String,
        @Header("Content-Type") contentType: String,
        @Body document: RequestBody,
        @Path("torroNoId") carId: Int,
        @Path("category") documentCategory: Int
    ): CarDocumentUploadResponse

    @GET("torroNo/models")
    suspend fun getTorroNoModels(): List<TorroNoModelResponse>

    /**
     * A PUT whose JSON body is produced by the converter from UpdateTorroNoRequest; carId goes in
     * the path.
     */
    @PUT("torroNo/{carId}")
    suspend fun updateTorroNo(@Body body: UpdateTorroNoRequest, @Path("carId") carId: Int): ResponseBody

    @GET("torroNo/{carId}/details")
    suspend fun getTorroNoDetails(@Path("carId") carId: Int): TorroNoDetailsResponse

    @GET("torroNo/{carId}/notes")
    suspend fun getTorroNoRejectionInfo(@Path("carId") carId: Int): TorroNoRejectionInfoResponse

    @POST("torroNo/{carId}/submitForRevision")
    suspend fun submitCarForRevision(@Body emptyBody: String = "", @Path("carId") carId: Int): ResponseBody

    /**
     * Unlike submitCarForRevision, this takes no body parameter, so Retrofit sends a zero-length
     * POST body.
     */
    @POST("torroNo/{carId}/markAsReviewed")
    suspend fun markCarAsReviewed(@Path("carId") carId: Int): ResponseBody

    @GET("bravoVel")
    suspend fun getBravoVel(): NotificationResponse

    /**
     * Retrofit expands an array query into one repeated parameter per element. For example, ids
     * [4, 9] become TorroNoIds=4&TorroNoIds=9. An empty array adds no TorroNoIds parameter. A null
     * date omits FilterDate. The page size defaults to 20.
     */
    @GET("torroNoOrder")
    suspend fun getObveLiaInfo(
        @Query("page") page: Int,
        @Query("perPage") limit: Int = 20,
        @Query("TorroNoIds") torroNoIds: IntArray,
        @Query("FilterDate") date: Long? = null
    ): ObveLiaInfoResponse

    /**
     * revenueType is written as its integer text into the path, e.g. 1 gives host/revenue/1.
     */
    @GET("host/revenue/{type}")
    suspend fun getHostRevenue(@Path("type") revenueType: Int): HostRevenueResponse

    /**
     * getGalriVex(2) requests host/invoices?page=2&perPage=20; pass limit to change the page size.
     */
    @GET("host/invoices")
    suspend fun getGalriVex(@Query("page") page: Int, @Query("perPage") limit: Int = 20): GalriVexResponse

    @Streaming
    @GET("host/invoices/bulk")
    suspend fun downloadGalriVexBulk(
        @Query("TorroNoIds") torroNoIds: IntArray,
        @Query("FilterDate") date: Long?
    ): ResponseBody

    @GET("host/payout")
    suspend fun getHostPayout(): HostPayoutResponse

    /**
     * The Completable finishes on a 2xx reply and discards any response body.
     */
    @POST("reservations/cancel")
    fun cancelReservation(@Body emptyBody: String = ""): Completable

    @DELETE("hostAttachment/{id}")
    suspend fun deleteHostAttachment(@Path("id") id: String): ResponseBody

    @GET("torroNo/notifications")
    suspend fun getHostNotifications(): HostNotificationDataResponse

    @GET("promotions/activePromotion")
    suspend fun activePromotion(): ActivePromotion

    /**
     * id is a Long written into the path; the activation details travel in the converter-encoded
     * body.
     */
    @POST("membershipPlans/{id}/activate")
    suspend fun activateMembership(
        @Path("id") id: Long,
        @Body body: ActivateMembershipRequest
    ): ResponseBody

    /**
     * cardId follows the defaulted body, so it must be named.
     */
    @POST("v2/payment/settle/{cardId}")
    suspend fun settleUnpaidPayments(@Body emptyBody: String = "", @Path("cardId") cardId: String): ResponseBody

    @GET("carDamage/{carId}")
    suspend fun getIxlaTo(@Path("carId") carId: Long): IxlaToResponse

    @GET("v3/membershipPlans")
    suspend fun getMembershipPlans(): MembershipPlansResponse

    /**
     * longTermTripId must be named because it follows the defaulted body; the Completable errors
     * with HttpException on a non-2xx status.
     */
    @POST("longTermTrip/{longTermTripId}/extend")
    fun extendLongTermOfferReservation(
        @Body emptyBody: String = "",
        @Path("longTermTripId") longTermTripId: Long
    ): Completable

    @POST("v3/auth/register")
    suspend fun register(@Body body: RegisterRequest): RegisterResponse

    /**
     * Response<Unit> discards the body and never throws on a non-2xx status, so the caller must
     * check isSuccessful.
     */
    @POST("v2/discountCoupon/activateMembership")
    suspend fun activateMembershipCoupon(@Body body: ActivateMembershipCouponRequest): Response<Unit>

    @POST("loyalty/purchasePrize/{id}")
    suspend fun purchasePrize(@Body emptyBody: String = "", @Path("id") id: String): ResponseBody

    /**
     * The voucher code is a percent-encoded path segment with no request body. A code containing
     * "/" becomes %2F, and "." or ".." makes Retrofit throw before sending.
     */
    @POST("v2/discountCoupon/add/{code}")
    suspend fun addGiftVoucher(@Path("code") code: String): AddGiftVoucherResponse

    /**
     * Page size precedes page number in the path, e.g. getCyleZo(10, 1) requests
     * v2/discountCoupon/10/1.
     */
    @GET("v2/discountCoupon/{perPage}/{page}")
    suspend fun getCyleZo(@Path("perPage") perPage: Int, @Path("page") page: Int): List<GiftVoucherResponse>

    @POST("hostMaintenance/{carId}/unlock")
    suspend fun unlockTorroNo(@Path("carId") carId: Int): ResponseBody

    @GET("loyalty/prizes")
    suspend fun getLoyaltyPrizes(): List<LoyaltyPrizeResponse>

    @Streaming
    @GET
    suspend fun downloadFile(@Url fileUrl: String): ResponseBody

    @POST("reports/incidents")
    suspend fun reportIncident(@Body body: ReportIncidentRequest): ResponseBody

    /**
     * perPage is defaulted and comes first, so page must be named: getPastReservations(page = 3)
     * requests v2/reservations/history/20/3.
     */
    @GET("v2/reservations/history/{perPage}/{page}")
    suspend fun getPastReservations(
        @Path("perPage") perPage: Int = 20,
        @Path("page") page: Int
    ): List<PastReservationResponse>

    @POST("payment/deleteCardToken/{id}")
    suspend fun deleteCardToken(@Body emptyBody: String = "", @Path("id") id: String): ResponseBody

    @POST("v2/reservations/switchToShortTermTrip")
    suspend fun switchToShortTermReservation(
        @Body emptyBody: String = ""
    ): ResponseBody

    @POST("v2/reservations/switchToLongTermTrip")
    suspend fun switchToLongTermReservation(@Body body: SwitchToLongTermReservationRequest): ResponseBody

    /**
     * Same AgreementsResponse list as getAgreements, but it takes no country filter.
     */
    @GET("pending")
    suspend fun getPendingAgreements(): List<AgreementsResponse>

    @POST("auth/remind/email")
    suspend fun remindPasswordByEmail(@Body body: RemindPasswordRequest): ResponseBody

    /**
     * Both query values are non-null Strings and are always sent. The Kotlin parameter
     * licenceNumber maps to the query key licenseNumber.
     */
    @POST("profile/recheckRegitra")
    suspend fun resubmitRegitra(@Body emptyBody: String = "", @Query("licenseNumber") licenceNumber: String, @Query("deviceId") deviceId: String): ResponseBody

    /**
     * Same profile endpoint as getProfile, returned directly by a suspend call instead of through
     * an Observable.
     */
    @GET("profile")
    suspend fun fetchProfile(): Profile

    @POST("lease/start")
    suspend fun startLease(@Body emptyBody: String = ""): ResponseBody

    /**
     * Unlike startLease, the reply is decoded into LeaseEndedResponse rather than left as a raw
     * body.
     */
    @POST("v2/lease/end")
    suspend fun endLease(@Body emptyBody: String = ""): LeaseEndedResponse

    @GET("stations/instructions/default")
    suspend fun getDefaultStationInstructions(): UrlContainer

    @POST("payment/switchCardToken/{id}")
    suspend fun selectCard(@Body emptyBody: String = "", @Path("id") id: String): ResponseBody

    @GET("v2/jumio/priceAndVoucher")
    suspend fun getIxrerexPriceAndVoucher(): IxrerexPriceAndVoucherResponse

    /**
     * Uses the same perPage-then-page path layout as getPastReservations: getInvoices(page = 1)
     * requests v2/invoices/20/1.
     */
    @GET("v2/invoices/{perPage}/{page}")
    suspend fun getInvoices(@Path("perPage") perPage: Int = 20, @Path("page") page: Int): List<InvoiceResponse>

    /**
     * rating follows the defaulted body, so it must be named. The Response wrapper makes the
     * Observable emit even for error statuses.
     */
    @POST("lease/ratedriver/{rating}")
    fun ratePreviousDriver(
        @Body emptyBody: String = "",
        @Path("rating") rating: Int,
    ): Observable<Response<ResponseBody>>

    /**
     * Reports how long the current trip lasts, in seconds (in the path, like the rating).
     */
    @POST("lease/duration/{duration}")
    suspend fun reportTripDuration(@Body emptyBody: String = "", @Path("duration") duration: Long): ResponseBody

    @POST("v2/forgetMe")
    suspend fun forgetMe(): ResponseBody

    @POST("profile/update/password")
    suspend fun changePassword(@Body body: ChangePasswordRequest): ChangePasswordResponse

    /**
     * Response<Unit> leaves status checking to the caller; the body, if any, is dropped.
     */
    @POST("radar/activate")
    suspend fun activateRadar(
        @Body body: ActivateRadarRequest,
    ): Response<Unit>

    @POST("radar/stop")
    suspend fun deactivateRadar(
        @Body body: String = "",
    ): Response<Unit>

    @POST("company/add")
    suspend fun addCompany(@Body body: AddCompanyRequest): AddCompanyResponse

    /**
     * All three queries are required and URL-encoded, so a name like "A&B" is sent as A%26B.
     */
    @GET("v2/autocomplete")
    suspend fun autoCompleteCompany(
        @Query("name") name: String,
        @Query("countryCode") countryCode: String,
        @Query("maxResults") maxResults: Int,
    ): List<AutoCompleteCompanyResponse>

    /**
     * carId is the first parameter here, so enableTorroNo(5) works positionally with the default
     * body.
     */
    @POST("hostMaintenance/{carId}/enable")
    suspend fun enableTorroNo(
        @Path("carId") carId: Int,
        @Body emptyBody: String = "",
    ): ResponseBody

    /**
     * Takes no body, unlike enableTorroNo, so Retrofit sends a zero-length POST body.
     */
    @POST("hostMaintenance/{carId}/lock")
    suspend fun lockTorroNo(@Path("carId") carId: Int): ResponseBody

    @GET("membershipPlans/limits")
    suspend fun getMembershipLimits(): MembershipLimitsResponse

    /**
     * Pages the same way as getGalriVex: page is required and perPage defaults to 20.
     */
    @GET("membershipPlans/billingHistory")
    suspend fun getMembershipBilling(
        @Query("page") page: Int,
        @Query("perPage") limit: Int = 20,
    ): MembershipBillingResponse

    /**
     * Returns the raw ResponseBody, so the caller learns of failure only through the HttpException
     * thrown on a non-2xx status.
     */
    @POST("v2/reservations/extend")
    suspend fun extendReservation(
        @Body body: ExtendReservationRequest,
    ): ResponseBody
}
