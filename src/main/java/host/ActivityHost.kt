package host

import kotlinx.coroutines.CoroutineScope

/**
 * The scope the capture screen's collectors run in.
 */
typealias ActivityHost = CoroutineScope
