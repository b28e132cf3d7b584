package lt.selnenex.spark.features.daldelor

import kotlinx.parcelize.Parcelize

/** The first reminder to protect the account: no deadline yet. */
@Parcelize
data object FirstNudge : DaldeLorNudge
