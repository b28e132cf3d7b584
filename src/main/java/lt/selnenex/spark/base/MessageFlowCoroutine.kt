package lt.selnenex.spark.base

private suspend fun MainActivity.collectMessageFlow() {
    // Each emitted message is opened in turn; collect waits for one to finish before taking the
    // next.
    MessageCenterManager.showMessageFlow.collect { message ->
        openMessage(message)
    }
}
