/*
 * Listens for the SMS Retriever broadcast and passes the text of a successfully retrieved message
 * to onMessageReceived, while a retrieval timeout is reported to analytics as an exception.
 */
package sms.verification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.features.smscodeverification.shared.framework.OtpSmsReceiverTimeout

class OtpSmsBroadcastReceiver(
    private val analytics: AnalyticsTracker,
    private val onMessageReceived: (String) -> Unit,
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Broadcasts with any other action, or with a null intent, are ignored.
        if (intent?.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
            val extras = intent.extras
            // A missing status gives a null code, which matches no branch.
            val status = intent.extras?.get(SmsRetriever.EXTRA_STATUS) as Status?
            when (status?.statusCode) {
                // Only a non-null message string reaches the callback.
                CommonStatusCodes.SUCCESS -> {
                    (extras?.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String?)?.let { message ->
                        onMessageReceived(message)
                    }
                }
                // Statuses other than success and timeout fall through with no action.
                CommonStatusCodes.TIMEOUT -> analytics.logException(
                    OtpSmsReceiverTimeout(message = "Timeout while waiting for OTP sms")
                )
            }
        }
    }
}
