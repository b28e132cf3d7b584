/*
 * Implements the host-side P2P repository over ApiService, turning each repository call into one
 * network request and each response into a domain model. Private map helpers do the conversion,
 * putting empty strings, zero, -1 or false in place of missing fields and turning raw status
 * values into enums through fromValue. Car models are the only data kept between calls: a
 * non-empty loaded list is stored in cachedCarModels and returned by later calls. Registration
 * requests normalize user input, sending empty strings as null and turning bank account text into
 * an "LT"-prefixed code.
 */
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
import app.util.orFalse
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
import app.util.mimeType
import app.util.toRequestBody

/**
 * Repository backed by ApiService. Each override makes one API call and maps the response into
 * domain models, replacing nulls with defaults.
 */
class RemoteHostDataSource(
    private val appService: ApiService
) : P2pHostRepository {

    /**
     * An empty list also means "not loaded yet", so if the server returns no models, every
     * getCarModels call requests them again.
     */
    private var cachedCarModels: List<TorroNoModel> = emptyList()

    override suspend fun getHostCars(): List<TorroNo> = appService.getHostCars().map { mapCar(it) }

    override suspend fun getTorroNoDetails(carId: Int): TorroNoDetails {
        return mapCarDetails(appService.getTorroNoDetails(carId))
    }

    /**
     * Only the id of the created record is returned; the rest of the create response is discarded.
     */
    override suspend fun createTorroNo(vin: String) = appService.createTorroNo(vin = vin).id

    override suspend fun updateTorroNo(
        carId: Int,
        modelId: Int,
        odometer: OdometerInfo,
        plateNumber: String
    ) {
        // Only odometer.value goes into the request; any other OdometerInfo data is not sent.
        appService.updateTorroNo(UpdateTorroNoRequest(modelId, plateNumber, odometer.value), carId)
    }

    override suspend fun disableCar(carId: Int, disableAt: Long?) {
        // A null disableAt is passed unchanged inside DisableTorroNoRequest.
        appService.disableTorroNo(carId, DisableTorroNoRequest(disableAt))
    }

    override suspend fun enableCar(carId: Int) {
        appService.enableTorroNo(carId)
    }

    override suspend fun deleteTorroNo(carId: Int) {
        appService.deleteTorroNo(carId)
    }

    override suspend fun markCarAsReviewed(carId: Int) {
        appService.markCarAsReviewed(carId)
    }

    override suspend fun unlockCar(carId: Int) {
        appService.unlockTorroNo(carId = carId)
    }

    override suspend fun submitCarForReview(carId: Int) {
        appService.submitCarForReview(carId = carId)
    }

    override suspend fun checkCarPhotos(carId: Int) {
        appService.enableTorroNo(carId)
    }

    override suspend fun getGalriVex(page: Int) = appService.getGalriVex(page)

    override suspend fun getCarModels(): List<TorroNoModel> {
        // ifEmpty calls loadCarModels only while the cache is empty, so once a non-empty list is
        // stored, later calls make no request.
        return cachedCarModels.ifEmpty { loadCarModels() }
    }

    private suspend fun loadCarModels(): List<TorroNoModel> {
        // also stores the mapped list before it is returned; if the request throws, the cache
        // keeps its previous value and the exception reaches the caller.
        return appService.getTorroNoModels().map { mapCarModel(it) }.also { cachedCarModels = it }
    }

    override suspend fun deleteHostAttachment(id: String) {
        appService.deleteHostAttachment(id)
    }

    override suspend fun getHostDetails(): HostDetails {
        return mapHostDetails(appService.getHostDetails())
    }

    /**
     * countryPhoneCodeId is passed as given, null included, and the bank account goes through
     * toLtCode, which also yields null for blank input.
     */
    override suspend fun registerCompany(
        name: String,
        isCompanyPerson: Boolean,
        companyPhone: String,
        countryPhoneCodeId: Int?,
        companyAddress: String,
        companyCode: String,
        companyVatCode: String,
        companyEmail: String,
        companyBankAccount: String
    ) {
        // Empty strings are sent as null rather than "", so blank fields are omitted from the
        // request.
        appService.registerHost(
            RegisterHostRequest(
                privatePerson = isCompanyPerson,
                name = name.takeIf { it.isNotEmpty() },
                vatCode = companyVatCode.takeIf { it.isNotEmpty() },
                code = companyCode.takeIf { it.isNotEmpty() },
                phoneNumber = companyPhone.takeIf { it.isNotEmpty() },
                countryPhoneCodeId = countryPhoneCodeId,
                email = companyEmail.takeIf { it.isNotEmpty() },
                address = companyAddress.takeIf { it.isNotEmpty() },
                bankAccountNumber = companyBankAccount.toLtCode()
            )
        )
    }

    /**
     * The business number goes into the request's code field; the VAT code only for a VAT payer.
     */
    override suspend fun registerPrivatePersonHost(businessNumber: String, bankAccount: String, isVatPayer: Boolean, vatNumber: String) {
        // Fields not named here, such as name, phone, email and address, take
        // RegisterHostRequest's defaults, and vatCode is null for a non-VAT payer even when
        // vatNumber holds text.
        appService.registerHost(
            RegisterHostRequest(
                privatePerson = true,
                code = businessNumber.takeIf { it.isNotEmpty() },
                vatCode = if (isVatPayer) vatNumber.takeIf { it.isNotEmpty() } else null,
                bankAccountNumber = bankAccount.toLtCode()
            )
        )
    }

    override suspend fun uploadCarDocument(document: CarDocument, carId: Int): String {
        // The MIME type is read once and used for both the Content-Type header and the request
        // body, so the two always match.
        val mimeType = document.file.mimeType
        // Uri.encode percent-encodes the file name so spaces or quotes cannot break the
        // single-quoted filename in the header, and the numeric id from the response is returned
        // as a String.
        return appService.uploadCarDocument(
            contentDisposition = "attachment; filename='${Uri.encode(document.file.name)}'",
            contentType = mimeType,
            document = document.file.toRequestBody(mimeType),
            carId = carId,
            documentCategory = document.type.value
        ).id.toString()
    }

    override suspend fun getNotificationData(): HostNotificationData {
        return mapNotificationData(appService.getHostNotifications())
    }

    override suspend fun lockCar(carId: Int) {
        appService.lockTorroNo(carId = carId)
    }

    override suspend fun getHostAgreement(): AgreementInfo {
        return mapAgreement(appService.getHostTermsAndConditions())
    }

    override suspend fun getHostPayout(): HostPayoutInfo = mapPayout(appService.getHostPayout())

    override suspend fun getRevenueStatistics(type: Int): HostRevenue = mapRevenue(appService.getHostRevenue(type))

    override suspend fun getDrariVioInfo(carId: Int): TorroNoRejectionInfo {
        return mapRejectionInfo(appService.getTorroNoRejectionInfo(carId))
    }

    override suspend fun submitCarForRevision(carId: Int) {
        appService.submitCarForRevision(carId = carId)
    }

    /**
     * A missing plate or VIN becomes an empty string, and model stays null when the response has
     * none.
     */
    private fun mapCar(response: TorroNoResponse) = TorroNo(
        id = response.id,
        plateNumberOrVin = response.plateNumberOrVin.orEmpty(),
        status = TorroNoStatus.fromValue(response.status),
        documentStatus = TorroNoDocumentStatus.fromValue(response.documentStatus),
        model = response.model?.let { mapCarModel(it) }
    )

    /**
     * The takeIf-then-elvis chain acts like a plain elvis, so a missing id becomes -1, while
     * photoUrl and promo pass through even when null.
     */
    private fun mapCarModel(response: TorroNoModelResponse) = TorroNoModel(
        id = response.id.takeIf { it != null } ?: -1,
        name = response.name.orEmpty(),
        photoUrl = response.photoUrl,
        promo = response.promo
    )

    /**
     * Missing numeric fields become zero and a missing isCharging becomes false, so a missing
     * value cannot be told apart from a real zero; location and documents stay null when absent.
     */
    private fun mapCarDetails(response: TorroNoDetailsResponse) = TorroNoDetails(
        id = response.id,
        plateNumber = response.plateNumber.orEmpty(),
        modelName = response.modelName.orEmpty(),
        vin = response.vin.orEmpty(),
        status = TorroNoStatus.fromValue(response.status),
        isCharging = response.isCharging ?: false,
        distanceUntilRecharge = response.distanceUntilRecharge ?: 0,
        lifetimeDistanceKm = response.lifetimeDistanceKm ?: 0.0,
        battery = response.battery ?: 0.0,
        lockStatus = TorroNoLockStatus.fromValue(response.lockStatus),
        location = response.location?.toSparkLocation(),
        disableAt = response.disableAt,
        documents = response.documents?.let { mapCarDocuments(it) }
    )

    private fun mapCarDocuments(response: TorroNoDetailsResponse.TorroNoDocumentsResponse) =
        TorroNoDocuments(
            carTechnicalInspection = response.carTechnicalInspection?.let { mapDocumentInfo(it) },
            carInsurance = response.carInsurance?.let { mapDocumentInfo(it) },
            carRegistration = response.carRegistration?.let { mapDocumentInfo(it) }
        )

    /**
     * A missing validUntil becomes 0L.
     */
    private fun mapDocumentInfo(response: TorroNoDetailsResponse.DocumentInfoResponse) =
        TorroNoDocuments.DocumentInfo(
            status = TorroNoDocumentStatus.fromValue(response.status),
            validUntil = response.validUntil ?: 0L
        )

    /**
     * A pending car without an id gets -1, and a null pendingCars list becomes an empty list.
     */
    private fun mapNotificationData(response: HostNotificationDataResponse) = HostNotificationData(
        payoutStatus = response.payoutStatus.orEmpty(),
        pendingCars = response.pendingCars?.map {
            HostPendingCar(
                id = it.id ?: -1,
                carStatus = HostPendingCar.Status.fromValue(it.status),
                plateNumber = it.plateNumber.orEmpty()
            )
        } ?: emptyList()
    )

    /**
     * The agreement's URL, not its text, is what goes into the content field.
     */
    private fun mapAgreement(response: P2PAgreementResponse) = AgreementInfo(
        title = response.title.orEmpty(),
        content = response.url.orEmpty()
    )

    /**
     * The phone number is built only when both the number and the phone code's code are present:
     * code 370 with number "612" gives "+370 612", and if either one is missing the result is "".
     */
    private fun mapHostDetails(response: HostDetailsResponse) = HostDetails(
        name = response.name.orEmpty(),
        address = response.address.orEmpty(),
        businessNumber = response.code.orEmpty(),
        vatNumber = response.vatCode.orEmpty(),
        email = response.email.orEmpty(),
        phoneNumber = if (response.phoneNumber != null && response.phoneCode?.code != null) {
            "+${response.phoneCode?.code} ${response.phoneNumber}"
        } else {
            ""
        },
        privatePerson = response.privatePerson.orFalse(),
        accountNumber = response.bankAccountNumber.orEmpty(),
        agreementUrl = response.termsAndConditions?.url,
        agreementTitle = response.termsAndConditions?.title
    )

    /**
     * A missing next payout date becomes 0.
     */
    private fun mapPayout(response: HostPayoutResponse) = HostPayoutInfo(
        nextPayoutDate = response.next ?: 0,
        bankAccountNumber = response.bankAccountNumber.orEmpty()
    )

    private fun mapRevenue(response: HostRevenueResponse): HostRevenue {
        val amount = response.amount ?: 0.0
        // totalAmount is read from the same amount field as amount, so both hold the same value.
        val totalAmount = response.amount ?: 0.0
        val currency = response.currency.orEmpty()
        // Each car's fraction is its amount as a percent of the total: a total of 200 and a car
        // amount of 50 give 50 * 100 / 200 = 25f. A zero total, or a car amount that is missing or
        // not above zero, gives 0f and avoids dividing by zero.
        val revenue = response.cars.map { car ->
            // Share of the total revenue in percent
            val carRevenue = car.amount
                ?.takeIf { amount > 0 && it > 0 }
                ?.let { (it * 100 / amount).toFloat() }
                ?: 0f
            HostRevenue.CarRevenue(
                model = car.modelName.orEmpty(),
                plateNumber = car.numberPlate.orEmpty(),
                amount = car.amount ?: 0.0,
                revenueFraction = carRevenue
            )
        }
        return HostRevenue(
            totalAmount = totalAmount,
            currency = currency,
            carsRevenue = revenue
        )
    }

    /**
     * The note is split on commas and empty pieces are dropped, so "a,,b" gives ["a", "b"]. Pieces
     * are not trimmed, so "a, b" keeps " b" with its leading space, and a null note gives an empty
     * list.
     */
    private fun mapRejectionInfo(response: TorroNoRejectionInfoResponse) = TorroNoRejectionInfo(
        rejectReasons = response.note?.split(",")?.filter { it.isNotEmpty() }.orEmpty(),
        email = response.email.orEmpty(),
        subject = response.subject.orEmpty()
    )

    /**
     * The text is trimmed first, and blank input returns null. Otherwise inner spaces are removed
     * and "LT" is prepended, so " 1234 5678 " becomes "LT12345678". Only space characters are
     * removed, so tabs and other whitespace inside the text stay.
     */
    private fun String.toLtCode(): String? = trim().takeIf { it.isNotEmpty() }?.replace(" ", "")?.let { "LT$it" }

}
