package com.example.jobs.order

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import com.example.MainActivity
import com.example.testing.StubProcess
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

typealias AppRule = AndroidComposeTestRule<*, MainActivity>

/**
 * The technician's phone, written as digits the way the seed has it.
 */
const val ANA = "92991110001"

/** Waits for [matcher]; on a timeout prints what the screen shows. */
fun AppRule.see(matcher: SemanticsMatcher) {
    // On a timeout, every root's tree is printed, dialogs included, and then the original error is
    // thrown again.
    try {
        waitUntil(30_000) {
            // This runs on every poll, since a dialog can open at any point while waiting.
            relayoutDialogs()
            onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        }
    } catch (e: Throwable) {
        val roots = onAllNodes(isRoot())
        for (i in 0 until roots.fetchSemanticsNodes().size) println(roots[i].printToString())
        throw e
    }
}

/**
 * Coroutines of the screen's scope resume off the main thread under the test clock, and a dialog's window then misses
 * the layout it asked for: the test asks for it again and lets the looper's next frame run.
 */
fun relayoutDialogs() {
    fun relayout(view: View) {
        view.forceLayout()
        view.requestLayout()
        if (view is ViewGroup) for (i in 0 until view.childCount) relayout(view.getChildAt(i))
    }
    ShadowDialog.getShownDialogs().forEach { dialog -> dialog.window?.decorView?.let { relayout(it) } }
    // 20 ms of looper time lets the next frame run and take the new layout.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
}

fun AppRule.seeText(text: String) = see(hasText(text))

/** Opens an order from Minhas OS by its row. */
fun AppRule.openOrder(os: String) {
    // Waits for the row, then opens it; the title confirms the order's screen is the one showing.
    seeText("OS $os")
    onNodeWithText("OS $os").performSemanticsAction(SemanticsActions.OnClick)
    see(hasTestTag("top_bar_title") and hasText("OS $os"))
}

/** Clicks through the node's action, as a tap would, so a snackbar over the bottom of the screen doesn't take it. */
fun AppRule.click(tag: String) {
    see(hasTestTag(tag))
    onNodeWithTag(tag).performSemanticsAction(SemanticsActions.OnClick)
}

fun AppRule.type(tag: String, text: String) {
    see(hasTestTag(tag))
    // performScrollTo fails on a node with no scrollable ancestor, so it is called only when there
    // is one.
    if (onAllNodes(hasTestTag(tag) and hasAnyAncestor(hasScrollAction())).fetchSemanticsNodes().isNotEmpty()) onNodeWithTag(tag).performScrollTo()
    onNodeWithTag(tag).performTextInput(text)
}

/** Picks a JPEG from the gallery on the photo card [prefix], answering the picker as the system would. */
fun AppRule.pickPhoto(prefix: String) {
    // A real 64×48 JPEG, so that decoding the picked image works; the file is deleted when the JVM
    // exits.
    val file = File.createTempFile("foto", ".jpg").apply {
        deleteOnExit()
        ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", this)
    }
    click("${prefix}_gallery")
    val shadow = shadowOf(activity)
    // Takes every started activity until none is left and keeps the last picker request; this
    // throws if no picker was started.
    val request = generateSequence { shadow.nextStartedActivityForResult }.last { it.intent.action == Intent.ACTION_GET_CONTENT }
    shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    see(hasTestTag("${prefix}_preview"))
}

@Suppress("UNCHECKED_CAST")
fun StubProcess.orderFields(os: String) = order(os)["order"] as Map<String, Any?>

@Suppress("UNCHECKED_CAST")
fun StubProcess.eventTypes(os: String) = (order(os)["events"] as List<Map<String, Any?>>).map { it["tipo"] }

/** Waits for [condition] on the stub's side while the app's main thread keeps running. */
fun AppRule.awaitStub(condition: () -> Boolean) = waitUntil(30_000) {
    // Runs the work posted to the main thread between polls, so the app's callbacks keep moving
    // on.
    shadowOf(Looper.getMainLooper()).idle()
    condition()
}

/** Waits until the stub holds the order in [estado]. */
fun AppRule.awaitEstado(stub: StubProcess, os: String, estado: String) = awaitStub { stub.orderFields(os)["estado"] == estado }
