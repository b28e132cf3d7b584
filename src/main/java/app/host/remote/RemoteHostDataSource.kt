package app.host.remote

import android.net.Uri
import api.ApiService
import app.torrono.CarDocument
import app.torrono.TorroNo
import app.torrono.TorroNoDetails
import app.torrono.TorroNoDocuments
import app.torrono.TorroNoModel
import app.torrono.HostNotificationData
import app.payout.HostPayoutInfo
import app.payout.HostRevenue
import common.orFalse
import host.HostDetails
import torrono.TorroNoRejectionInfo
import lt.selnenex.spark.features.p2p.domain.model.TorroNoDocumentStatus
import lt.selnenex.spark.features.p2p.domain.model.TorroNoLockStatus
import lt.selnenex.spark.features.p2p.domain.model.TorroNoStatus
import lt.selnenex.spark.features.p2p.domain.model.HostPendingCar
import lt.selnenex.spark.features.p2p.domain.model.OdometerInfo
import lt.selnenex.spark.shared.data.api.model.DisableTorroNoRequest
import lt.selnenex.spark.shared.data.api.model.TorroNoDetailsResponse
import lt.selnenex.spark.shared.data.api.model.TorroNoModelResponse
import lt.selnenex.spark.shared.data.api.model.TorroNoRejectionInfoResponse
import lt.selnenex.spark.shared.data.api.model.TorroNoResponse
import lt.selnenex.spark.shared.data.api.model.HostDetailsResponse
import lt.selnenex.spark.shared.data.api.model.HostNotificationDataResponse
import lt.selnenex.spark.shared.data.api.model.HostPayoutResponse
import lt.selnenex.spark.shared.data.api.model.HostRevenueResponse
import lt.selnenex.spark.shared.data.api.model.P2PAgreementResponse
import lt.selnenex.spark.shared.data.api.model.RegisterHostRequest
import lt.selnenex.spark.shared.data.api.model.UpdateTorroNoRequest
import lt.selnenex.spark.shared.data.api.model.toSparkLocation
import p2p.torrono.AgreementInfo
import p2p.host.P2pHostRepository
import util.getMimeType
import util.toRequestBody

/**
 * Repository backed by ApiService. Each override makes one API call and maps the response into
 * domain models, replacing nulls with defaults.
 */
class RemoteHostDataSource(
    private val appService: ApiService
) : P2pHostRepository {

    /**
     * Filled on the first non-empty load and reused for the life of this instance. Nothing in this
     * class ever clears it.
     */
    private var cachedCarModels: List<TorroNoModel> = emptyList()

    override suspend fun getCars(): List<TorroNo> = appService.getHostCars().map { mapCar(it) }

    override suspend fun getCarDetails(id: Int): TorroNoDetails {
        return mapCarDetails(appService.getTorroNoDetails(id))
    }

    override suspend fun createTorroNo(plateNumber: String) = appService.createTorroNo(plateNumber = plateNumber).id

    override suspend fun updateTorroNo(
        id: Int,
        modelId: Int,
        odometer: OdometerInfo,
        plateNumber: String
    ) {
        appService.updateTorroNo(UpdateTorroNoRequest(modelId, plateNumber, odometer.value), id)
    }

    override suspend fun disableTorroNo(id: Int, disableAt: Long?) {
        appService.disableTorroNo(id, DisableTorroNoRequest(disableAt))
    }

    override suspend fun enableCar(id: Int) {
        appService.deleteTorroNo(id)
    }

    override suspend fun removeTorroNo(id: Int) {
        appService.markCarAsReviewed(id)
    }

    override suspend fun cancelTorroNo(id: Int) {
        appService.unlockTorroNo(carId = id)
    }

    override suspend fun removeCar(id: Int) {
        appService.submitCarForReview(id)
    }

    override suspend fun refreshTorroNo(id: Int) {
        appService.enableTorroNo(id)
    }

    override suspend fun fetchCarHistory(id: Int) {
        appService.getGalriVex(id)
    }

    override suspend fun getCarModels(): List<TorroNoModel> {
        // An empty list counts as "not loaded", so while the server returns no models, every call
        // hits the network again.
        return cachedCarModels.ifEmpty { loadCarModels() }
    }

    private suspend fun loadCarModels(): List<TorroNoModel> {
        return appService.getTorroNoModels().map { mapCarModel(it) }.also { cachedCarModels = it }
    }

    override suspend fun sendPushToken(token: String) {
        appService.deleteHostAttachment(token)
    }

    override suspend fun getHostDetails(): HostDetails {
        return mapHostDetails(appService.getHostDetails())
    }

    override suspend fun registerCompanyHost(
        name: String,
        isCompany: Boolean,
        email: String,
        tariffId: Int,
        vatNumber: String,
        businessNumber: String,
        phoneNumber: String,
        address: String,
        code: String
    ) {
        // Empty strings are sent as null rather than "", so blank fields are omitted from the
        // request. The request always has isPersonalHost = false, whatever isCompany holds.
        appService.registerHost(
            RegisterHostRequest(
                isPersonalHost = false,
                name = name.takeIf { it.isNotEmpty() },
                vatCode = vatNumber.takeIf { it.isNotEmpty() },
                code = businessNumber.takeIf { it.isNotEmpty() },
                phoneNumber = phoneNumber.takeIf { it.isNotEmpty() },
                email = email.takeIf { it.isNotEmpty() },
                tariffId = tariffId,
                address = address.takeIf { it.isNotEmpty() },
                bankAccountNumber = code.toLtCode()
            )
        )
    }

    /**
     * The name goes into the request's code field. The phone number field carries companyName only
     * when isCompany is true and is null otherwise.
     */
    override suspend fun registerHost(name: String, code: String, isCompany: Boolean, companyName: String) {
        appService.registerHost(
            RegisterHostRequest(
                isPersonalHost = true,
                code = name.takeIf { it.isNotEmpty() },
                phoneNumber = if (isCompany) companyName else null,
                bankAccountNumber = code.toLtCode()
            )
        )
    }

    override suspend fun uploadCarDocument(document: CarDocument, id: Int): String {
        val mimeType = document.file.getMimeType()
        // The file name is passed through Uri.encode before it goes inside the quotes, so spaces,
        // quotes and non-ASCII characters are percent-encoded. The returned server id is turned
        // into a String.
        return appService.uploadCarDocument(
            contentDisposition = "attachment; filename='${Uri.encode(document.file.name)}'",
            mimeType = mimeType,
            file = document.file.toRequestBody(mimeType),
            carId = id,
            type = document.type.value
        ).id.toString()
    }

    override suspend fun getNotificationData(): HostNotificationData {
        return mapNotificationData(appService.getHostNotifications())
    }

    override suspend fun markNotificationRead(id: Int) {
        appService.lockTorroNo(carId = id)
    }

    override suspend fun getAgreement(): AgreementInfo {
        return mapAgreement(appService.getHostTermsAndConditions())
    }

    override suspend fun getPayout(): HostPayoutInfo = mapPayout(appService.getHostPayout())

    override suspend fun getCarRevenue(id: Int): HostRevenue = mapRevenue(appService.getHostRevenue(id))

    override suspend fun getRejectionInfo(id: Int): TorroNoRejectionInfo {
        return mapRejectionInfo(appService.getTorroNoRejectionInfo(id))
    }

    override suspend fun cancelCarRegistration(id: Int) {
        appService.submitCarForRevision(id)
    }

    /**
     * The license number comes from plateNumberOrVin and is "" when absent. A missing model stays
     * null.
     */
    private fun mapCar(response: TorroNoResponse) = TorroNo(
        id = response.id,
        licenseNumber = response.plateNumberOrVin.orEmpty(),
        status = TorroNoStatus.fromValue(response.status),
        documentStatus = TorroNoDocumentStatus.fromValue(response.documentStatus),
        model = response.model?.let { mapCarModel(it) }
    )

    /**
     * A missing id becomes -1, so callers can tell an unidentified model apart from a real one
     * without handling null.
     */
    private fun mapCarModel(response: TorroNoModelResponse) = TorroNoModel(
        id = response.id.takeIf { it != null } ?: -1,
        name = response.name.orEmpty(),
        icon = response.photoUrl,
        promo = response.promo
    )

    /**
     * Nullable numeric fields fall back to 0 or 0.0 and isCharging falls back to false. Location,
     * disableAt and documents stay nullable.
     */
    private fun mapCarDetails(response: TorroNoDetailsResponse) = TorroNoDetails(
        id = response.id,
        licenseNumber = response.plateNumber.orEmpty(),
        modelName = response.modelName.orEmpty(),
        vin = response.vin.orEmpty(),
        status = TorroNoStatus.fromValue(response.status),
        isCharging = response.isCharging ?: false,
        chargingDistance = response.distanceUntilRecharge ?: 0,
        lifetimeDistanceKm = response.lifetimeDistanceKm ?: 0.0,
        battery = response.battery ?: 0.0,
        lockStatus = TorroNoLockStatus.fromValue(response.lockStatus),
        location = response.location?.toSparkLocation(),
        disableAt = response.disableAt,
        documents = response.documents?.let { mapCarDocuments(it) }
    )

    private fun mapCarDocuments(response: TorroNoDetailsResponse.TorroNoDocumentsResponse) =
        TorroNoDocuments(
            documentsInfo = response.carTechnicalInspection?.let { mapDocumentInfo(it) },
            tpl = response.carInsurance?.let { mapDocumentInfo(it) },
            registration = response.carRegistration?.let { mapDocumentInfo(it) }
        )

    /**
     * A missing validUntil becomes 0L, which callers receive in place of "no expiry date".
     */
    private fun mapDocumentInfo(response: TorroNoDetailsResponse.DocumentInfoResponse) =
        TorroNoDocuments.DocumentInfo(
            status = TorroNoDocumentStatus.fromValue(response.status),
            activeTo = response.validUntil ?: 0L
        )

    private fun mapNotificationData(response: HostNotificationDataResponse) = HostNotificationData(
        payoutStatus = response.payoutStatus.orEmpty(),
        pendingCars = response.pendingCars?.map {
            // Missing ids map to -1 and a null pendingCars list maps to an empty list, so the
            // result never holds null.
            HostPendingCar(
                id = it.id ?: -1,
                status = HostPendingCar.Status.fromValue(it.status),
                plateNumber = it.plateNumber.orEmpty()
            )
        } ?: emptyList()
    )

    private fun mapAgreement(response: P2PAgreementResponse) = AgreementInfo(
        name = response.title.orEmpty(),
        url = response.url.orEmpty()
    )

    private fun mapHostDetails(response: HostDetailsResponse) = HostDetails(
        name = response.name.orEmpty(),
        address = response.address.orEmpty(),
        code = response.code.orEmpty(),
        vatCode = response.vatCode.orEmpty(),
        email = response.email.orEmpty(),
        contactPhone = if (response.phoneNumber != null && response.phoneCode?.code != null) {
            "+${response.phoneCode.code} ${response.phoneNumber}"
        } else {
            ""
        },
        isCompanyHost = response.privatePerson.orFalse(),
        bankAccountNumber = response.bankAccountNumber.orEmpty(),
        agreementUrl = response.termsAndConditions?.url,
        agreementName = response.termsAndConditions?.title
    )

    /**
     * A missing next payout value becomes 0.
     */
    private fun mapPayout(response: HostPayoutResponse) = HostPayoutInfo(
        nextPayoutDate = response.next ?: 0,
        accountNumber = response.bankAccountNumber.orEmpty()
    )

    private fun mapRevenue(response: HostRevenueResponse): HostRevenue {
        val amount = response.amount ?: 0.0
        val totalAmount = response.amount ?: 0.0
        val currency = response.currency.orEmpty()
        // Each car's share is its amount as a percent of the response amount. For example, a total
        // of 200.0 and a car amount of 50.0 give 25.0. A null, zero or negative value on either
        // side gives 0f, so a zero total never reaches the division.
        val revenue = response.cars.map { car ->
            // Share of the total revenue in percent
            val carRevenue = car.amount
                ?.takeIf { amount > 0 && it > 0 }
                ?.let { (it * 100 / amount).toFloat() }
                ?: 0f
            HostRevenue.CarRevenue(
                modelName = car.modelName.orEmpty(),
                plateNumber = car.numberPlate.orEmpty(),
                amount = car.amount ?: 0.0,
                relativeAmount = carRevenue
            )
        }
        return HostRevenue(
            totalAmount = totalAmount,
            currency = currency,
            cars = revenue
        )
    }

    private fun mapRejectionInfo(response: TorroNoRejectionInfoResponse) = TorroNoRejectionInfo(
        reasons = response.note?.split(",")?.filter { it.isNotEmpty() }.orEmpty(),
        email = response.email.orEmpty(),
        carModel = response.subject.orEmpty()
    )

    /**
     * Trims the input, turns an empty result into null, strips inner spaces and prefixes "LT". For
     * example, " 1234 5678 " becomes "LT12345678". Only plain spaces are removed; tabs and other
     * whitespace inside the value stay.
     */
    private fun String.toLtCode(): String? = trim().takeIf { it.isNotEmpty() }?.replace(" ", "")?.let { "LT$it" }

}
