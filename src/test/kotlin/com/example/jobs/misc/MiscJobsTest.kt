/*
 * Covers several smaller MainActivity flows against one class-wide StubProcess: the CleidIA chat,
 * completed orders, a driver's deliveries, settings (theme, sync, logout), GPS tracking with its
 * telemetry, and notification extras. The device rule runs inside AppHost and before the compose
 * rule, so permissions and the location provider are set up before the activity starts. Helpers
 * open drawer sections and wait for snackbars that would cover bottom buttons. fix builds the GPS
 * Location objects that both the device setup and the tracking test feed to the shadow
 * LocationManager.
 */
package com.example.jobs.misc

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.example.MainActivity
import com.example.testing.AppHost
import com.example.testing.StubProcess
import com.example.testing.deliver
import com.example.testing.logIn
import com.example.testing.waitFor
import com.example.ui.theme.AmzTema
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** CleidIA, OS concluídas, Entregas, Dados do técnico, tracking/telemetry and the notification deep link, through MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen: the drawer shows all its items
class MiscJobsTest {
    companion object {
        @JvmField @ClassRule val stub = StubProcess()
        const val ANA = "92991110001"
        const val DIEGO = "92991110004"
        /**
         * Matches a whole stub log line for a successful GET of any path ending in /orders; the
         * sync check counts such lines before and after the tap.
         */
        val ordersFetch = Regex("HTTP GET \\S*/orders 200")
    }

    /** The device's part before the app starts: permissions granted, GPS on, yesterday's last position cached 90 km away. */
    private val device = object : ExternalResource() {
        // Runs before the activity launches, because this rule sits between AppHost and the
        // compose rule in the chain.
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS)
            val gps = shadowOf(app.getSystemService(LocationManager::class.java))
            gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            // 86_400_000 ms is 24 hours before now.
            gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(-3.9000, -60.0230, System.currentTimeMillis() - 86_400_000))
        }
    }

    val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule val chain: RuleChain = RuleChain.outerRule(AppHost()).around(device).around(rule)

    /**
     * Matches the top bar's title node, so a check confirms which screen is open and not just that
     * some text is visible.
     */
    private fun title(text: String) = hasTestTag("top_bar_title") and hasText(text)

    /** A snackbar (the login's "N OS(s) ativa(s) sincronizada(s)" by default) covers the bottom of the screen until it goes. */
    private fun awaitSnackbarGone(text: String = "sincronizada(s)") = rule.waitUntil(20_000) {
        // Searches the unmerged tree by substring, so the snackbar's full sentence matches
        // whatever its count is.
        rule.onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isEmpty()
    }

    private fun openSection(drawerTag: String) {
        // Each drawer tap is followed by waitForIdle, so the drawer is open before its item is
        // clicked and the section has composed before the caller goes on.
        rule.onNodeWithTag("top_bar_navigation").performClick()
        rule.waitForIdle()
        rule.onNodeWithTag(drawerTag, useUnmergedTree = true).performClick()
        rule.waitForIdle()
    }

    @Test
    fun cleidIaAnswersAFaultForTheChosenOrderAndOpensIt() {
        rule.logIn(stub, ANA)
        openSection("drawer_item_cleidia")
        rule.waitFor(hasText("OS 458812"))
        rule.onNodeWithText("OS 458812").performClick()
        rule.waitFor(hasText("HP LaserJet Pro M428fdw"))

        rule.onNodeWithTag("cleidia_input").performTextInput("erro 50.4 fusor")
        // Waits for the login snackbar to go before tapping send, which sits at the bottom of the
        // screen.
        awaitSnackbarGone()
        rule.onNodeWithTag("cleidia_enviar").performClick()
        rule.waitFor(hasText("Diagnóstico de Fusor — HP LaserJet Pro M428fdw", substring = true))
        // The question must still be in the message list, alongside the diagnosis that answers it.
        rule.onNode(hasText("erro 50.4 fusor") and hasAnyAncestor(hasTestTag("cleidia_messages")), useUnmergedTree = true).assertExists()

        rule.onNodeWithTag("cleidia_abrir_os").performClick()
        rule.waitFor(title("OS 458812"))
    }

    @Test
    fun completedOrderShowsItsClosingTimeAndOpensItsSummary() {
        rule.logIn(stub, ANA)
        openSection("drawer_item_os_concluidas")
        rule.waitFor(hasText("457990"))
        // The closing time depends on when the stub closed the order, so the matcher accepts any
        // text of the form "Concluída às" followed by two digits, a colon and two digits.
        rule.waitFor(SemanticsMatcher("Concluída às HH:mm") { node ->
            node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { Regex("Concluída às \\d\\d:\\d\\d").matches(it.text) }
        })
        rule.onNodeWithText("457990").performClick()
        rule.waitFor(title("OS 457990"))
        rule.waitFor(hasTestTag("button_back_to_order_list"))
    }

    @Test
    fun driverLandsOnHisDeliveriesAndOpensOne() {
        rule.logIn(stub, DIEGO)
        // Diego has no Minhas OS: the app falls back to Entregas, which lists the stub's delivery orders.
        rule.waitFor(hasText("OS ENT-7740"))
        // Only ENT-7740 is expected in the delivery list; ENT-7731 must not be shown.
        rule.onNodeWithText("OS ENT-7731").assertDoesNotExist()
        rule.onNodeWithText("OS ENT-7740").performClick()
        rule.waitFor(title("OS ENT-7740"))
    }

    @Test
    fun settingsShowTheTechnicianStoreTheThemeSyncAndLogOut() {
        rule.logIn(stub, ANA)
        openSection("drawer_item_settings")
        rule.waitFor(hasText("Ana Souza"))
        rule.onNodeWithText("ana.souza").assertExists()

        try {
            rule.onNodeWithText("Escuro").performClick()
            rule.waitForIdle()
            // The choice must be persisted under "tema" in amz_prefs and applied to the app-wide
            // AmzTema object.
            val prefs = rule.activity.getSharedPreferences("amz_prefs", Context.MODE_PRIVATE)
            assertEquals("escuro", prefs.getString("tema", null))
            assertTrue(AmzTema.escuro)
        } finally {
            // AmzTema is global and outlives the activity, so its mode is put back to "auto" even
            // when an assertion fails.
            AmzTema.modo = "auto"
        }

        // Counts the orders fetches already in the stub's output, so the check after sync can
        // require at least one more.
        val ordersFetched = stub.output.count { ordersFetch.matches(it) }
        awaitSnackbarGone()
        rule.onNodeWithTag("settings_sync").performClick()
        rule.waitFor(hasText("Dados sincronizados com o servidor com sucesso!"))
        assertTrue(stub.output.count { ordersFetch.matches(it) } > ordersFetched)

        awaitSnackbarGone("com sucesso!")
        // Logout sits below the visible area, so the list is scrolled to it first; the phone input
        // proves the app is back at login.
        rule.onNodeWithTag("settings_logout").performScrollTo().performClick()
        rule.waitFor(hasTestTag("input_phone"))
    }

    @Test
    fun positionsMoveTheDistanceAndReachTheStubAsTelemetry() {
        rule.logIn(stub, DIEGO)
        rule.waitFor(hasText("OS ENT-7740"))
        // Telemetry from the login and earlier moves is counted first, so only new pings count as
        // progress.
        val before = stub.telemetry(DIEGO).size
        // The app's tracker reads the Application's LocationManager.
        val gps = shadowOf(ApplicationProvider.getApplicationContext<Application>().getSystemService(LocationManager::class.java))
        val now = System.currentTimeMillis()
        // The two fixes are one minute apart and 0.009° of latitude apart; at about 111 km per
        // degree that is 0.999 km, shown as "1.0 km rodados".
        gps.simulateLocation(fix(-3.0960, -60.0230, now))
        gps.simulateLocation(fix(-3.1050, -60.0230, now + 60_000))
        rule.waitFor(hasText("1.0 km rodados"))
        // Polls for up to 15 s until the stub holds a ping at the second fix's latitude, letting
        // the main looper run between checks.
        val deadline = System.currentTimeMillis() + 15_000
        while (stub.telemetry(DIEGO).none { (it["lat"] as Number).toDouble() == -3.1050 } && System.currentTimeMillis() < deadline) {
            rule.waitForIdle()
            Thread.sleep(200)
        }
        val pings = stub.telemetry(DIEGO)
        // The message prints the pings it got, so a failure shows what did reach the stub.
        assertTrue("pings: $pings", pings.size > before && pings.any { (it["lat"] as Number).toDouble() == -3.1050 })

        rule.onNodeWithTag("simulate_movement").performClick()
        // The simulated movement adds to the distance already recorded, taking it from 1.0 to 1.5
        // km.
        rule.waitFor(hasText("1.5 km rodados"))
        rule.onNodeWithTag("simulate_route_alert").performClick()
        rule.waitFor(hasText("Notificação recebida:", substring = true))
    }

    @Test
    fun notificationExtrasOpenTheirOrderAndUnknownOnesChangeNothing() {
        rule.logIn(stub, ANA)
        rule.waitFor(hasText("OS 458830"))
        // Delivers extras the way a notification tap would; a known order number opens that order.
        rule.deliver("open_os_number" to "458830")
        rule.waitFor(title("OS 458830"))

        rule.deliver("open_os_number" to "000000")
        // An unknown number only shows the error, and the order that was already open stays on
        // screen.
        rule.waitFor(hasText("Não foi possível encontrar a OS", substring = true))
        rule.onNode(title("OS 458830"), useUnmergedTree = true).assertExists()
    }

    private fun fix(lat: Double, lng: Double, at: Long) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat
        longitude = lng
        accuracy = 4f
        time = at
        // elapsedRealtimeNanos is the same millisecond time scaled to nanoseconds, for example
        // 1_000 ms becomes 1_000_000_000 ns, with a 4 m accuracy for every fix.
        elapsedRealtimeNanos = at * 1_000_000
    }
}
