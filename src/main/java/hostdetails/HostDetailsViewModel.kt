/*
 * Loads host details once, when the view model is created, and exposes the screen as a read-only
 * StateFlow of HostDetailsViewState. The init coroutine sets loading and runs the use case. On
 * success it maps the data into ordered display rows plus agreement link data; on failure it
 * stores an error dialog. The remaining methods only rewrite the action or dialog fields, which
 * stay set until clearAction or dismissDialog resets them.
 */
package hostdetails

import lt.selnenex.spark.R
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import host.HostDetails
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import usecase.GetHostDetailsUseCase
import usecase2.UseCaseResult

class HostDetailsViewModel(
    private val getHostDetailsUseCase: GetHostDetailsUseCase
) : ViewModel() {

    /**
     * Only this class writes the state, and update applies each copy atomically so concurrent
     * changes are not lost.
     */
    private val _state = MutableStateFlow(HostDetailsViewState())
    val state: StateFlow<HostDetailsViewState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // Loading is set before the call, and both result branches below reset it to false.
            _state.update { it.copy(isLoading = true) }
            getHostDetailsUseCase.execute().let { result ->
                when (result) {
                    is UseCaseResult.Success -> {
                        val hostDetailsItems = createHostDetailItems(result.data)
                        _state.update {
                            it.copy(
                                isLoading = false,
                                hostDetails = hostDetailsItems,
                                agreementUrl = result.data.agreementUrl,
                                agreementTitle = result.data.agreementTitle
                            )
                        }
                    }
                    is UseCaseResult.Error -> _state.update {
                        it.copy(
                            isLoading = false,
                            dialog = DialogEvent(result.error.errorMessage)
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds rows in display order, with a layout chosen by privatePerson. Optional fields are
     * added only when non-empty. For example, a company with an empty vatNumber and email yields
     * five rows: company, business number, address, phone and account number.
     */
    private fun createHostDetailItems(hostDetails: HostDetails): MutableList<HostDetailsItem> {
        return mutableListOf<HostDetailsItem>().apply {
            if (hostDetails.privatePerson) {
                add(HostDetailsItem(R.string.common_name, hostDetails.name))
                add(HostDetailsItem(R.string.common_phone, hostDetails.phoneNumber))
                // For a private person, VAT and then business number are appended only if present.
                hostDetails.vatNumber.takeIf { it.isNotEmpty() }?.let {
                    add(HostDetailsItem(R.string.common_vat, it))
                }
                hostDetails.businessNumber.takeIf { it.isNotEmpty() }?.let {
                    add(HostDetailsItem(R.string.host_business_number, it))
                }
            } else {
                add(HostDetailsItem(R.string.common_company, hostDetails.name))
                add(HostDetailsItem(R.string.common_business_number, hostDetails.businessNumber))
                hostDetails.vatNumber.takeIf { it.isNotEmpty() }?.let {
                    add(HostDetailsItem(R.string.common_vat, it))
                }
                add(HostDetailsItem(R.string.common_address, hostDetails.address))
                add(HostDetailsItem(R.string.common_phone, hostDetails.phoneNumber))
                hostDetails.email.takeIf { it.isNotEmpty() }?.let {
                    add(HostDetailsItem(R.string.registration_email, it))
                }
            }
            // The account number is always the last row in both branches and carries the copy
            // icon.
            add(HostDetailsItem(R.string.host_account_number, hostDetails.accountNumber, R.drawable.ic_copy))
        }
    }

    fun dismissDialog() {
        _state.update { it.copy(dialog = null) }
    }

    fun showCopyMessage() {
        _state.update { it.copy(action = ShowCopyMessage) }
    }

    /**
     * The URL comes from loaded state, so before a successful load, or when no URL was returned,
     * this shows ErrorDialog instead. A null title becomes an empty string.
     */
    fun showAgreementDialog() {
        _state.value.agreementUrl?.let { url ->
            _state.update { it.copy(action = ShowAgreement(url, _state.value.agreementTitle.orEmpty())) }
        } ?: _state.update { it.copy(dialog = ErrorDialog) }
    }

    fun clearAction() {
        _state.update { it.copy(action = null) }
    }
}
