package com.example.launch

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import com.example.MainActivity
import com.example.testing.AppHost
import com.example.testing.StubProcess
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command's host (tools/start.sh): starts the stub backend, launches MainActivity under Robolectric and
 * prints what the screen shows, as the Compose semantics tree. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    /**
     * A plain field rather than a class rule: as the outermost rule it starts the backend before
     * AppHost and the launch, and stops it last.
     */
    private val stub = StubProcess()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(stub).around(AppHost()).around(compose)

    @Test
    fun start() {
        // Waits until the first composition has settled before printing.
        compose.waitForIdle()
        println("==== MainActivity's screen ====")
        // No depth limit, so the whole tree is printed.
        println(compose.onRoot(useUnmergedTree = true).printToString(maxDepth = Int.MAX_VALUE))
    }
}
