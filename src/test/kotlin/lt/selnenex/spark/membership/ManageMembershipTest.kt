package lt.selnenex.spark.membership

import app.membership2.ObserveMembershipInfo
import app.membership2.PaymentTextFormatter
import features.membership.manage.ManageMembershipViewModel
import features.membership.manage.NavigateToChangeMembership
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.features.membership.mymembership.MembershipCouponInfo
import manage.NavigateToBillingHistory
import manage.NavigateToBuy
import manage.NavigateToChangeBilling
import manage.NavigateUp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * B2: a Gold member's plan shows with its monthly price and valid-to date; the screen's buttons
 * lead to the billing history, the billing change, the plan change, paying and back.
 */
@RunWith(RobolectricTestRunner::class)
class ManageMembershipTest {

    private val graph = MembershipGraph("gus@spark.test")

    @After
    fun tearDown() = graph.stop()

    @Test
    fun goldPlanIsShownAndEachButtonLeadsOn() {
        val a = graph.api
        runBlocking {
            graph.profiles.loadProfile()
            graph.memberships.fetchPlans()
        }
        val viewModel = ManageMembershipViewModel(
            PaymentTextFormatter(a.resources),
            ObserveMembershipInfo(Dispatchers.IO, a.analytics, a.resources, graph.memberships, graph.profiles),
        )
        graph.awaitUntil { viewModel.state.value.paidPlanInfo != null }
        val state = viewModel.state.value
        val info = state.paidPlanInfo!!
        assertEquals("Gold" to 29.99, info.title to info.plan.monthlyPrice)
        assertTrue(info.validToDate, info.validToDate.endsWith("2030"))
        assertTrue(state.hasBillingHistory)

        val actions = listOf(
            viewModel::requestRefresh, viewModel::requestPayment, viewModel::requestChangePlan,
            viewModel::onPayInvoice, viewModel::requestCancel,
        ).map { request -> request(); viewModel.state.value.action.also { viewModel.clearAction() } }
        assertEquals(
            listOf(
                NavigateToBillingHistory, NavigateToChangeBilling(MembershipCouponInfo.Default),
                NavigateToChangeMembership(MembershipCouponInfo.Default), NavigateToBuy(2), NavigateUp,
            ),
            actions,
        )
    }
}
