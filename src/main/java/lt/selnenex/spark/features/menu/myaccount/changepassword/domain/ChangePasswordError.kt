package lt.selnenex.spark.features.menu.myaccount.changepassword.domain

import lt.selnenex.spark.shared.data.model.ChangePasswordResult
import lt.selnenex.spark.shared.domain.entities.UseCaseError

/** The server rejected a field of the change; result tells which. */
class ChangePasswordError(message: String, val result: ChangePasswordResult) : UseCaseError(message)
