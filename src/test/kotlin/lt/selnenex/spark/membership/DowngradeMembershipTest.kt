package lt.selnenex.spark.membership

import androidx.lifecycle.SavedStateHandle
import app.membership2.PaymentTextFormatter
import app.solrato.MembershipAction
import app.solrato.OpenPaymentScreen
import lt.selnenex.spark.features.membership.mymembership.MembershipCouponInfo
import lt.selnenex.spark.features.membership.solrato.SolraToViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * B4: a Gold member going to Free sees Gold with its monthly price against Free; Downgrade asks
 * for the payment sheet with the Free plan.
 */
@RunWith(RobolectricTestRunner::class)
class DowngradeMembershipTest {

    private val graph = MembershipGraph("gus@spark.test")

    @After
    fun tearDown() = graph.stop()

    @Test
    fun currentPlanIsComparedWithFreeAndDowngradeOpensPayment() {
        val a = graph.api
        val viewModel = SolraToViewModel(
            graph.currentMembershipInfo(), PaymentTextFormatter(a.resources), a.resources,
            SavedStateHandle(mapOf("planId" to 1L, "title" to "Free")),
        )
        graph.awaitUntil { viewModel.state.value.currentPlanTitle.isNotEmpty() }
        val state = viewModel.state.value
        assertEquals("Gold" to "Free", state.currentPlanTitle to state.newPlanTitle)
        assertEquals("29,99€ a month", state.currentPlanPrice)
        assertEquals("Free", state.newPlanPrice)
        assertEquals(listOf("Exclusive cars", "300 free minutes a month"), state.currentBenefits.map { it.description })

        viewModel.onDowngradeClicked()
        assertEquals(MembershipAction.Downgrade, viewModel.state.value.action)
        viewModel.onPaymentRequested()
        assertEquals(OpenPaymentScreen(1, MembershipCouponInfo.Default), viewModel.state.value.action)
    }
}
