package callback

import kotlinx.coroutines.CoroutineScope

/**
 * The scope the capture screen's collectors are bound to.
 */
typealias CaptureCallback = CoroutineScope
