package sms.verification

import android.content.Context

/**
 * Starts Play services' SMS Retriever, which then hands the next matching SMS to a receiver of
 * SmsRetriever.SMS_RETRIEVED_ACTION.
 */
interface OtpSmsRetriever {

    suspend fun startSmsRetriever(context: Context)
}
