/*
 * Marks seeded car 302 as having rejected, unreviewed documents, then opens it by its plate from
 * My cars. It checks that Contact us starts a send-to e-mail intent with exactly one recipient.
 * Going back to My cars must set the car's reviewed flag on the server, which the last step waits
 * for.
 */
package lt.selnenex.spark.hosting

import android.content.Intent
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.hosting.documentsrejected.DocumentsRejectedFragment
import lt.selnenex.spark.features.p2p.hosting.mycars.presentation.HostingMyCarsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A car whose documents were rejected, from My cars: Contact us writes to help's address; leaving marks it reviewed. */
@RunWith(RobolectricTestRunner::class)
class DocumentsRejectedTest {

    private val app = HostGraph()

    @After
    fun tearDown() = app.stop()

    @Test
    fun emailToHelpThenMarkedReviewed() {
        app.hostCar(302)!!.apply {
            addProperty("documentStatus", "Rejected")
            addProperty("reviewed", false)
        }
        app.myCar("HST002")
        app.screen<DocumentsRejectedFragment>()
        app.tap(app.string(R.string.common_contact_us))
        // Peeking does not consume the intent, so the next line's nextStartedActivity returns the
        // same one.
        app.settleUntil { shadowOf(app.activity).peekNextStartedActivity() != null }
        val email = shadowOf(app.activity).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_SENDTO, "help@chargehub.example"), listOf(email.action, email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single()))

        app.back()
        app.screen<HostingMyCarsFragment>()
        app.settleUntil { app.hostCar(302)!!.get("reviewed").asBoolean }
    }
}
