/*
 * Shows charging instructions in a WebView under a Compose toolbar. On view creation it sets up
 * the toolbar, enables JavaScript and attaches ProgressChromeClient to the same binding. It then
 * runs the injected use case in a coroutine and either loads the returned URL or shows the error
 * message in a dialog.
 */
package lt.selnenex.spark.function.map.charging

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import usecase2.UseCaseResult
import javax.inject.Inject
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import app.binding2.WebViewScreenBinding as FragmentHowToChargeBinding
import ui.theme.AppTheme
import app.usecases.CarsUseCase
import app.util.showDialog
import viewbinding.viewBinding

@AndroidEntryPoint
class HowToChargeFragment : HowToChargeBaseFragment(R.layout.fragment_how_to_charge) {

    private val binding by viewBinding(FragmentHowToChargeBinding::bind)

    @Inject
    lateinit var getDefaultChargingInstructionsUseCase: CarsUseCase

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.apply {
            // Disposes the composition together with the fragment's view, not with the fragment
            // itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    ChargeButtonContent(fragment = this@HowToChargeFragment)
                }
            }
        }
        binding.webView.apply {
            settings.javaScriptEnabled = true
            webChromeClient = ProgressChromeClient(binding)
        }
        // Scoped to the view, so the request is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            when (val result = getDefaultChargingInstructionsUseCase.execute()) {
                is UseCaseResult.Success -> binding.webView.loadUrl(result.data.url)
                is UseCaseResult.Error -> showDialog(message = result.error.errorMessage)
            }
        }
    }
}
