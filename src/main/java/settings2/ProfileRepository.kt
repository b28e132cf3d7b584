/*
 * Keeps the signed-in user's profile in memory and publishes it on two channels: an RxJava
 * BehaviorSubject and a StateFlow. Profiles from loadProfile, fetchProfileSuspend, the 5-second
 * polling loop, and local edits such as removeCard all pass through applyProfile. applyProfile
 * pushes the profile to the membership plan holder, marketing, analytics and the host notification
 * holder, then emits it and updates the driving-licence flags. clearSession resets the same shared
 * state to empty. The remaining methods forward to ApiService and map replies with the injected
 * mappers; dispose stops the polling subscription.
 */
package settings2

import android.content.ContentResolver
import androidx.core.os.bundleOf
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import lt.selnenex.spark.base.AnalyticsEvent
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.model.ChangePasswordRequest
import lt.selnenex.spark.shared.data.api.model.ConfirmPhoneNumberRequest
import lt.selnenex.spark.shared.data.api.model.DrivingLicence
import lt.selnenex.spark.shared.data.api.model.Profile
import lt.selnenex.spark.shared.data.api.model.UpdateProfileDataRequest
import lt.selnenex.spark.shared.data.model.Agreement
import lt.selnenex.spark.shared.data.model.ChangePasswordResult
import lt.selnenex.spark.shared.data.model.Invoice
import lt.selnenex.spark.shared.data.model.PastReservation
import lt.selnenex.spark.shared.data.model.UpdateProfileDataResult
import lt.selnenex.spark.shared.data.api.model.UserVerificationStatus
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.util.concurrent.TimeUnit
import app.util.Optional
import app.util.subscribeObservable
import api.ApiService
import app.core.MarketingManager
import state.MembershipPlanHolder
import data.mapper.AgreementMapper
import data.mapper.ChangePasswordMapper
import data.mapper.InvoiceMapper
import data.mapper.PastReservationMapper
import data.mapper.UpdateProfileDataMapper
import p2p.host.HostNotificationStateHolder
import referral.ReferrerInfo

/**
 * The profile subject and _profileFlow are written together, and only in applyProfile and
 * clearSession, so both channels report the same profile.
 */
@Suppress("TooManyFunctions")
class ProfileRepository(
    private val appSettingsRepository: AppSettingsRepository,
    private val currentMembershipPlanHolder: MembershipPlanHolder,
    private val appService: ApiService,
    private val marketingManager: MarketingManager,
    private val analytics: AnalyticsTracker,
    private val changePasswordResultMapper: ChangePasswordMapper,
    private val pastReservationMapper: PastReservationMapper,
    private val invoiceMapper: InvoiceMapper,
    private val hostNotificationStateHolder: HostNotificationStateHolder,
    private val updateProfileDataResultMapper: UpdateProfileDataMapper,
    private val contentResolver: ContentResolver,
    private val agreementsMapper: AgreementMapper
) {
    /**
     * Holds the one polling subscription started by setSyncEnabled; it is also added to
     * disposables, so either disposing it or clearing the composite stops polling.
     */
    private var disposable: Disposable? = null
    private val disposables = CompositeDisposable()

    // Guards against starting a second profile load while one is running.
    private var profileSyncActive: Boolean = false

    /**
     * Created with no initial value, so subscribers get nothing until the first applyProfile or
     * clearSession; after that they get the latest value, where Optional(null) means no profile.
     */
    private val profileSubject = BehaviorSubject.create<Optional<Profile>>()

    /**
     * Starts non-null; only setVerificationCode and clearSession change it, and clearSession sets
     * it to null.
     */
    private var verificationCode: String? = ""

    private val _referrerInfo = MutableStateFlow<ReferrerInfo?>(null)
    val referrerInfoFlow = _referrerInfo.asStateFlow()

    /**
     * StateFlow for reactive profile observation.
     * Updated whenever applyProfile() is called.
     */
    private val _profileFlow = MutableStateFlow<Profile?>(null)
    val profileFlow: StateFlow<Profile?> = _profileFlow.asStateFlow()

    /**
     * StateFlow for verification status.
     * Updated after fetchVerificationStatus() call.
     */
    private val _verificationStatus = MutableStateFlow<UserVerificationStatus?>(null)
    val verificationStatusFlow: StateFlow<UserVerificationStatus?> = _verificationStatus.asStateFlow()

    /**
     * firstOrError waits for the subject's first emission. If the cached Optional holds a profile
     * it is returned, while an Optional(null) or any error falls back to a network load. The
     * network result is returned but not applied to the cache.
     */
    fun loadProfileWithFallback(): Single<Profile> {
        return getProfileObservable()
            .firstOrError()
            .flatMap { optionalProfile -> optionalProfile.value?.let { Single.just(it) } ?: getProfileSingle() }
            .onErrorResumeNext { getProfileSingle() }
    }

    /**
     * A null flow value (never loaded, or cleared by clearSession) triggers fetchProfileSuspend,
     * which also caches the result.
     */
    suspend fun getProfileOrFetch(): Profile? {
        return _profileFlow.value ?: fetchProfileSuspend()
    }

    /**
     * singleOrError fails if getProfile emits no item or more than one.
     */
    private fun getProfileSingle(): Single<Profile> =
        appService.getProfile().singleOrError()

    fun getProfileObservable(): Observable<Optional<Profile>> =
        profileSubject.hide()

    /**
     * Emitting Optional(null) instead of emitting nothing lets Rx observers see the logout.
     * Polling is not stopped here; that needs setSyncEnabled(..., false) or dispose.
     */
    fun clearSession() {
        profileSubject.onNext(Optional(null))
        _profileFlow.value = null
        currentMembershipPlanHolder.clearSelection()
        analytics.clearUser()
        verificationCode = null
        _referrerInfo.value = null
        hostNotificationStateHolder.reset()
    }

    fun getVerificationCode(): String? {
        return verificationCode
    }

    suspend fun confirmAgreementsIfLoggedIn() {
        // The logged-in state is read from the app settings (isLoggedIn).
        val isLoggedOut = !appSettingsRepository.isLoggedIn()
        // When logged out the server is never called.
        if (isLoggedOut) return

        appService.markAgreementsAsConfirmed()
    }

    /**
     * clear, unlike dispose on the composite, leaves it usable, so setSyncEnabled can start
     * polling again later.
     */
    fun dispose() {
        disposables.clear()
        disposable?.dispose()
    }

    /**
     * Acts only when enabled differs from the caller's view of the current state. For example,
     * (null, true) starts polling, while (true, true) does nothing. repeatWhen resubscribes 5
     * seconds after each completion, and each emitted profile is applied on the main thread.
     */
    fun setSyncEnabled(current: Boolean?, enabled: Boolean) {
        if (current != enabled) {
            if (enabled) {
                // Disposing the previous loop first keeps at most one poll running; disposed loops
                // stay in the composite until it is cleared.
                disposable?.dispose()
                disposable = appService.getProfile()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    // Polls the profile again 5 seconds after each completion.
                    .repeatWhen { completed -> completed.delay(5, TimeUnit.SECONDS) }
                    .doOnNext(::applyProfile)
                    .subscribeObservable(::ignoreProfile)
                    .addTo(disposables)
            } else {
                disposable?.dispose()
            }
        }
    }

    /**
     * When logged out, null is applied so every listener resets; unlike clearSession, this leaves
     * the verification code and referrer untouched. A call that overlaps a running load returns at
     * once without waiting for its result.
     */
    suspend fun loadProfile() {
        val isLoggedOut = !appSettingsRepository.isLoggedIn()
        if (isLoggedOut) {
            applyProfile(null)
            return
        }

        if (profileSyncActive) return

        profileSyncActive = true
        try {
            val profile = appService.fetchProfile()
            applyProfile(profile)
        } finally {
            profileSyncActive = false
        }
    }

    /**
     * Removes the card from the cached profile first, so observers update before the server
     * answers. Filtering allCards and writing to cards means the copy's other card data stays as
     * it was. If deleteCardToken throws, the local removal stays and the exception propagates.
     */
    suspend fun removeCard(cardId: String) {
        profileSubject.value?.value?.let { profile ->
            val list = profile.allCards.filterNot { it.id == cardId }
            applyProfile(profile.copy(cards = list))
        }

        appService.deleteCardToken(id = cardId)
        // A failed reload is ignored so it does not surface as a failure of selectCard. A fresh
        // fetch: loadProfile would leave a load started before the delete to answer.
        runCatching { fetchProfileSuspend() }
    }

    /** Makes the card the profile's selected one (payment/switchCardToken). */
    suspend fun selectCard(cardId: String) {
        appService.selectCard(id = cardId)
    }

    /**
     * Returns the server's expiresIn value unchanged.
     */
    suspend fun resendOtp(): Long {
        return appService.resendOtp().expiresIn
    }

    suspend fun updateLanguage(language: String) {
        // The cached profile is re-emitted first; it holds no language (the chosen one is kept in
        // the app settings). When no profile is cached only the server call is made.
        _profileFlow.value?.let { profile ->
            applyProfile(profile)
        }

        appService.updateLanguage(language = language)
    }

    fun setVerificationCode(code: String?) {
        this.verificationCode = code
    }

    /**
     * Sends no address, and the response is discarded; updateProfileWithResult also sends an
     * address and maps the reply.
     */
    suspend fun updateProfileData(phoneCodeId: Long, phoneNumber: String) {
        val request = UpdateProfileDataRequest(
            phoneCodeId = phoneCodeId,
            phoneNumber = phoneNumber,
        )

        appService.updateProfile(request)
    }

    suspend fun updateProfileWithResult(
        phoneCodeId: Long,
        phoneNumber: String,
        address: String?
    ): UpdateProfileDataResult {
        val result =
            appService.updateProfile(
                UpdateProfileDataRequest(
                    phoneCodeId = phoneCodeId,
                    phoneNumber = phoneNumber,
                    address = address
                )
            )
        return updateProfileDataResultMapper.toUpdateProfileDataResult(result)
    }

    suspend fun assignProfilePicture(guid: String) {
        appService.assignProfilePictureSuspended(guid = guid)
    }

    /**
     * The file is sent as application/octet-stream; a null guid in the reply is returned as null.
     */
    suspend fun uploadPhoto(photoFile: File): String? {
        val response = appService.uploadPhoto(toRequestBody(photoFile))
        return response.guid
    }

    suspend fun uploadPhotoBytes(data: ByteArray): String? {
        val response = appService.uploadPhoto(data.toRequestBody("application/octet-stream".toMediaTypeOrNull()))
        return response.guid
    }

    fun isLoggedIn(): Boolean {
        return appSettingsRepository.isLoggedIn()
    }

    suspend fun confirmPhoneNumber(smsCode: String, phoneNumber: String, phoneCodeId: Long) {
        val request = ConfirmPhoneNumberRequest(
            phoneNumber = phoneNumber,
            phoneCodeId = phoneCodeId,
            code = smsCode
        )

        appService.confirmPhoneNumber(request)
    }

    suspend fun changePassword(oldPassword: String, newPassword: String): ChangePasswordResult {
        val request = ChangePasswordRequest(
            newPassword = newPassword,
            currentPassword = oldPassword,
        )

        val response = appService.changePassword(request)
        return changePasswordResultMapper.toChangePasswordResult(response)
    }

    fun setReferrerInfo(referrerInfo: ReferrerInfo) {
        _referrerInfo.value = referrerInfo
    }

    /**
     * Has no logged-in check and no overlap guard, unlike loadProfile. A null reply is applied
     * too, resetting every listener.
     */
    suspend fun fetchProfileSuspend(): Profile? {
        val profile = appService.fetchProfile()
        applyProfile(profile)
        return profile
    }

    suspend fun fetchInvoices(pageNumber: Int): List<Invoice> {
        return appService.getInvoices(page = pageNumber)
            .map { invoiceMapper.toInvoice(it) }
    }

    suspend fun fetchPastReservations(pageNumber: Int): List<PastReservation> {
        return appService.getPastReservations(page = pageNumber)
            .map { pastReservationMapper.toPastReservation(it) }
    }

    suspend fun fetchAgreements(): List<Agreement> {
        // A logged-out user gets an empty list without a network call.
        if (!appSettingsRepository.isLoggedIn()) return emptyList()
        val agreements = appService.getPendingAgreements()
        return agreementsMapper.mapAgreements(agreements)
    }

    suspend fun fetchVerificationStatus(): UserVerificationStatus? {
        // On failure the flow is set to null before rethrowing, so observers never keep a stale
        // status.
        return try {
            val response = appService.getIxrerexVerificationStatus()
            _verificationStatus.value = response.userVerificationStatus
            response.userVerificationStatus
        } catch (e: Exception) {
            _verificationStatus.value = null
            throw e
        }
    }

    suspend fun fetchHostNotificationIds(): List<String> {
        val response = appService.getBravoVel()
        return response.ids
    }

    /**
     * Nothing changes when the profile or its licence is null; any status not listed below calls
     * clearLicenseFlags().
     */
    private fun handleDrivingLicenceStatus(profile: Profile?) {
        // Example: PENDING or INVALID sets the will-validate flag. A later OK then logs
        // DlValidatedEvent with the country code, or "Unknown" if there is none, and clears the
        // flags. An OK with no pending flag changes nothing, and RESUBMIT only marks the licence
        // expired.
        if (profile?.drivingLicence == null) return

        when (profile.drivingLicence.status) {
            DrivingLicence.LicenceStatus.RESUBMIT -> appSettingsRepository.setLicenseExpired(true)
            DrivingLicence.LicenceStatus.PENDING,
            DrivingLicence.LicenceStatus.INVALID ->
                if (!appSettingsRepository.isWillValidateLicense()) {
                    appSettingsRepository.setWillValidateLicense(true)
                }
            DrivingLicence.LicenceStatus.OK -> {
                if (appSettingsRepository.isWillValidateLicense()) {
                    analytics.logEventEverywhere(
                        AnalyticsEvent.DlValidatedEvent,
                        bundleOf("country" to (profile.agreementCountry?.asCountryCode() ?: "Unknown"))
                    )
                    appSettingsRepository.clearLicenseFlags()
                }
            }
            else -> appSettingsRepository.clearLicenseFlags()
        }
    }

    /**
     * Every consumer is updated before the profile is emitted, and licence handling runs last.
     * With null, each consumer receives nulls, for example selectPlan(null, null).
     */
    private fun applyProfile(profile: Profile?) {
        currentMembershipPlanHolder.selectPlan(profile?.userMembershipPlan?.id, profile?.userMembershipPlan?.isMembershipActive())

        marketingManager.setUserAndCountry(profile?.integrationId, profile?.agreementCountry?.name)

        analytics.setUserId(profile?.integrationId)

        hostNotificationStateHolder.onHostStatusChanged(profile?.hostStatus)

        profileSubject.onNext(Optional(profile))
        _profileFlow.value = profile
        handleDrivingLicenceStatus(profile)
    }

    private fun toRequestBody(file: File) = file.asRequestBody("application/octet-stream".toMediaTypeOrNull())

    /**
     * A no-op consumer: doOnNext has already applied each polled profile, so the subscriber has
     * nothing left to do.
     */
    private fun ignoreProfile(profile: Profile) {}
}
