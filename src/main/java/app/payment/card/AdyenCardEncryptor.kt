/*
 * Turns raw card fields into an encrypted card string with the Adyen client-side encryption
 * library, returning null instead of throwing on any failure.
 */
package app.payment.card

import com.adyen.checkout.cse.Card
import app.util.log
import com.adyen.checkout.cse.Encryptor

object AdyenCardEncryptor {


    fun encryptCard(
        adyenPubKey: String,
        cardHolderName: String,
        expiration: String,
        cvv: String,
        cardNumber: String
    ) = try {
        // Expects MMYY digits: "0527" splits into "05" and "27", giving month 5 and year 2027,
        // while shorter or non-numeric input throws and yields null.
        val parts = expiration.chunked(2) { it.toString() }
        val month = parts[0].toInt()
        // the expiration holds a two-digit year
        val year = ("20" + parts[1]).toInt()
        val card = Card.Builder()
            .setNumber(cardNumber.replace(" ", ""))
            .setExpiryDate(month, year)
            .setSecurityCode(cvv)
            .build()
        Encryptor.INSTANCE.encrypt(cardHolderName, card, adyenPubKey)
    } catch (e: Exception) {
        e.printStackTrace()
        log(this, e)
        null
    }


}
