/*
 * Shows a frameless, non-cancelable dialog with one confirm button. The updateMapState nav
 * argument picks how the confirmation leaves. When it is true, the dialog navigates up and then
 * tells AppNavigator directly. Otherwise it posts a fragment result and then navigates up. Back
 * presses, cancel and dismiss all just dismiss the dialog and report nothing.
 */
package lt.selnenex.spark.function.map.cars

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import lt.selnenex.spark.R
import app.binding2.ActionButtonBinding as DoNotDrinkAndDriveDialogFragmentBinding
import app.core.AppNavigator
import app.util.tryNavigateUp
import viewbinding.viewBinding

class DoNotDrinkAndDriveDialogFragment : CarsMapBaseFragment(R.layout.do_not_drink_and_drive_dialog_fragment) {
    private val binding by viewBinding(DoNotDrinkAndDriveDialogFragmentBinding::bind)
    /**
     * This must be assigned before the button is pressed with updateMapState true, or reading it
     * throws.
     */
    lateinit var navigation: AppNavigator
    private val navArgs by navArgs<DoNotDrinkAndDriveDialogFragmentArgs>()
    /**
     * The callback is created enabled and stays enabled, so a back press that reaches the dialog's
     * dispatcher dismisses it without a confirmation.
     */
    private val backCallback by lazy { BackPressCallback(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turning off cancelation keeps taps outside the dialog from closing it.
        isCancelable = false
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DNDDDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as ComponentDialog).onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        binding.button.setOnClickListener {
            // When this is false, the confirmation reaches the caller only through the
            // "doNotDrinkAndDriveClosed" result.
            if (navArgs.updateMapState) {
                tryNavigateUp()
                navigation.updateMapState(
                    confirmedDoNotDrinkAndDrive = true
                )
            } else {
                // The result is set before navigating up, so it is queued under the request key
                // while this fragment is still attached.
                setFragmentResult(
                    "doNotDrinkAndDriveClosed",
                    bundleOf("confirmedDoNotDrinkAndDrive" to true)
                )
                tryNavigateUp()
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        dismiss()
    }

    private class BackPressCallback(
        private val fragment: DoNotDrinkAndDriveDialogFragment
    ) : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            fragment.dismiss()
        }
    }

    companion object
}
