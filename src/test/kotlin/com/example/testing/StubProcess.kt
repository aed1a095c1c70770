package com.example.testing

import com.squareup.moshi.Moshi
import java.io.File
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import org.junit.rules.ExternalResource

/**
 * Runs the Gestão backend stand-in (stubs/GestaoStub.kt) as its own java process for a test class, and acts as the
 * backoffice through its /_admin/ endpoints. Use it as a JUnit4 rule:
 *
 *     companion object { @JvmField @ClassRule val stub = StubProcess() }
 *
 * or call start()/stop() from @BeforeClass/@AfterClass. The app's JVM must resolve api-hml.fieldservice.example to
 * 127.0.0.1 (-Djdk.net.hosts.file) and trust the stub's certificate (javax.net.ssl.trustStore), as surefire sets. The
 * admin calls go over plain HTTP to a second local port: the JDK's own TLS fails inside the Robolectric sandbox.
 */
class StubProcess(private val seed: String? = null, val port: Int = 443) : ExternalResource() {
    private var process: Process? = null
    /** Every line the stub printed, in order ("STUB READY", "WHATSAPP <phone> <code>", "HTTP <method> <path> <status>"). */
    val output = CopyOnWriteArrayList<String>()
    /**
     * How many codes have already been returned, per phone.
     */
    private val otpsTaken = HashMap<String, Int>()
    /**
     * Binding port 0 gets a free port from the OS; the socket is closed and the number is passed
     * to the stub.
     */
    private val adminPort = ServerSocket(0).use { it.localPort }
    /**
     * The Any adapter gives maps, lists, strings, booleans and Doubles for JSON numbers.
     */
    private val json = Moshi.Builder().build().adapter(Any::class.java)

    override fun before() = start()
    override fun after() = stop()

    fun start() {
        check(process == null) { "stub already started" }
        // Test classes first, then the dependencies listed in the classpath file the build writes.
        val classpath = "target/test-classes" + File.pathSeparator + File("target/stub/classpath.txt").readText().trim()
        val command = mutableListOf(File(System.getProperty("java.home"), "bin/java").path, "-cp", classpath, "stubs.GestaoStubKt",
            "--port=$port", "--admin-port=$adminPort", "--keystore=target/stub/keystore.p12", "--control=stdin")
        if (seed != null) command += "--seed=$seed"
        // stderr is merged into stdout, so errors also land in [output].
        val p = ProcessBuilder(command).redirectErrorStream(true).start()
        process = p
        Thread {
            // A daemon thread, so a stub that never closes its output can't keep the test JVM
            // alive.
            p.inputStream.bufferedReader().forEachLine { output += it; println("[stub] $it") }
        }.apply { isDaemon = true }.start()
        awaitLine("STUB READY", 0)
    }

    fun stop() {
        val p = process ?: return
        // Cleared first, so a second call to stop does nothing.
        process = null
        // Closing stdin is the first way to end the process; destroy and then destroyForcibly
        // follow, each after 5 s.
        runCatching { p.outputStream.close() }
        if (!p.waitFor(5, TimeUnit.SECONDS)) {
            p.destroy()
            if (!p.waitFor(5, TimeUnit.SECONDS)) p.destroyForcibly().waitFor()
        }
    }

    /** Stops listening (connections are refused) while the stub keeps its state. */
    fun goDown() = control("down", "STUB DOWN")

    /** Listens again after [goDown], with the same state. */
    fun comeBack() = control("up", "STUB READY")

    private fun control(command: String, answer: String) {
        val p = checkNotNull(process) { "stub not started" }
        // Only lines after the command count, so comeBack doesn't match the "STUB READY" printed
        // at start.
        val from = output.size
        p.outputStream.write("$command\n".toByteArray())
        p.outputStream.flush()
        awaitLine(answer, from)
    }

    private fun awaitLine(prefix: String, from: Int, timeoutMs: Long = 30_000): String {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            // Returns the first line at or after [from] that starts with [prefix].
            output.drop(from).firstOrNull { it.startsWith(prefix) }?.let { return it }
            val p = process
            // A stub that has exited fails at once, with everything it printed.
            if (p != null && !p.isAlive) throw IllegalStateException("stub exited (${p.exitValue()}):\n" + output.joinToString("\n"))
            Thread.sleep(50)
        }
        throw IllegalStateException("no \"$prefix\" from the stub in $timeoutMs ms:\n" + output.joinToString("\n"))
    }

    /**
     * The code of the next WhatsApp message logged for [phone] (digits as in the seed) that this helper has not
     * returned yet, waiting for it to be sent. Call it after the app asked for a code.
     */
    fun awaitOtp(phone: String, timeoutMs: Long = 15_000): String {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            val codes = output.filter { it.startsWith("WHATSAPP $phone ") }.map { it.substringAfterLast(' ') }
            val taken = otpsTaken[phone] ?: 0
            // Example: with two codes logged and one already taken, the second is returned and the
            // count becomes 2.
            if (codes.size > taken) {
                otpsTaken[phone] = codes.size
                return codes.last()
            }
            check(System.currentTimeMillis() < deadline) { "no WhatsApp code logged for $phone" }
            Thread.sleep(50)
        }
    }

    /** Calls an /_admin/ endpoint and returns the parsed JSON answer; a status other than 2xx fails the test. */
    fun admin(method: String, path: String, body: Map<String, Any?>? = null): Any? {
        val connection = URL("http://127.0.0.1:$adminPort/_admin/" + path.removePrefix("/")).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            connection.connectTimeout = 10_000
            connection.readTimeout = 20_000
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(json.toJson(body).toByteArray()) }
            }
            val code = connection.responseCode
            // Statuses from 400 up put their body on errorStream, which can be null; that gives an
            // empty text.
            val text = (if (code < 400) connection.inputStream else connection.errorStream)?.use { String(it.readBytes()) }.orEmpty()
            if (code !in 200..299) throw AssertionError("stub admin $method $path: HTTP $code $text")
            // An empty answer gives null.
            return if (text.isBlank()) null else json.fromJson(text)
        } finally {
            connection.disconnect()
        }
    }

    /** status: "autorizado", "pendente" or "bloqueado" — applied to the devices this technician has registered. */
    fun setDeviceStatus(phone: String, status: String, reason: String? = null) =
        admin("POST", "device", mapOf("phone" to phone, "status" to status, "reason" to reason))

    /** Changes what the backoffice grants: keys modulos_visiveis, recursos, role, modulos_permitidos, permissions, device_status. */
    fun setTecnico(phone: String, changes: Map<String, Any?>) = admin("POST", "tecnico", mapOf("phone" to phone) + changes)

    /**
     * The same endpoint as liberar; the paralisado flag sets or lifts the hold.
     */
    fun paralisar(os: String, motivo: String) = admin("POST", "orders/$os/paralisacao", mapOf("paralisado" to true, "motivo" to motivo))

    fun liberar(os: String) = admin("POST", "orders/$os/paralisacao", mapOf("paralisado" to false))

    /** A backoffice message on the order's latest support ticket; status "fechado" also closes the ticket. */
    fun backofficeMessage(os: String, text: String, senderNome: String = "Backoffice N2", status: String? = null) =
        admin("POST", "orders/$os/chat", mapOf("text" to text, "sender_nome" to senderNome, "status" to status))

    /** The order as the stub holds it: order, execucao, events, fotos, finalizacao, result_code, chamados (with messages). */
    @Suppress("UNCHECKED_CAST")
    fun order(os: String): Map<String, Any?> = admin("GET", "orders/$os") as Map<String, Any?>

    /**
     * The pings the stub received for [phone].
     */
    @Suppress("UNCHECKED_CAST")
    fun telemetry(phone: String): List<Map<String, Any?>> =
        (admin("GET", "telemetry?phone=$phone") as Map<String, Any?>)["pings"] as List<Map<String, Any?>>

    /** Makes the portal's order cache [seconds] old (stale past the seed's cache_stale_after_seconds). */
    fun setCacheAge(seconds: Long) = admin("POST", "cache", mapOf("age_seconds" to seconds))
}
