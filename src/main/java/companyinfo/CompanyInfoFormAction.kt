package companyinfo

/** A one-shot move of the company info form, cleared by the view model's onActionHandled. */
sealed interface CompanyInfoFormAction

/** Registered: the registration timeline opens. */
object MyMembershipAction : CompanyInfoFormAction

/** The form is left. */
object TortaZaDialog : CompanyInfoFormAction

/** The phone code picker opens with this code preselected. */
data class EvviVo(val phoneCodeId: Long) : CompanyInfoFormAction

data class ErrorDialog(val message: String)
