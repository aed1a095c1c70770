/*
 * Drives the Imagem OS screen of MainActivity against a class-wide StubProcess. openOrder logs in,
 * opens the section and scrolls to the order's card. pickPhoto writes a JPEG to the cache
 * directory and returns it through Robolectric as the result of the picker intent the screen
 * launched. send then queues the upload. The tests wait for the queue's status text and read the
 * stub's stored photos through stubPhotos. They check a successful upload and the history, then a
 * refusal from the stub with its retry and discard.
 */
package com.example.jobs.media

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import com.example.MainActivity
import com.example.testing.AppHost
import com.example.testing.StubProcess
import com.example.testing.logIn
import com.example.testing.waitFor
import java.io.File
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Imagem OS through MainActivity: photos from the picker join the WorkManager queue and reach the stub. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ImagemOsJobTest {
    companion object {
        @JvmField @ClassRule val stub = StubProcess()
        const val ANA = "92991110001"
        /**
         * These are the modules a technician sees in the normal case; the refusal test removes
         * "imagem_os" from this list to make the stub turn uploads away, then restores it.
         */
        val MODULOS = listOf("minhas_os", "entregador_os", "imagem_os", "almoxarifado", "cleidia", "os_concluidas")
    }

    // Effects resume on the main thread, as on a device (the test rule's own dispatcher would resume them on OkHttp's).
    val rule = createAndroidComposeRule<MainActivity>(Dispatchers.Main)

    /**
     * AppHost is the outer rule, so it is set up before the activity launches and torn down after
     * it.
     */
    @get:Rule val chain: RuleChain = RuleChain.outerRule(AppHost()).around(rule)

    /** A tap through the node's click action, so a snackbar over the bottom of the screen doesn't take it. */
    private fun SemanticsNodeInteraction.tap() = performSemanticsAction(SemanticsActions.OnClick)

    private fun openOrder(os: String) {
        rule.logIn(stub, ANA)
        rule.onNodeWithTag("top_bar_navigation").tap()
        rule.waitForIdle()
        rule.onNodeWithTag("drawer_item_imagem_os", useUnmergedTree = true).tap()
        rule.waitFor(hasTestTag("imagem_os_list"))
        // performScrollToNode throws while the card isn't in the list yet, so each failed attempt
        // is caught and retried for up to 30 s until the scroll succeeds.
        rule.waitUntil(30_000) { runCatching { rule.onNodeWithTag("imagem_os_list").performScrollToNode(hasTestTag("imagem_os_card_$os")) }.isSuccess }
        rule.onNodeWithTag("imagem_os_card_$os").tap()
        rule.waitFor(hasTestTag("imagem_os_escolher"))
    }

    /** Answers the picker the screen launches with a JPEG file, as the gallery app would. */
    private fun pickPhoto(name: String) {
        rule.onNodeWithTag("imagem_os_escolher").tap()
        rule.waitForIdle()
        // A 40×30 solid-blue JPEG at quality 90, written under the activity's cache directory so a
        // file URI can point to it.
        val file = File(rule.activity.cacheDir, "$name.jpg")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Takes the intent the tap launched for a result; it must be a GET_CONTENT picker, or the
        // assertion fails before any result is sent.
        val launched = shadowOf(rule.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, launched.intent.action)
        // Returns RESULT_OK with the file URI as data, the same shape a gallery app's answer has.
        shadowOf(rule.activity).receiveResult(launched.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The button's count confirms that the screen accepted exactly one photo.
        rule.waitFor(hasText("Escolher fotos (1)"))
    }

    private fun send(description: String) {
        // With an empty description nothing is typed, so the field stays blank and the stub can
        // refuse the photo for lacking one.
        if (description.isNotEmpty()) rule.onNodeWithTag("imagem_os_descricao").performTextInput(description)
        rule.onNodeWithTag("imagem_os_enviar").tap()
    }

    @Suppress("UNCHECKED_CAST")
    private fun stubPhotos(os: String) = stub.order(os)["fotos"] as List<Map<String, Any?>>

    @Test
    fun photoIsUploadedByTheQueueAndListedInTheHistory() {
        openOrder("458812")
        rule.onNodeWithText("Equipamento").tap()
        pickPhoto("painel")
        send("Painel da impressora")

        // Up to 60 s, because the upload runs through the WorkManager queue rather than directly
        // from the tap.
        rule.waitFor(hasText("Concluída"), 60_000)
        val foto = stubPhotos("458812").single()
        // The chip chosen as "Equipamento" reaches the stub as the lower-case tipo "equipamento",
        // together with the typed description.
        assertEquals(listOf("Painel da impressora", "equipamento"), listOf(foto["description"], foto["tipo"]))
        // The history (GET photos) lists the stub's photo.
        rule.waitFor(hasTestTag("imagem_os_foto_${foto["id"]}") and hasAnyDescendant(hasText("Painel da impressora", substring = true)))

        // Limpar clears the finished entries from the queue view, while the history entry, keyed
        // by the stub's photo id, stays.
        rule.onNodeWithTag("imagem_os_limpar").tap()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Concluída").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithTag("imagem_os_foto_${foto["id"]}").assertExists()
    }

    @Test
    fun refusedPhotoShowsTheStubsReasonAndCanBeRetriedOrDiscarded() {
        openOrder("458830")
        // With "imagem_os" gone from the technician's visible modules, the stub refuses this
        // order's upload; the finally block restores the list even if the wait fails.
        stub.setTecnico(ANA, mapOf("modulos_visiveis" to MODULOS - "imagem_os"))
        try {
            pickPhoto("bandeja")
            send("Bandeja 2")
            rule.waitFor(hasText("Acesso negado ao envio de fotos nesta OS."), 60_000)
        } finally {
            stub.setTecnico(ANA, mapOf("modulos_visiveis" to MODULOS))
        }
        // Retrying happens after access is restored, so the same queued photo is sent again and
        // this time accepted.
        rule.onNodeWithText("Reenviar").tap()
        rule.waitFor(hasText("Concluída"), 60_000)
        assertEquals(listOf("Bandeja 2"), stubPhotos("458830").map { it["description"] })

        // Without a description the stub refuses it (sem_descricao); discarding drops it from the queue.
        pickPhoto("sem_descricao")
        send("")
        rule.waitFor(hasText("Descrição obrigatória não informada."), 60_000)
        rule.onNodeWithText("Descartar").tap()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Descrição obrigatória não informada.").fetchSemanticsNodes().isEmpty() }
        // Still one photo: the discarded one never reached the stub.
        assertEquals(1, stubPhotos("458830").size)
    }
}
