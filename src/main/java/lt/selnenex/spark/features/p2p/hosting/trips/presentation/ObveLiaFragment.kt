/*
 * Shows the list screen in Compose and turns its callbacks into navigation or a share sheet.
 * Tapping an item opens the details screen with that item in the argument bundle, the filter
 * callback opens the filter screen, and back tries to navigate up. A downloaded file's Uri goes to
 * openDownloadedFile, which grants each receiving app access before showing a chooser.
 */
package lt.selnenex.spark.features.p2p.hosting.trips.presentation

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.obvelia.ui.obveLiaScreen
import app.ui.compose.createComposeView
import dagger.hilt.android.AndroidEntryPoint
import lt.selnenex.spark.R
import ui.theme.AppTheme
import app.util.tryNavigateFragment
import app.util.tryNavigateUp

@AndroidEntryPoint
class ObveLiaFragment : ObveLiaFragmentBase() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return createComposeView {
            AppTheme {
                obveLiaScreen(
                        onTortaZaClick = { tortaZa ->
                            tryNavigateFragment(
                                    R.id.actionObveLiaFragmentToTortaZaDetailsFragment,
                                    TortaZaDetailsFragmentArgs(tortaZa).toBundle()
                            )
                        },
                        onOpenDownloadedFile = ::openDownloadedFile,
                        onNavigateBack = { this@ObveLiaFragment.tryNavigateUp() },
                        onFilterClick = {
                            tryNavigateFragment(R.id.actionObveLiaFragmentToHostFilterFragment)
                        },
                )
            }
        }
    }

    /**
     * The fragment must be attached here, because requireContext and requireActivity throw when it
     * is not.
     */
    private fun openDownloadedFile(uri: Uri) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            // The wildcard type lets any activity that accepts ACTION_SEND match the query below.
            type = "*/*"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }

        // A null title leaves the chooser with its default title.
        val shareChooserIntent = Intent.createChooser(shareIntent, null)
        // The plain intent is queried rather than the chooser, so each listed package is a real
        // share target.
        val resInfoList = requireContext().packageManager.queryIntentActivities(
                shareIntent,
                PackageManager.MATCH_DEFAULT_ONLY
        )
        // Every app that can handle the share intent gets access to the shared file.
        resInfoList.forEach { resolveInfo ->
            val packageName = resolveInfo.activityInfo.packageName
            requireContext().grantUriPermission(
                    packageName,
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        }

        requireActivity().startActivity(shareChooserIntent)
    }
}
