/*
 * Plain Exception subclass; its message is also passed to the superclass constructor.
 */
package lt.selnenex.spark.features.smscodeverification.shared.framework

class OtpSmsReceiverTimeout(override val message: String) : Exception(message)
