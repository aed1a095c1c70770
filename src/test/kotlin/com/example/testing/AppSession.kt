package com.example.testing

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput

/** Waits until a node matching [matcher] shows (unmerged tree). */
fun ComposeTestRule.waitFor(matcher: SemanticsMatcher, timeoutMs: Long = 30_000) =
    waitUntil(timeoutMs) { onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

/** Logs in through the login screen as a technician does: phone → WhatsApp code (the stub logs it) → Entrar. */
fun ComposeTestRule.logIn(stub: StubProcess, phone: String) {
    waitFor(hasTestTag("input_phone"))
    onNodeWithTag("input_phone").performTextInput(phone)
    onNodeWithTag("btn_request_otp").performClick()
    // Called only after the request, so the code returned is the one sent for this login.
    val code = stub.awaitOtp(phone)
    waitFor(hasTestTag("input_otp"))
    onNodeWithTag("input_otp").performTextInput(code)
    onNodeWithTag("btn_verify_otp").performClick()
    // The drawer item shows only once the session is open.
    waitFor(hasTestTag("drawer_item_settings"))
}

/**
 * Hands the running activity a notification's Intent as the system does for FLAG_ACTIVITY_SINGLE_TOP. The Intent keeps the
 * launch Intent's action and component (ActivityScenario tells its activity by them) and carries only [extras].
 */
fun AndroidComposeTestRule<*, out ComponentActivity>.deliver(vararg extras: Pair<String, String>) = runOnIdle {
    // replaceExtras drops the launch Intent's extras, so only [extras] reach onNewIntent.
    val next = Intent(activity.intent).apply { replaceExtras(Bundle().apply { extras.forEach { (k, v) -> putString(k, v) } }) }
    // onNewIntent is protected, so it is called through reflection; runOnIdle runs it on the main
    // thread.
    android.app.Activity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }
        .invoke(activity, next)
}
