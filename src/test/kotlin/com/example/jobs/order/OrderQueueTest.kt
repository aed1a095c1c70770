/*
 * Checks how MainActivity handles the event of an order step under backend trouble, against a
 * class-wide StubProcess. In the first test the stub goes down while departure is confirmed: the
 * app moves on while the event waits in its queue, and the event reaches the stub ahead of the
 * arrival once the stub is back. In the second test the stub holds the order after the app has
 * read it, so the step gets a 409 and the screen shows the order as retida, with its reason and
 * the support panel.
 */
package com.example.jobs.order

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.example.MainActivity
import com.example.testing.AppHost
import com.example.testing.StubProcess
import com.example.testing.logIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A step's event when the backend can't be reached, and when the backoffice holds the order (409). */
@RunWith(RobolectricTestRunner::class)
class OrderQueueTest {
    companion object {
        @JvmField @ClassRule val stub = StubProcess()
    }

    val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule val chain: RuleChain = RuleChain.outerRule(AppHost()).around(rule)

    @Test
    fun aStepTakenWhileTheBackendIsDownIsSentBeforeTheNextStep() {
        val os = "458812"
        // Turning off the odometer photo lets each step go through with the KM only.
        stub.setTecnico(ANA, mapOf("recursos" to mapOf("foto_odometro" to false)))
        rule.logIn(stub, ANA)
        rule.openOrder(os)

        // The finally block brings the stub back even if a check inside fails, since the other
        // test shares it.
        stub.goDown()
        try {
            rule.type("start_transit_km_input", "15200")
            rule.click("button_confirm_start_transit")
            // The order moves on in the app while its event waits in the queue.
            rule.see(hasTestTag("final_transit_km_input"))
            assertEquals(emptyList<Any?>(), stub.eventTypes(os))
        } finally {
            stub.comeBack()
        }

        rule.type("final_transit_km_input", "15230")
        rule.click("button_finalize_transit")
        // Waits until the stub holds both events; the order of the list shows that the queued
        // departure went out before the arrival.
        rule.awaitStub { stub.eventTypes(os).size == 2 }
        assertEquals(listOf("deslocamento_iniciado", "chegada"), stub.eventTypes(os))
        // After both events the stub's own state for the order is no_local.
        assertEquals("no_local", stub.orderFields(os)["estado"])
    }

    @Test
    fun aStepOnAnOrderTheBackofficeHoldsIsRefusedAndTheOrderShowsRetida() {
        val os = "458830"
        stub.setTecnico(ANA, mapOf("recursos" to mapOf("foto_odometro" to false)))
        rule.logIn(stub, ANA)
        rule.openOrder(os)
        // The backoffice holds the order after the app has read it.
        rule.awaitStub { "HTTP GET /app/v1/orders/$os 200" in stub.output }
        // The hold is placed only after the stub has logged a successful GET of this order, so the
        // app still believes the order is free.
        stub.paralisar(os, "Aguardando autorização do cliente")
        rule.type("start_transit_km_input", "15200")
        rule.click("button_confirm_start_transit")
        rule.seeText("OS retida")
        rule.seeText("Aguardando autorização do cliente")
        rule.see(hasTestTag("in_service_support_panel"))
        assertEquals(emptyList<Any?>(), stub.eventTypes(os))
        // The stub's log proves the event was posted and turned away with 409, and not left
        // unsent.
        assertTrue("HTTP POST /app/v1/orders/$os/eventos 409" in stub.output)
    }
}
