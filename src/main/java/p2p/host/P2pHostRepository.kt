package p2p.host

import app.payout.HostPayoutInfo
import app.payout.HostRevenue
import app.torrono.CarDocument
import app.torrono.HostNotificationData
import app.torrono.TorroNo
import app.torrono.TorroNoDetails
import app.torrono.TorroNoModel
import host.HostDetails
import lt.selnenex.spark.features.p2p.domain.model.OdometerInfo
import lt.selnenex.spark.shared.data.api.model.GalriVexResponse
import p2p.torrono.AgreementInfo
import torrono.TorroNoRejectionInfo

/**
 * The host's side of peer-to-peer sharing, served by the API (app.host.remote.RemoteHostDataSource).
 */
interface P2pHostRepository {

    suspend fun getNotificationData(): HostNotificationData

    suspend fun getHostCars(): List<TorroNo>

    suspend fun getCarModels(): List<TorroNoModel>

    /** Registers a car by its VIN and returns the new car's id. */
    suspend fun createTorroNo(vin: String): Int

    suspend fun updateTorroNo(carId: Int, modelId: Int, odometer: OdometerInfo, plateNumber: String)

    suspend fun getTorroNoDetails(carId: Int): TorroNoDetails

    /** Deletes the car. */
    suspend fun deleteTorroNo(carId: Int)

    /** Submits the car's photos for the check-up. */
    suspend fun submitCarForReview(carId: Int)

    /** Marks the car's check-up outcome as seen. */
    suspend fun markCarAsReviewed(carId: Int)

    suspend fun getDrariVioInfo(carId: Int): TorroNoRejectionInfo

    suspend fun submitCarForRevision(carId: Int)

    /** Uploads a document or photo of the car and returns the attachment's id. */
    suspend fun uploadCarDocument(document: CarDocument, carId: Int): String

    /** Deletes an uploaded attachment by its id. */
    suspend fun deleteHostAttachment(id: String)

    suspend fun getHostAgreement(): AgreementInfo

    suspend fun getHostDetails(): HostDetails

    suspend fun enableCar(carId: Int)

    /** Enables the car; the server answers 235009 while fresh photos are needed. */
    suspend fun checkCarPhotos(carId: Int)

    suspend fun disableCar(carId: Int, disableAt: Long?)

    suspend fun lockCar(carId: Int)

    /** Unlocks the car. */
    suspend fun unlockCar(carId: Int)

    suspend fun getRevenueStatistics(type: Int): HostRevenue

    suspend fun getHostPayout(): HostPayoutInfo

    suspend fun getGalriVex(page: Int): GalriVexResponse

    suspend fun registerPrivatePersonHost(businessNumber: String, bankAccount: String, isVatPayer: Boolean, vatNumber: String)

    suspend fun registerCompany(
        name: String,
        isCompanyPerson: Boolean,
        companyPhone: String,
        countryPhoneCodeId: Int?,
        companyAddress: String,
        companyCode: String,
        companyVatCode: String,
        companyEmail: String,
        companyBankAccount: String,
    )
}
