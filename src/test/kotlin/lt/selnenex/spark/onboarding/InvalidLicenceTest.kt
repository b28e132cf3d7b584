package lt.selnenex.spark.onboarding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import licence.ResubmitLicenceRequest
import licence.ResubmitLocalDrivingLicenceUseCase
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStep
import lt.selnenex.spark.function.drivinglicence.DrivingLicenceInvalidState
import lt.selnenex.spark.function.drivinglicence.DrivingLicenceInvalidState.Command
import lt.selnenex.spark.function.drivinglicence.DrivingLicenceInvalidState.Event
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import state.StateStore
import usecase2.UseCaseResult
import usecase3.CarVinBaseFragment

/**
 * O8: a licence the register refused (ResubmitRegitra) leads to the invalid-licence step; the
 * screen's state keeps submit off while blank, a refused number shows the server's message and
 * keeps the input, a well-formed one is accepted and leads to the map.
 */
@RunWith(RobolectricTestRunner::class)
class InvalidLicenceTest {

    private val onboarding = OnboardingGraph()

    @After
    fun tearDown() = onboarding.stop()

    /** What DrivingLicenceInvalidFragment.resubmitLicence does with a ResubmitRegitra command. */
    private fun StateStore<DrivingLicenceInvalidState>.submit(number: String, useCase: ResubmitLocalDrivingLicenceUseCase): String? {
        dispatch(Event.TypedLicenceNumber(number))
        dispatch(Event.SubmitClicked)
        val command = state.command as Command.ResubmitRegitra
        val result = runBlocking { useCase.execute(ResubmitLicenceRequest("device-1", command.licenceNumber)) }
        dispatch(Event.ReceivedResponse(result is UseCaseResult.Success))
        return (result as? UseCaseResult.Error)?.error?.errorMessage
    }

    @Test
    fun refusedNumberKeptThenCorrectedOneAccepted() {
        onboarding.user().addProperty("verificationStatus", "ResubmitRegitra")
        assertEquals(OnboardingStep.ExpiredDrivingLicenceLocalIntro,
            (runBlocking { onboarding.stepResolver.execute(CarVinBaseFragment) } as UseCaseResult.Success).data)

        val screen = StateStore(DrivingLicenceInvalidState())
        screen.dispatch(Event.TypedLicenceNumber("  "))
        screen.dispatch(Event.SubmitClicked)
        assertFalse(screen.state.isSubmittable())
        assertNull(screen.state.command)

        val useCase = ResubmitLocalDrivingLicenceUseCase(Dispatchers.IO, onboarding.api.analytics, onboarding.api.resources, onboarding.api.api)
        assertEquals("This is not a valid driving licence number", screen.submit("12345", useCase))
        assertEquals("12345", screen.state.licenceNumber)
        assertFalse(screen.state.isLoading)

        assertNull(screen.submit("AB1234567", useCase))
        assertEquals(Command.NavigateToMain, screen.state.command)
        assertEquals("Verified", onboarding.user().get("verificationStatus").asString)
    }
}
