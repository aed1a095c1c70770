/*
 * Runs MainActivity under Robolectric against the stub backend. Each test logs in a seeded phone
 * and then reads the drawer and the order list by test tag and text. The stub is a class rule
 * shared by every test, so a test that changes a technician on it restores that change in a
 * finally block. AppHost is the outer rule and is set up before the activity launches.
 */
package com.example

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import com.example.testing.AppHost
import com.example.testing.StubProcess
import com.example.testing.logIn
import com.example.testing.waitFor
import org.junit.ClassRule
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app as MainActivity starts it, against the stub backend process. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    companion object {
        @JvmField @ClassRule val stub = StubProcess()
    }

    /**
     * This rule has no annotation of its own and runs only inside the chain below, so AppHost
     * wraps the activity and the rule is applied once.
     */
    val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule val chain: RuleChain = RuleChain.outerRule(AppHost()).around(rule)

    @Test
    fun logInShowsTheModulesTheBackofficeReleases() {
        rule.logIn(stub, "92991110004")
        // Diego's modules: entregador_os, imagem_os, os_concluidas.
        rule.waitFor(hasTestTag("drawer_item_entregador_os"))
        // useUnmergedTree lets the lookup find a tag on a node that Compose merges into its
        // parent's semantics.
        rule.onNodeWithTag("drawer_item_imagem_os", useUnmergedTree = true).assertExists()
        rule.onNodeWithTag("drawer_item_os_concluidas", useUnmergedTree = true).assertExists()
        rule.onNodeWithTag("drawer_item_minhas_os", useUnmergedTree = true).assertDoesNotExist()
        rule.onNodeWithTag("drawer_item_almoxarifado", useUnmergedTree = true).assertDoesNotExist()
    }

    @Test
    fun minhasOsListsTheActivePrinterOrders() {
        rule.logIn(stub, "92991110001")
        rule.waitFor(hasText("OS 458812"))
        rule.onNodeWithText("OS 458812").assertIsDisplayed()
        // assertExists passes even if this order is scrolled out of view, unlike the
        // assertIsDisplayed check above.
        rule.onNodeWithText("OS 458830").assertExists()
    }

    @Test
    fun modulesTurnedOffShowTheEmptyStateUntilRetry() {
        val phone = "92991110001"
        val modules = listOf("minhas_os", "entregador_os", "imagem_os", "almoxarifado", "cleidia", "os_concluidas")
        rule.logIn(stub, phone)
        rule.waitFor(hasTestTag("drawer_item_minhas_os"))
        try {
            stub.setTecnico(phone, mapOf("modulos_visiveis" to emptyList<String>()))
            // Permissions are fetched again on resume.
            rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
            rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
            rule.waitFor(hasText("Nenhum módulo liberado"))
            rule.onNodeWithTag("drawer_item_minhas_os", useUnmergedTree = true).assertDoesNotExist()

            stub.setTecnico(phone, mapOf("modulos_visiveis" to modules))
            rule.onNodeWithText("Tentar novamente").performClick()
            rule.waitFor(hasTestTag("drawer_item_minhas_os"))
            rule.onNodeWithText("Nenhum módulo liberado").assertDoesNotExist()
        } finally {
            // This runs even when an assertion fails, so later tests on the shared stub still see
            // all six modules.
            stub.setTecnico(phone, mapOf("modulos_visiveis" to modules))
        }
    }
}
