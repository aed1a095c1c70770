/*
 * Drives the Almoxarifado screen of MainActivity against one StubProcess shared by the class. Each
 * test logs in and opens the drawer section, then picks a queued card and reaches the signing form
 * through openSigning. The first test fills the name and signature, confirms, and checks the
 * receipt image under the second segment. The second test checks when Confirmar turns enabled,
 * then has the repository withdraw the same card first, so the screen's own confirm meets a card
 * that is already gone. AppHost wraps the compose rule, so it starts before the activity and ends
 * after it.
 */
package com.example.jobs.media

import android.graphics.Bitmap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.lifecycle.ViewModelProvider
import com.example.MainActivity
import com.example.data.remote.AlmoxRetiradaRequestDto
import com.example.testing.AppHost
import com.example.testing.StubProcess
import com.example.testing.logIn
import com.example.testing.waitFor
import com.example.ui.viewmodel.FieldServiceViewModel
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Almoxarifado through MainActivity (a landscape screen, as the module locks it): sign and register a withdrawal. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1024dp-h768dp-land")
class AlmoxarifadoJobTest {
    companion object {
        @JvmField @ClassRule val stub = StubProcess()
    }

    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * The outer rule runs first and finishes last, so AppHost is in place before MainActivity
     * launches and is torn down only after it closes.
     */
    @get:Rule val chain: RuleChain = RuleChain.outerRule(AppHost()).around(rule)

    /** A tap through the node's click action, so a snackbar over the bottom of the screen doesn't take it. */
    private fun SemanticsNodeInteraction.tap() = performSemanticsAction(SemanticsActions.OnClick)

    /** Opens the card's signing from the queue; [queuedAt] is the time its row is to show, to the minute. */
    private fun openSigning(card: String, queuedAt: String? = null) {
        rule.logIn(stub, "92991110001")
        rule.onNodeWithTag("top_bar_navigation").tap()
        rule.waitForIdle()
        rule.onNodeWithTag("drawer_item_almoxarifado", useUnmergedTree = true).tap()
        // The row appears only once the queue has loaded from the stub, so the test waits for it
        // before doing any checks or taps.
        rule.waitFor(hasTestTag("almox_linha_$card"))
        queuedAt?.let {
            // The instant is formatted in the JVM's default time zone to hours and minutes, the
            // way the row shows it, so seconds and fractions of the stub's time don't affect the
            // match.
            val hora = SimpleDateFormat("HH:mm").format(Date.from(Instant.parse(it)))
            // The text sits inside the row's merged node, so the unmerged tree is searched for a
            // text node with that row as an ancestor.
            rule.onNode(hasText(hora) and hasAnyAncestor(hasTestTag("almox_linha_$card")), useUnmergedTree = true).assertExists()
        }
        rule.onNodeWithTag("almox_linha_$card").tap()
        rule.onNodeWithTag("almox_registrar_retirada").tap()
        rule.waitFor(hasTestTag("almox_assinatura"))
    }

    /**
     * Draws one stroke from 20% to 80% of the canvas width and from mid-height up to 40%, over 300
     * ms; on a 400×200 canvas that is (80,100) to (320,80), so the stroke stays inside the canvas.
     */
    private fun sign() = rule.onNodeWithTag("almox_assinatura").performTouchInput {
        swipe(Offset(width * 0.2f, height * 0.5f), Offset(width * 0.8f, height * 0.4f), 300)
    }

    @Test
    fun signedWithdrawalMovesToRetiradosWithItsSignature() {
        // The stub sends this card's time with microseconds: 2026-12-11T15:00:00.987654Z.
        openSigning("alx-301", queuedAt = "2026-12-11T15:00:00Z")
        rule.onNodeWithTag("almox_nome").performTextInput("Carlos Mota")
        sign()
        rule.onNodeWithTag("almox_confirmar").tap()

        // The Registrar button shows again only after the form has closed and the queue is back on
        // screen.
        rule.waitFor(hasTestTag("almox_registrar_retirada"))
        // Index 1 is the second segment, where withdrawn cards are listed.
        rule.onNodeWithTag("segmented_option_1").tap()
        rule.waitFor(hasTestTag("almox_linha_alx-301"))
        rule.onNodeWithTag("almox_linha_alx-301").tap()
        // The receipt shows the PNG the stub stored (GET almoxarifado/retiradas/{id}).
        rule.waitFor(hasContentDescription("Assinatura de Carlos Mota"))
    }

    @Test
    fun confirmWaitsForChoiceNameAndSignatureAndAWithdrawnCardRefreshesTheQueue() {
        openSigning("alx-302")
        val confirmar = rule.onNodeWithTag("almox_confirmar")
        // Typed text is appended, so "Jo" here plus "ão" below make "João": first 2 letters, then
        // 4.
        rule.onNodeWithTag("almox_nome").performTextInput("Jo")
        sign()
        confirmar.assertIsNotEnabled() // FE: Peça / Máquina not chosen
        rule.onNodeWithText("Máquina").tap()
        confirmar.assertIsNotEnabled() // name under 3 letters
        rule.onNodeWithTag("almox_nome").performTextInput("ão")
        confirmar.assertIsEnabled()
        // Limpar wipes the drawn stroke, which disables Confirmar again even though the name and
        // choice are still valid.
        rule.onNodeWithText("Limpar").tap()
        confirmar.assertIsNotEnabled() // no signature
        sign()

        // Meanwhile the card is withdrawn elsewhere: the stub answers ja_retirado.
        val vm = ViewModelProvider(rule.activity)[FieldServiceViewModel::class.java]
        // Builds a blank 8×4 PNG, which is sent below as a base64 data URI like the one the screen
        // produces.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val outro = runBlocking {
            vm.repository.registrarAlmoxRetirada("alx-302", AlmoxRetiradaRequestDto(tipo = "fe", nome = "Outro Técnico",
                assinatura_png = "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()), item = "peca"))
        }
        // This withdrawal must succeed first so that the screen's confirm then hits a card that is
        // already withdrawn.
        assertTrue(outro.isSuccess)
        confirmar.tap()
        rule.waitFor(hasText("Este cartão já foi retirado"))
        rule.onNodeWithTag("almox_voltar").tap()
        // Polls for up to 10 s until the card's row has dropped out of the refreshed queue.
        rule.waitUntil(10_000) { rule.onAllNodesWithTag("almox_linha_alx-302").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithTag("segmented_option_1").tap()
        // The card now appears in the withdrawn segment.
        rule.waitFor(hasTestTag("almox_linha_alx-302"))
    }
}
