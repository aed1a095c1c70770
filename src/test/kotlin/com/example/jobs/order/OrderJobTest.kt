package com.example.jobs.order

import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import com.example.MainActivity
import com.example.testing.AppHost
import com.example.testing.StubProcess
import com.example.testing.logIn
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An order run from Minhas OS to the summary, as a technician does it, against the stub. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class OrderJobTest {
    /**
     * One stub process serves every test in this class.
     */
    companion object {
        @JvmField @ClassRule val stub = StubProcess()
    }

    // Effects resume on the main thread, as on a device (the test rule's own dispatcher would resume them on OkHttp's).
    val rule = createAndroidComposeRule<MainActivity>(Dispatchers.Main)

    @get:Rule val chain: RuleChain = RuleChain.outerRule(AppHost()).around(rule)

    /**
     * Fails unless exactly one node has the tag; its Text values are joined into a single string.
     */
    private fun timerText() = rule.onNodeWithTag("timer_value").fetchSemanticsNode().config[SemanticsProperties.Text].joinToString()

    private fun assertTimerRuns() {
        rule.see(hasTestTag("timer_value"))
        val before = timerText()
        // The timer counts wall-clock seconds and ticks on the main looper.
        rule.waitUntil(10_000) {
            // Each poll moves the main looper on by 500 ms, so the timer ticks without the test
            // waiting real seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            timerText() != before
        }
    }

    @Test
    fun anOrderRunsFromDepartureToItsSummary() {
        val os = "458812"
        rule.logIn(stub, ANA)
        rule.openOrder(os)

        // Stage 1: KM de saída and the odometer photo (Ana's recursos ask for both).
        rule.type("start_transit_km_input", "15200")
        // The default recursos ask for the odometer photo, so without it the start would be
        // refused.
        rule.pickPhoto("start_km_photo")
        rule.click("button_confirm_start_transit")
        rule.awaitEstado(stub, os, "em_deslocamento")

        // Stage 2: the transit timer runs; KM de chegada and photo, Cheguei no cliente, Iniciar atendimento.
        rule.see(hasTestTag("final_transit_km_input"))
        assertTimerRuns()
        rule.type("final_transit_km_input", "15234")
        rule.pickPhoto("arrival_km_photo")
        rule.click("button_finalize_transit")
        rule.awaitEstado(stub, os, "no_local")
        rule.click("button_start_service")
        rule.awaitEstado(stub, os, "em_atendimento")

        // Stage 3: the service timer runs; description, photo, Finalizar atendimento.
        rule.see(hasTestTag("service_description_input"))
        assertTimerRuns()
        rule.type("service_description_input", "Rolete da bandeja 2 trocado e fusor limpo.")
        rule.pickPhoto("service_photo")
        rule.click("button_advance_to_finalization")

        // Stage 4: signer, signature, Encerrar OS, then the result code from the stub's codes.
        rule.type("signature_name_input", "Patrícia Gomes")
        rule.type("signature_email_input", "patricia@saolucas.com.br")
        rule.click("signature_open_card")
        rule.see(hasTestTag("fullscreen_signature_canvas"))
        // A single stroke is enough for the signature to count as collected.
        rule.onNodeWithTag("fullscreen_signature_canvas").performTouchInput { swipe(Offset(40f, 60f), Offset(220f, 120f)) }
        rule.click("fullscreen_signature_confirm_button")
        rule.seeText("Assinatura coletada")
        rule.click("button_finalize_service_order")
        // The codes arrive on the screen's coroutine scope (see relayoutDialogs).
        rule.waitUntil(30_000) {
            // This pushes state written off the main thread into composition, draws a frame, then
            // lays out the dialog window.
            Snapshot.sendApplyNotifications()
            rule.mainClock.advanceTimeByFrame()
            relayoutDialogs()
            // The code's text sits inside a dialog and is matched in the unmerged tree.
            rule.onAllNodes(hasText("TROCA DE PEÇA REALIZADA"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        }
        rule.onNodeWithText("TROCA DE PEÇA REALIZADA").performClick()
        rule.click("button_confirm_result_code")

        // Stage 5: this order's summary; back to Minhas OS, where it no longer is.
        rule.seeText("OS encerrada")
        rule.awaitEstado(stub, os, "finalizado")
        rule.onNodeWithText("($os)").assertExists()
        rule.onNodeWithTag("text_asset_name").assertTextEquals("HP LaserJet Pro M428fdw")
        // The summary pairs the KM of both stages: 15200 at departure and 15234 at arrival.
        rule.onNodeWithText("15200 km → 15234 km").assertExists()
        rule.onNodeWithText("patricia@saolucas.com.br").assertExists()
        rule.click("button_back_to_order_list")
        rule.seeText("OS 458830")
        // A finished order leaves Minhas OS, while the other order stays.
        rule.onNodeWithText("OS $os").assertDoesNotExist()

        val held = stub.order(os)
        // Exactly four events, in the order the steps were taken; "chegada" is the event that
        // moved the order to no_local.
        assertEquals(listOf("deslocamento_iniciado", "chegada", "atendimento_iniciado", "finalizado"), stub.eventTypes(os))
        @Suppress("UNCHECKED_CAST")
        assertEquals("TROCA DE PEÇA REALIZADA", (held["finalizacao"] as Map<String, Any?>)["result_code"])
        @Suppress("UNCHECKED_CAST")
        assertEquals(3, (held["fotos"] as List<Any?>).size)
    }
}
