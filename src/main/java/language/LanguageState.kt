package language

import payment.PaymentDetails

/** The app languages to choose from, the current one selected. */
data class LanguageState(val items: List<PaymentDetails> = emptyList())
