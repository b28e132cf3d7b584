package util

import androidx.fragment.app.Fragment
import app.util.showSingleButtonDialog
import lt.selnenex.spark.R

/**
 * Shows a request's error message with one OK button.
 */
fun Fragment.showErrorDialog(message: String) {
    requireContext().showSingleButtonDialog(null, message, getString(R.string.ok))
}
