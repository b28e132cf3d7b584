/*
 * A Fragment whose view is inflated from the fragment_main layout resource.
 */
package lt.selnenex.spark.features.main

import androidx.fragment.app.Fragment
import lt.selnenex.spark.R

class MainFragment : Fragment(R.layout.fragment_main)
