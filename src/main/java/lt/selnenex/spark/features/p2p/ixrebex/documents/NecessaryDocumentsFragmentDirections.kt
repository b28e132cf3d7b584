/*
 * Builds argument-free NavDirections for the one action defined out of the necessary-documents
 * fragment, using the same action id the fragment passes directly.
 */
package lt.selnenex.spark.features.p2p.ixrebex.documents

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

/**
 * The private constructor leaves the companion factory as the only way in.
 */
class NecessaryDocumentsFragmentDirections private constructor() {
  companion object {
    fun actionNecessaryDocumentsFragmentToCarDetailsIntroFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.actionNecessaryDocumentsFragmentToCarDetailsIntroFragment)
  }
}
