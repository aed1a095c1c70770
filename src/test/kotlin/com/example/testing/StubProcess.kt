package com.example.testing

import com.squareup.moshi.Moshi
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.rules.ExternalResource

/**
 * Runs the Gestão backend stand-in (stubs/GestaoStub.kt) as its own java process for a test class, and acts as the
 * backoffice through its /_admin/ endpoints. Use it as a JUnit4 rule:
 *
 *     companion object { @JvmField @ClassRule val stub = StubProcess() }
 *
 * or call start()/stop() from @BeforeClass/@AfterClass. The test JVM must resolve api-hml.fieldservice.example to
 * 127.0.0.1 (-Djdk.net.hosts.file) and trust target/stub/keystore.p12 (javax.net.ssl.trustStore), as surefire sets.
 */
class StubProcess(private val seed: String? = null, val port: Int = 443) : ExternalResource() {
    private var process: Process? = null
    /** Every line the stub printed, in order ("STUB READY", "WHATSAPP <phone> <code>", "HTTP <method> <path> <status>"). */
    val output = CopyOnWriteArrayList<String>()
    private val otpsTaken = HashMap<String, Int>()
    private val http = OkHttpClient.Builder().callTimeout(20, TimeUnit.SECONDS).build()
    private val json = Moshi.Builder().build().adapter(Any::class.java)
    val baseUrl get() = if (port == 443) "https://api-hml.fieldservice.example/" else "https://api-hml.fieldservice.example:$port/"

    override fun before() = start()
    override fun after() = stop()

    fun start() {
        check(process == null) { "stub already started" }
        val classpath = "target/test-classes" + File.pathSeparator + File("target/stub/classpath.txt").readText().trim()
        val command = mutableListOf(File(System.getProperty("java.home"), "bin/java").path, "-cp", classpath, "stubs.GestaoStubKt",
            "--port=$port", "--keystore=target/stub/keystore.p12", "--control=stdin")
        if (seed != null) command += "--seed=$seed"
        val p = ProcessBuilder(command).redirectErrorStream(true).start()
        process = p
        Thread {
            p.inputStream.bufferedReader().forEachLine { output += it; println("[stub] $it") }
        }.apply { isDaemon = true }.start()
        awaitLine("STUB READY", 0)
    }

    fun stop() {
        val p = process ?: return
        process = null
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
        val from = output.size
        p.outputStream.write("$command\n".toByteArray())
        p.outputStream.flush()
        awaitLine(answer, from)
    }

    private fun awaitLine(prefix: String, from: Int, timeoutMs: Long = 30_000): String {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            output.drop(from).firstOrNull { it.startsWith(prefix) }?.let { return it }
            val p = process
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
        val requestBody = body?.let { json.toJson(it).toRequestBody("application/json".toMediaType()) }
        val request = Request.Builder().url(baseUrl + "_admin/" + path.removePrefix("/")).method(method, requestBody).build()
        http.newCall(request).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) throw AssertionError("stub admin $method $path: HTTP ${response.code} $text")
            return if (text.isBlank()) null else json.fromJson(text)
        }
    }

    /** status: "autorizado", "pendente" or "bloqueado" — applied to the devices this technician has registered. */
    fun setDeviceStatus(phone: String, status: String, reason: String? = null) =
        admin("POST", "device", mapOf("phone" to phone, "status" to status, "reason" to reason))

    /** Changes what the backoffice grants: keys modulos_visiveis, recursos, role, modulos_permitidos, permissions, device_status. */
    fun setTecnico(phone: String, changes: Map<String, Any?>) = admin("POST", "tecnico", mapOf("phone" to phone) + changes)

    fun paralisar(os: String, motivo: String) = admin("POST", "orders/$os/paralisacao", mapOf("paralisado" to true, "motivo" to motivo))

    fun liberar(os: String) = admin("POST", "orders/$os/paralisacao", mapOf("paralisado" to false))

    /** A backoffice message on the order's latest support ticket; status "fechado" also closes the ticket. */
    fun backofficeMessage(os: String, text: String, senderNome: String = "Backoffice N2", status: String? = null) =
        admin("POST", "orders/$os/chat", mapOf("text" to text, "sender_nome" to senderNome, "status" to status))

    /** The order as the stub holds it: order, execucao, events, fotos, finalizacao, result_code, chamados (with messages). */
    @Suppress("UNCHECKED_CAST")
    fun order(os: String): Map<String, Any?> = admin("GET", "orders/$os") as Map<String, Any?>

    @Suppress("UNCHECKED_CAST")
    fun telemetry(phone: String): List<Map<String, Any?>> =
        (admin("GET", "telemetry?phone=$phone") as Map<String, Any?>)["pings"] as List<Map<String, Any?>>

    /** Makes the portal's order cache [seconds] old (stale past the seed's cache_stale_after_seconds). */
    fun setCacheAge(seconds: Long) = admin("POST", "cache", mapOf("age_seconds" to seconds))
}
