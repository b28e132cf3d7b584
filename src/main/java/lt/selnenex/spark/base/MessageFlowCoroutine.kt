/*
 * Collects message ids from the message center's show flow and opens each one in turn.
 */
package lt.selnenex.spark.base

internal suspend fun MainActivity.collectMessageFlow() {
    MessageCenterManager.getShowMessageFlow().collect { messageId ->
        openMessage(messageId)
    }
}
