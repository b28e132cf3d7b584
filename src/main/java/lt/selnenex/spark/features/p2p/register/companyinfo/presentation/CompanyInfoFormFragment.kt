/*
 * Hosts a Compose form screen inside a fragment, turning the screen's callbacks into navigation
 * and passing a phone code chosen on another destination back to the view model. The view model is
 * scoped to this fragment through viewModels(), so the listener set up in onCreate and the screen
 * built in onCreateView use the same instance. Picking a country code opens the EvviVo destination
 * with a preselected id, and the chosen PhoneCode comes back as the "phoneCodeSelected" fragment
 * result.
 */
package lt.selnenex.spark.features.p2p.register.companyinfo.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import companyinfo.CompanyInfoFormScreen
import app.ui.compose.createComposeView
import lt.selnenex.spark.R
import lt.selnenex.spark.features.evvivo.domain.entity.PhoneCode
import lt.selnenex.spark.features.evvivo.presentation.EvviVoFragmentArgs
import ui.theme.AppTheme
import app.util.tryNavigateFragment
import app.util.tryNavigateUp

class CompanyInfoFormFragment : CompanyInfoFormFragmentBase() {

    private val viewModel: CompanyInfoFormViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is registered in onCreate, not onCreateView, so it is added once per fragment
        // instance rather than each time the view is recreated.
        setFragmentResultListener("phoneCodeSelected") { requestKey, bundle ->
            if (requestKey == "phoneCodeSelected") {
                viewModel.onPhoneCodeSelected(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable(
                            "phoneCode",
                            PhoneCode::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelable<Parcelable>("phoneCode") as? PhoneCode
                    }
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createComposeView {
        AppTheme {
            CompanyInfoFormScreen(
                viewModel = viewModel,
                onRegisterNavigationAction = ::navigateToCompanyInfoAction,
                onCountryCodeSelected = ::navigateToEvviVo,
                onBackClick = ::navigateBack,
            )
        }
    }

    private fun navigateToCompanyInfoAction() {
        tryNavigateFragment(R.id.action_companyInfoFormFragment_to_timelineFragment)
    }

    /**
     * The id is sent as EvviVo's navigation argument, so that screen can open with the current
     * code already selected.
     */
    private fun navigateToEvviVo(preselectedPhoneCodeId: Long) {
        tryNavigateFragment(
            R.id.action_companyInfoFormFragment_to_evviVoFragment,
            EvviVoFragmentArgs(preselectedPhoneCodeId).toBundle()
        )
    }

    private fun navigateBack() {
        tryNavigateUp()
    }
}
