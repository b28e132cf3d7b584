/*
 * Supplies the fragment's view as a Compose view that draws PersonalInfoFormContent inside
 * AppTheme, passing the fragment itself for navigation.
 */
package lt.selnenex.spark.features.p2p.register.personalinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.compose.createComposeView
import ui.theme.AppTheme

class PersonalInfoFormFragment : PersonalInfoFormFragmentBase() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createComposeView {
        AppTheme {
            PersonalInfoFormContent(this).content()
        }
    }
}
