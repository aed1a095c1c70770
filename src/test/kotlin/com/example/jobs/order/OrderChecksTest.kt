/*
 * Checks the order workflow's own validation in MainActivity against a class-wide StubProcess: a
 * missing departure KM, an arrival KM not above departure, and a missing service description each
 * show their message. After each refusal, the stub's event list shows that nothing new was sent. A
 * second test sets up a device with a browser and a dialer but no maps app, and checks the intents
 * that the Mapa and Ligar buttons start.
 */
package com.example.jobs.order

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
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
import org.robolectric.Shadows.shadowOf

/** The workflow's own checks: each mistake shows the code's message and sends nothing. */
@RunWith(RobolectricTestRunner::class)
class OrderChecksTest {
    companion object {
        /**
         * Both tests use the same stub, and each calls setTecnico or logIn again to set up its own
         * starting state.
         */
        @JvmField @ClassRule val stub = StubProcess()
    }

    val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule val chain: RuleChain = RuleChain.outerRule(AppHost()).around(rule)

    @Test
    fun emptyKmLowerArrivalKmAndEmptyDescriptionAreRefused() {
        val os = "458812"
        // Turning off foto_odometro lets each transit step go through with the KM alone, with no
        // photo to pick.
        stub.setTecnico(ANA, mapOf("recursos" to mapOf("foto_odometro" to false)))
        rule.logIn(stub, ANA)
        rule.openOrder(os)

        rule.click("button_confirm_start_transit")
        rule.seeText("Informe o KM inicial")
        // A refused step must leave the stub with no events at all for this order.
        assertEquals(emptyList<Any?>(), stub.eventTypes(os))

        rule.type("start_transit_km_input", "15200")
        rule.click("button_confirm_start_transit")
        rule.awaitEstado(stub, os, "em_deslocamento")

        rule.type("final_transit_km_input", "15100")
        rule.click("button_finalize_transit")
        rule.seeText("A KM final de chegada (15100 km) deve ser estritamente maior que a KM inicial de saída (15200 km).")
        // 15100 is not greater than 15200, so the arrival is refused and only the departure event
        // has been sent.
        assertEquals(listOf("deslocamento_iniciado"), stub.eventTypes(os))

        // The field is replaced, not appended to, so it holds 15260, which is above 15200 and is
        // accepted.
        rule.onNodeWithTag("final_transit_km_input").performTextReplacement("15260")
        rule.click("button_finalize_transit")
        rule.click("button_start_service")
        rule.awaitEstado(stub, os, "em_atendimento")

        rule.click("button_advance_to_finalization")
        rule.seeText("Descreva o serviço realizado")
        // The signature form never opens while the description is empty.
        rule.onNodeWithTag("signature_name_input").assertDoesNotExist()
    }

    @Test
    fun mapFallsBackToTheBrowserWithoutAMapsAppAndCallOpensTheDialer() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // With activity checks on, a start intent that no installed activity resolves fails
        // instead of being recorded, so only the two handlers registered below can receive
        // intents.
        shadowOf(app).checkActivities(true)
        // The device has a browser and a dialer, and no maps app.
        listOf(Intent.ACTION_VIEW to "https", Intent.ACTION_DIAL to "tel").forEach { (action, scheme) ->
            val component = ComponentName("com.example.device", scheme)
            // Each fake activity gets a filter for its action, the DEFAULT category and its
            // scheme, so it resolves https views and tel dials only.
            shadowOf(app.packageManager).addActivityIfNotPresent(component)
            shadowOf(app.packageManager).addIntentFilterForActivity(component,
                IntentFilter(action).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme(scheme) })
        }
        rule.logIn(stub, ANA)
        rule.openOrder("458812")

        // "Ligar" shows once the order's detail, with the client's phone and position, has arrived.
        rule.seeText("Ligar")
        rule.onNodeWithText("Mapa").performSemanticsAction(SemanticsActions.OnClick)
        // No activity handles a maps URI, so the app falls back to an https maps search built from
        // the client's position -3.096,-60.023.
        assertEquals("https://www.google.com/maps/search/?api=1&query=-3.096,-60.023", shadowOf(rule.activity).nextStartedActivity.dataString)
        rule.onNodeWithText("Ligar").performSemanticsAction(SemanticsActions.OnClick)
        val dial = shadowOf(rule.activity).nextStartedActivity
        // The dialer gets ACTION_DIAL with the client's phone as a tel: URI, so nothing is called
        // without the user.
        assertEquals(Intent.ACTION_DIAL to "tel:9232345566", dial.action to dial.dataString)
    }
}
