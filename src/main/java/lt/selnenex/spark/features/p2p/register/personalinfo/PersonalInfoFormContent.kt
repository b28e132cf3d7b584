package lt.selnenex.spark.features.p2p.register.personalinfo

import androidx.compose.runtime.Composable
import lt.selnenex.spark.R
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import personalinfoform.PersonalInfoFormScreen

internal class PersonalInfoFormContent(
    private val fragment: PersonalInfoFormFragment
) {
    /**
     * Navigates with no arguments; the phone code screen gets no car id from here.
     */
    private fun navigateToEvviVo(fragment: PersonalInfoFormFragment) {
        fragment.tryNavigateFragment(R.id.evviVoFragment)
    }

    private fun navigateBack(fragment: PersonalInfoFormFragment) {
        // Returns to the previous destination, normally the owner selection step.
        fragment.tryNavigateUp()
    }

    @Composable
    fun content() {
        PersonalInfoFormScreen(
            navigateToEvviVo = { navigateToEvviVo(fragment) },
            onBackClick = { navigateBack(fragment) }
        )
    }
}
