package com.example.jobs.order

import android.os.Looper
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import com.example.MainActivity
import com.example.data.model.SupportCategory
import com.example.testing.AppHost
import com.example.testing.StubProcess
import com.example.testing.deliver
import com.example.testing.logIn
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Pedir suporte on an order in service, the chat with the backoffice, and resuming or parking the order. */
@RunWith(RobolectricTestRunner::class)
class OrderSupportTest {
    companion object {
        @JvmField @ClassRule val stub = StubProcess()
    }

    val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule val chain: RuleChain = RuleChain.outerRule(AppHost()).around(rule)

    @Suppress("UNCHECKED_CAST")
    private fun chamados(os: String) = stub.order(os)["chamados"] as List<Map<String, Any?>>

    @Suppress("UNCHECKED_CAST")
    private fun messageTexts(os: String) = (chamados(os).last()["messages"] as List<Map<String, Any?>>).map { it["text"] }

    private fun requestSupport(description: String) {
        rule.click("button_request_support")
        // The reason's tag is built from the category's value.
        rule.click("support_reason_${SupportCategory.TECHNICAL_DOUBTS}")
        rule.type("support_description_input", description)
        rule.click("support_submit_button")
        rule.see(hasTestTag("in_service_support_panel"))
    }

    @Test
    fun supportOpensATicketChatsAndTheOrderIsResumedOrParked() {
        val os = "458830"
        // Without deslocamento the order goes straight to service.
        stub.setTecnico(ANA, mapOf("recursos" to mapOf("deslocamento" to false)))
        rule.logIn(stub, ANA)
        rule.openOrder(os)
        rule.click("button_start_service_direct")
        rule.awaitEstado(stub, os, "em_atendimento")

        requestSupport("Fusor com ruído após a limpeza.")
        // Exactly one ticket so far, titled with the category, then " - OS " and the order number.
        assertEquals(SupportCategory.TECHNICAL_DOUBTS + " - OS $os", chamados(os).single()["titulo"])
        rule.awaitEstado(stub, os, "em_suporte")

        // The backoffice's message shows once the order detail is polled again (every 10 s).
        stub.backofficeMessage(os, "Verifique o conector do fusor.", senderNome = "Carla N2")
        // 11 s of looper time passes the 10 s poll, so one more fetch of the detail runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        rule.seeText("Verifique o conector do fusor.")
        rule.type("support_chat_input", "Conector reencaixado, testando.")
        rule.click("support_chat_send")
        // Sending is asynchronous, so the test waits until the stub holds the message.
        rule.awaitStub { "Conector reencaixado, testando." in messageTexts(os) }

        // Continuing the service brings the service stage back.
        rule.click("support_continue_button")
        rule.see(hasTestTag("service_description_input"))
        rule.awaitEstado(stub, os, "em_atendimento")

        // Parked to attend other orders: the technician may leave, and Minhas OS shows the order as Retida.
        requestSupport("Aguardando peça do fusor.")
        rule.click("support_paralisar_button")
        rule.awaitEstado(stub, os, "pausado")
        rule.see(hasTestTag("service_description_input"))
        rule.click("top_bar_navigation")
        rule.seeText("Retida")
        rule.onNodeWithTag("orders_list").assertExists()

        // A notification about the ticket opens its order.
        rule.deliver("open_support_ticket_code" to chamados(os).last()["codigo"].toString())
        rule.see(hasTestTag("top_bar_title") and hasText("OS $os"))
    }
}
