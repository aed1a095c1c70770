package com.example.jobs.order

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTextReplacement
import com.example.MainActivity
import com.example.testing.AppHost
import com.example.testing.StubProcess
import com.example.testing.logIn
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The workflow's own checks: each mistake shows the code's message and sends nothing. */
@RunWith(RobolectricTestRunner::class)
class OrderChecksTest {
    companion object {
        @JvmField @ClassRule val stub = StubProcess()
    }

    val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule val chain: RuleChain = RuleChain.outerRule(AppHost()).around(rule)

    @Test
    fun emptyKmLowerArrivalKmAndEmptyDescriptionAreRefused() {
        val os = "458812"
        stub.setTecnico(ANA, mapOf("recursos" to mapOf("foto_odometro" to false)))
        rule.logIn(stub, ANA)
        rule.openOrder(os)

        rule.click("button_confirm_start_transit")
        rule.seeText("Informe o KM inicial")
        assertEquals(emptyList<Any?>(), stub.eventTypes(os))

        rule.type("start_transit_km_input", "15200")
        rule.click("button_confirm_start_transit")
        rule.awaitEstado(stub, os, "em_deslocamento")

        rule.type("final_transit_km_input", "15100")
        rule.click("button_finalize_transit")
        rule.seeText("A KM final de chegada (15100 km) deve ser estritamente maior que a KM inicial de saída (15200 km).")
        assertEquals(listOf("deslocamento_iniciado"), stub.eventTypes(os))

        rule.onNodeWithTag("final_transit_km_input").performTextReplacement("15260")
        rule.click("button_finalize_transit")
        rule.click("button_start_service")
        rule.awaitEstado(stub, os, "em_atendimento")

        rule.click("button_advance_to_finalization")
        rule.seeText("Descreva o serviço realizado")
        rule.onNodeWithTag("signature_name_input").assertDoesNotExist()
    }
}
