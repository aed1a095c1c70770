/*
 * GestaoStub — a small working stand-in for the Gestão backend (the server behind GestaoApi, base path app/v1/),
 * which can't be had here. It answers only the endpoints GestaoApi declares, with the bodies the app's DTOs read,
 * and keeps its state in memory, seeded from a JSON file (stubs/seed.json by default): technicians and their
 * devices, OTP codes (the WhatsApp message is a "WHATSAPP <phone> <code>" line on stdout), tokens, orders and their
 * execution events, photos (stored and served back), result codes, finalisation, almoxarifado withdrawals, support
 * tickets and messages, telemetry. A few /_admin/ endpoints let tests act as the backoffice.
 *
 * Run alone: java -cp target/test-classes:$(cat target/stub/classpath.txt) stubs.GestaoStubKt \
 *              --port=443 --keystore=target/stub/keystore.p12 --seed=stubs/seed.json
 * (also -Dstub.port / -Dstub.keystore / -Dstub.seed; --admin-port=N also serves /_admin/ over plain HTTP on that port;
 * --control=stdin reads "down"/"up" lines to stop and restart the app's listener while keeping the state, and ends the
 * stub when its input closes). Prints "STUB READY <port>" once it listens on 127.0.0.1.
 */
package stubs

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.security.SecureRandom
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlin.system.exitProcess

typealias JsonMap = MutableMap<String, Any?>

private val jsonAdapter = Moshi.Builder().build().adapter(Any::class.java)
private val random = SecureRandom()
const val PUBLIC_BASE = "https://api-hml.fieldservice.example/"

/** Thrown by a handler to answer at once with this status and JSON body. */
class HttpReply(val status: Int, val body: Any?) : RuntimeException(null, null, false, false)

class Reply(val status: Int, val json: Any?, val bytes: ByteArray? = null, val type: String = "application/json; charset=utf-8")

class Part(val name: String, val filename: String?, val contentType: String?, val data: ByteArray) {
    val text: String get() = String(data, Charsets.UTF_8)
}

class Request(val method: String, val path: List<String>, val query: Map<String, String>,
              val headers: Map<String, String>, val body: ByteArray) {
    fun json(): Map<String, Any?> {
        if (body.isEmpty()) return emptyMap()
        @Suppress("UNCHECKED_CAST")
        return try { jsonAdapter.fromJson(String(body, Charsets.UTF_8)) as? Map<String, Any?> } catch (e: Exception) { null }
            ?: throw HttpReply(400, err("JSON inválido", "json_invalido"))
    }
    fun parts(): List<Part> = parseMultipart(headers["content-type"], body)
}

fun err(message: String?, code: String, vararg extra: Pair<String, Any?>): JsonMap =
    linkedMapOf<String, Any?>().apply { if (message != null) put("error", message); put("code", code); putAll(extra) }

fun now(): String = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()

private fun Map<String, Any?>.s(k: String): String? = (this[k] as? String)?.takeIf { it.isNotBlank() }
@Suppress("UNCHECKED_CAST") private fun Map<String, Any?>.m(k: String): Map<String, Any?>? = this[k] as? Map<String, Any?>
@Suppress("UNCHECKED_CAST") private fun Map<String, Any?>.l(k: String): List<Any?>? = this[k] as? List<Any?>

/** Whole numbers read from JSON come back as Double; keep them integral so Int fields print as 3, not 3.0. */
@Suppress("UNCHECKED_CAST")
fun normalize(v: Any?): Any? = when (v) {
    is Double -> if (v == Math.floor(v) && !v.isInfinite() && Math.abs(v) < 1e15) v.toLong() else v
    is Map<*, *> -> LinkedHashMap<String, Any?>().apply { (v as Map<String, Any?>).forEach { (k, x) -> put(k, normalize(x)) } }
    is List<*> -> v.map { normalize(it) }.toMutableList()
    else -> v
}

private fun deepMerge(base: JsonMap, over: Map<String, Any?>?): JsonMap {
    over?.forEach { (k, v) ->
        val cur = base[k]
        @Suppress("UNCHECKED_CAST")
        base[k] = if (cur is Map<*, *> && v is Map<*, *>) deepMerge(LinkedHashMap(cur as Map<String, Any?>), v as Map<String, Any?>) else v
    }
    return base
}

// ---------------------------------------------------------------- multipart/form-data

private fun indexOf(hay: ByteArray, needle: ByteArray, from: Int): Int {
    var i = from
    while (i <= hay.size - needle.size) {
        var j = 0
        while (j < needle.size && hay[i + j] == needle[j]) j++
        if (j == needle.size) return i
        i++
    }
    return -1
}

fun parseMultipart(contentType: String?, body: ByteArray): List<Part> {
    val bad = HttpReply(400, err("Corpo multipart inválido", "multipart_invalido"))
    val boundary = contentType?.split(";")?.map { it.trim() }?.firstOrNull { it.startsWith("boundary=") }
        ?.removePrefix("boundary=")?.trim('"') ?: throw bad
    val delimiter = "--$boundary".toByteArray(Charsets.ISO_8859_1)
    val nextDelimiter = "\r\n--$boundary".toByteArray(Charsets.ISO_8859_1)
    val parts = mutableListOf<Part>()
    var pos = indexOf(body, delimiter, 0).takeIf { it >= 0 } ?: throw bad
    while (true) {
        pos += delimiter.size
        if (pos + 1 < body.size && body[pos] == '-'.code.toByte() && body[pos + 1] == '-'.code.toByte()) break
        while (pos < body.size && (body[pos] == '\r'.code.toByte() || body[pos] == '\n'.code.toByte())) pos++
        val headerEnd = indexOf(body, "\r\n\r\n".toByteArray(), pos).takeIf { it >= 0 } ?: throw bad
        val headers = String(body, pos, headerEnd - pos, Charsets.UTF_8).split("\r\n")
            .mapNotNull { h -> h.split(":", limit = 2).takeIf { it.size == 2 }?.let { it[0].trim().lowercase() to it[1].trim() } }.toMap()
        val end = indexOf(body, nextDelimiter, headerEnd + 4).takeIf { it >= 0 } ?: throw bad
        val disposition = headers["content-disposition"] ?: throw bad
        val name = Regex("(?:^|;)\\s*name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: throw bad
        val filename = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
        parts += Part(name, filename, headers["content-type"], body.copyOfRange(headerEnd + 4, end))
        pos = end + 2
    }
    return parts
}

// ---------------------------------------------------------------- state

class Tecnico(val id: String, val phone: String, var nome: String, val login: String, var role: String?,
              var modulosPermitidos: List<Any?>?, var permissions: Map<String, Any?>?,
              var modulosVisiveis: List<Any?>, var recursos: Map<String, Any?>,
              var novoDeviceStatus: String, var novoDeviceMotivo: String?) {
    val otpRequests = mutableListOf<Long>()   // unverified OTP requests (epoch ms), for the rate limit
    val telemetry = mutableListOf<Map<String, Any?>>()
    fun has(modulo: String) = modulosVisiveis.contains(modulo)
}

class Device(val id: String, val uid: String, val tecnico: Tecnico, var status: String, var blockReason: String?,
             var authorizedAt: String?, val info: Map<String, Any?>) {
    fun json(): JsonMap = linkedMapOf("device_id" to id, "status" to status, "authorized_at" to authorizedAt, "block_reason" to blockReason)
}

class Otp(val id: String, val tecnico: Tecnico, val code: String, val expiresAt: Long, var attemptsLeft: Int) {
    var used = false
}

class Order(val fields: JsonMap, val tecnico: String, val resumo: Map<String, Any?>?, var resultCode: String?) {
    val os: String get() = fields["os_number"] as String
    val events = mutableListOf<Map<String, Any?>>()
    var finalizacao: Map<String, Any?>? = null
    val paralisado: Boolean get() = fields["paralisado"] == true
}

class Photo(val id: String, val os: String, val kind: String, val tipo: String?, val description: String?,
            val contentType: String, val bytes: ByteArray, val createdAt: String, val tecnicoNome: String,
            val extra: Map<String, Any?>) {
    val url: String get() = "${PUBLIC_BASE}app/v1/media/$id"
}

class Message(val id: String, val senderKind: String, val senderNome: String, val text: String, val createdAt: String,
              val attachmentUrl: String? = null, val attachmentType: String? = null, val attachmentName: String? = null) {
    fun json(): JsonMap = linkedMapOf("id" to id, "sender_kind" to senderKind, "sender_nome" to senderNome, "text" to text,
        "created_at" to createdAt, "attachment_url" to attachmentUrl, "attachment_type" to attachmentType, "attachment_name" to attachmentName)
}

class Ticket(val id: String, val codigo: String, val os: String, val tecnico: Tecnico, val categoria: String,
             val descricao: String, val prioridade: String, val openedAt: String, val extra: Map<String, Any?>) {
    var status = "aberto"
    var closedAt: String? = null
    var seniorNome: String? = null
    var assumidoEm: String? = null
    var readByTecnico = 0
    val messages = mutableListOf<Message>()
    val isOpen: Boolean get() = closedAt == null
}

class GestaoStub(seedText: String) {
    private val lock = Any()
    @Suppress("UNCHECKED_CAST")
    private val seed = normalize(jsonAdapter.fromJson(seedText)) as Map<String, Any?>
    private val config = seed.m("config") ?: emptyMap()
    private val otpTtlMs = ((config["otp_ttl_seconds"] as? Number)?.toLong() ?: 300L) * 1000
    private val otpMaxAttempts = (config["otp_max_attempts"] as? Number)?.toInt() ?: 5
    private val otpMaxRequests = (config["otp_max_requests"] as? Number)?.toInt() ?: 5
    private val staleAfterSeconds = (config["cache_stale_after_seconds"] as? Number)?.toLong() ?: 900L

    private val tecnicos = seed.l("tecnicos").orEmpty().filterIsInstance<Map<String, Any?>>().map { t ->
        Tecnico(t.s("id") ?: t.s("login")!!, digits(t.s("phone")!!), t.s("nome") ?: "", t.s("login")!!, t.s("role"),
            t.l("modulos_permitidos"), t.m("permissions"), t.l("modulos_visiveis") ?: emptyList(), t.m("recursos") ?: emptyMap(),
            t.s("device_status") ?: "pendente", t.s("block_reason"))
    }
    private val resultCodes = seed.m("result_codes") ?: emptyMap()
    private val orders = LinkedHashMap<String, Order>().apply {
        seed.l("orders").orEmpty().filterIsInstance<Map<String, Any?>>().forEach { o ->
            val fields = LinkedHashMap(o).apply { remove("tecnico"); remove("resumo"); remove("result_code") }
            fields.putIfAbsent("estado", "aguardando")
            fields.putIfAbsent("paralisado", false)
            val order = Order(fields, o.s("tecnico")!!, o.m("resumo"), o.s("result_code"))
            put(order.os, order)
        }
    }
    private val almox = seed.l("almoxarifado").orEmpty().filterIsInstance<Map<String, Any?>>().map { LinkedHashMap(it) }
    private val retiradas = LinkedHashMap<String, JsonMap>().apply {
        almox.forEach { card ->
            val r = card.m("retirada") ?: return@forEach
            put(r.s("id")!!, linkedMapOf("id" to r.s("id"), "tipo" to card.s("tipo"), "item" to r.s("item"),
                "retirado_por_nome" to r.s("nome"), "assinatura_png" to r.s("assinatura_png"), "retirado_at" to r.s("retirado_at")))
            card["retirada"] = linkedMapOf("id" to r.s("id"), "nome" to r.s("nome"), "retirado_at" to r.s("retirado_at"), "item" to r.s("item"))
        }
    }

    private val otps = LinkedHashMap<String, Otp>()
    private val devices = mutableListOf<Device>()
    private val tokens = HashMap<String, Device>()
    private val photos = LinkedHashMap<String, Photo>()
    private val tickets = mutableListOf<Ticket>()
    private var portalSyncedAt = Instant.now()
    private var seq = 1000

    private fun nextId(prefix: String) = "$prefix-${++seq}"

    fun handle(req: Request): Reply = synchronized(lock) {
        try {
            val p = req.path
            when {
                p.firstOrNull() == "_admin" -> admin(req, p.drop(1))
                p.size >= 2 && p[0] == "app" && p[1] == "v1" -> api(req, p.drop(2))
                else -> Reply(404, err("Rota não encontrada", "nao_encontrado"))
            }
        } catch (r: HttpReply) {
            Reply(r.status, r.body)
        }
    }

    // ------------------------------------------------------------ app/v1

    private fun api(req: Request, p: List<String>): Reply {
        val m = req.method
        if (m == "POST" && p == listOf("auth", "otp", "request")) return otpRequest(req.json())
        if (m == "POST" && p == listOf("auth", "otp", "verify")) return otpVerify(req.json())

        val token = req.headers["authorization"]?.takeIf { it.startsWith("Bearer ", ignoreCase = true) }?.substring(7)?.trim()
        val device = token?.let { tokens[it] } ?: return Reply(401, err("Sessão inválida ou expirada", "unauthorized"))
        val t = device.tecnico
        if (m == "GET" && p == listOf("me")) return Reply(200, session(device))
        when (device.status) {
            "autorizado" -> {}
            "bloqueado" -> return Reply(403, err(device.blockReason ?: "Aparelho bloqueado pelo backoffice", "device_blocked"))
            else -> return Reply(403, err("Aparelho aguardando autorização do backoffice", "device_pending"))
        }
        return when {
            m == "GET" && p == listOf("permissions") -> Reply(200, permissions(t))
            m == "GET" && p == listOf("orders") -> Reply(200, ordersList(t))
            p.size == 2 && p[0] == "orders" && m == "GET" -> Reply(200, orderDetail(order(t, p[1])))
            p.size == 3 && p[0] == "orders" && p[2] == "eventos" && m == "POST" -> events(order(t, p[1]), req.json())
            p.size == 3 && p[0] == "orders" && p[2] == "fotos" && m == "POST" -> orderPhoto(t, order(t, p[1]), req.parts())
            p.size == 3 && p[0] == "orders" && p[2] == "photos" && m == "GET" -> imagemOsHistory(t, order(t, p[1]))
            p.size == 3 && p[0] == "orders" && p[2] == "photos" && m == "POST" -> imagemOsUpload(t, order(t, p[1]), req.parts())
            p.size == 3 && p[0] == "orders" && p[2] == "result-codes" && m == "GET" -> Reply(200, codesFor(order(t, p[1])))
            p.size == 3 && p[0] == "orders" && p[2] == "finalizar" && m == "POST" -> finalizar(order(t, p[1]), req.json())
            p.size == 2 && p[0] == "media" && m == "GET" -> media(p[1])
            m == "GET" && p == listOf("almoxarifado", "fila") -> almoxFila(t)
            p.size == 3 && p[0] == "almoxarifado" && p[1] == "retiradas" && m == "GET" -> almoxRetirada(t, p[2])
            p.size == 3 && p[0] == "almoxarifado" && p[2] == "retirada" && m == "POST" -> almoxRegistrar(t, p[1], req.json())
            m == "GET" && p == listOf("support") -> Reply(200, mapOf("chamados" to tickets.filter { it.tecnico === t }.map { ticketSummary(it) }))
            m == "POST" && p == listOf("support") -> supportCreate(t, req.json())
            p.size == 3 && p[0] == "support" && p[2] == "messages" && m == "GET" -> Reply(200, ticketMessages(ticket(t, p[1]), markRead = true))
            p.size == 3 && p[0] == "support" && p[2] == "messages" && m == "POST" -> supportSend(t, ticket(t, p[1]), req.json())
            m == "POST" && p == listOf("telemetry") -> telemetry(t, req.json())
            else -> Reply(404, err("Rota não encontrada", "nao_encontrado"))
        }
    }

    private fun digits(s: String) = s.filter { it.isDigit() }.let { if (it.length >= 12 && it.startsWith("55")) it.substring(2) else it }

    private fun masked(phone: String) = if (phone.length >= 10) "(${phone.take(2)}) *****-${phone.takeLast(4)}" else "****${phone.takeLast(2)}"

    private fun userJson(t: Tecnico): JsonMap = linkedMapOf("id" to t.id, "name" to t.nome, "iclass_login" to t.login,
        "phone_masked" to masked(t.phone), "role" to t.role, "modulos_permitidos" to t.modulosPermitidos, "permissions" to t.permissions)

    private fun session(d: Device): JsonMap = linkedMapOf("user" to userJson(d.tecnico), "device" to d.json(),
        "tecnico_nome" to d.tecnico.nome, "regras_globais" to config.m("regras_globais"),
        "ferramentas_desativadas_global" to config.l("ferramentas_desativadas_global"),
        "modulos_visiveis" to d.tecnico.modulosVisiveis, "recursos" to d.tecnico.recursos)

    private fun permissions(t: Tecnico): JsonMap = linkedMapOf("role" to t.role, "modulos_permitidos" to t.modulosPermitidos,
        "permissions" to t.permissions, "regras_globais" to config.m("regras_globais"),
        "modulos_visiveis" to t.modulosVisiveis, "recursos" to t.recursos)

    // Error bodies of the two auth calls carry only a code, so the app shows its own texts for each status.
    private fun otpRequest(body: Map<String, Any?>): Reply {
        val phone = digits(body.s("phone") ?: "")
        if (phone.length < 10) return Reply(400, mapOf("sent" to false, "code" to "telefone_invalido"))
        val t = tecnicos.firstOrNull { it.phone == phone } ?: return Reply(404, mapOf("sent" to false, "code" to "tecnico_nao_encontrado"))
        val nowMs = System.currentTimeMillis()
        t.otpRequests.removeAll { nowMs - it > 5 * 60_000 }
        if (t.otpRequests.size >= otpMaxRequests) return Reply(429, mapOf("sent" to false, "code" to "limite_excedido"))
        t.otpRequests += nowMs
        otps.values.filter { it.tecnico === t }.forEach { it.used = true }
        val otp = Otp(UUID.randomUUID().toString(), t, String.format("%06d", random.nextInt(1_000_000)), nowMs + otpTtlMs, otpMaxAttempts)
        otps[otp.id] = otp
        println("WHATSAPP ${t.phone} ${otp.code}")
        System.out.flush()
        return Reply(200, linkedMapOf("sent" to true, "otp_id" to otp.id, "tecnico_nome" to t.nome,
            "phone_masked" to masked(t.phone), "expires_in" to otpTtlMs / 1000))
    }

    private fun otpVerify(body: Map<String, Any?>): Reply {
        val deviceInfo = body.m("device")
        val uid = deviceInfo?.s("device_uid")
        val code = body.s("code")
        val otp = body.s("otp_id")?.let { otps[it] }
        if (code == null || uid == null || body.s("otp_id") == null) return Reply(400, mapOf("code" to "requisicao_invalida"))
        if (otp == null || otp.used) return Reply(410, mapOf("code" to "codigo_expirado"))
        if (System.currentTimeMillis() > otp.expiresAt) {
            otp.used = true
            return Reply(410, mapOf("code" to "codigo_expirado"))
        }
        if (otp.attemptsLeft <= 0) {
            otp.used = true
            return Reply(429, mapOf("code" to "tentativas_excedidas", "attempts_left" to 0))
        }
        if (code != otp.code) {
            otp.attemptsLeft--
            return Reply(401, mapOf("code" to "codigo_incorreto", "attempts_left" to otp.attemptsLeft))
        }
        otp.used = true
        val t = otp.tecnico
        t.otpRequests.clear()
        val device = devices.firstOrNull { it.uid == uid && it.tecnico === t } ?: Device(nextId("dev"), uid, t, t.novoDeviceStatus,
            t.novoDeviceMotivo.takeIf { t.novoDeviceStatus == "bloqueado" }, now().takeIf { t.novoDeviceStatus == "autorizado" }, deviceInfo.orEmpty())
            .also { devices += it }
        val token = ByteArray(32).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
        tokens[token] = device
        return Reply(200, linkedMapOf<String, Any?>("token" to token, "expires_in_days" to 30).apply { putAll(session(device)) })
    }

    // ------------------------------------------------------------ orders

    private fun order(t: Tecnico, os: String): Order =
        orders[os]?.takeIf { it.tecnico == t.login } ?: throw HttpReply(404, err("OS $os não encontrada para o técnico", "os_nao_encontrada"))

    private val orderKeys = listOf("os_number", "status_id", "status_descricao", "grupo", "estado", "paralisado", "paralisado_motivo",
        "deslocamento_iniciado_at", "atendimento_iniciado_at", "finalizado_at", "cliente_nome", "cliente_codigo", "endereco", "bairro",
        "cidade", "uf", "tipo", "equipamento_descricao", "equipamento_serial", "created_at_iclass", "designada", "raw")
    private val execKeys = listOf("estado", "paralisado", "paralisado_motivo", "deslocamento_iniciado_at", "atendimento_iniciado_at", "finalizado_at")

    private fun execucao(o: Order): JsonMap = execKeys.associateWithTo(LinkedHashMap<String, Any?>()) { o.fields[it] }

    private fun ordersList(t: Tecnico): JsonMap {
        val age = ChronoUnit.SECONDS.between(portalSyncedAt, Instant.now())
        return linkedMapOf("orders" to orders.values.filter { it.tecnico == t.login }.map { o -> orderKeys.associateWithTo(LinkedHashMap<String, Any?>()) { o.fields[it] } },
            "cache" to linkedMapOf("synced_at" to portalSyncedAt.truncatedTo(ChronoUnit.SECONDS).toString(), "age_seconds" to age,
                "stale" to (age > staleAfterSeconds)))
    }

    private fun orderDetail(o: Order): JsonMap {
        val f = o.fields
        val tec = tecnicos.firstOrNull { it.login == o.tecnico }
        val resumo = linkedMapOf<String, Any?>("os_number" to o.os, "tipo_os" to f["tipo"],
            "cliente" to linkedMapOf("codigo" to f["cliente_codigo"], "nome" to f["cliente_nome"]),
            "endereco" to linkedMapOf("completo" to listOfNotNull(f["endereco"], f["bairro"], f["cidade"], f["uf"]).joinToString(", "),
                "bairro" to f["bairro"], "cidade" to f["cidade"], "uf" to f["uf"]),
            "equipamento" to linkedMapOf("descricao" to f["equipamento_descricao"], "serial" to f["equipamento_serial"]),
            "aberta_em" to f["created_at_iclass"],
            "status" to linkedMapOf("id" to f["status_id"], "descricao" to f["status_descricao"]),
            "tecnico" to linkedMapOf("login" to o.tecnico, "nome" to tec?.nome))
        return linkedMapOf("resumo" to deepMerge(resumo, o.resumo), "execucao" to execucao(o), "raw" to f["raw"])
    }

    private val estadoPorEvento = mapOf("deslocamento_iniciado" to "em_deslocamento", "chegada" to "no_local",
        "atendimento_iniciado" to "em_atendimento", "pausado" to "pausado", "retomado" to "em_atendimento",
        "suporte_solicitado" to "em_suporte", "finalizado" to "finalizado")

    private fun paralisada(o: Order): Reply = Reply(409, err("OS paralisada pelo backoffice", "os_paralisada", "ok" to false,
        "motivo" to (o.fields["paralisado_motivo"] ?: "OS paralisada pelo backoffice")))

    /** One event (flat body) or a batch ({eventos:[...]}) on the same URL; a batch is checked whole before any is applied. */
    private fun events(o: Order, body: Map<String, Any?>): Reply {
        @Suppress("UNCHECKED_CAST")
        val list = (body.l("eventos") ?: listOf(body)).map { it as? Map<String, Any?> ?: emptyMap() }
        if (list.isEmpty()) throw HttpReply(400, err("Nenhum evento enviado", "sem_eventos"))
        list.forEach { e ->
            if (e.s("tipo") !in estadoPorEvento) throw HttpReply(400, err("Tipo de evento desconhecido: ${e.s("tipo")}", "tipo_invalido"))
            if (e.s("client_ts") == null) throw HttpReply(400, err("client_ts obrigatório", "client_ts_obrigatorio"))
        }
        if (o.paralisado) return paralisada(o)
        list.forEach { e ->
            val tipo = e.s("tipo")!!
            val ts = e.s("client_ts")!!
            o.events += linkedMapOf("tipo" to tipo, "lat" to e["lat"], "lng" to e["lng"], "accuracy_m" to e["accuracy_m"],
                "client_ts" to ts, "received_at" to now())
            if (o.fields["estado"] != "finalizado") {
                o.fields["estado"] = estadoPorEvento[tipo]
                when (tipo) {
                    "deslocamento_iniciado" -> o.fields.putIfAbsent("deslocamento_iniciado_at", ts)
                    "atendimento_iniciado" -> o.fields.putIfAbsent("atendimento_iniciado_at", ts)
                    "finalizado" -> o.fields.putIfAbsent("finalizado_at", ts)
                }
            }
        }
        return Reply(200, linkedMapOf("ok" to true, "execucao" to execucao(o)))
    }

    private fun codesFor(o: Order): JsonMap {
        val c = resultCodes.m(o.fields["tipo"] as? String ?: "")
        return linkedMapOf("tipo_os" to o.fields["tipo"], "padrao" to c?.s("padrao"), "codes" to (c?.l("codes") ?: emptyList<Any>()))
    }

    private fun finalizar(o: Order, body: Map<String, Any?>): Reply {
        if (o.paralisado) return paralisada(o)
        val rc = body.s("result_code") ?: throw HttpReply(400, err("Código de resultado obrigatório", "result_code_obrigatorio"))
        @Suppress("UNCHECKED_CAST")
        val valid = (codesFor(o)["codes"] as List<Map<String, Any?>>).map { it["codigo"] }
        if (valid.isNotEmpty() && rc !in valid) throw HttpReply(400, err("Código de resultado inválido para a OS", "result_code_invalido"))
        o.finalizacao?.takeIf { it["result_code"] == rc }?.let {
            return Reply(200, linkedMapOf("enfileirado" to true, "outbox_id" to it["outbox_id"], "deduped" to true, "result_code" to rc))
        }
        val outbox = nextId("outbox")
        o.finalizacao = linkedMapOf("outbox_id" to outbox, "result_code" to rc, "comentario" to body["comentario"],
            "lat" to body["lat"], "lng" to body["lng"], "at" to now())
        o.resultCode = rc
        o.fields["estado"] = "finalizado"
        o.fields.putIfAbsent("finalizado_at", now())
        return Reply(200, linkedMapOf("enfileirado" to true, "outbox_id" to outbox, "deduped" to false, "result_code" to rc))
    }

    // ------------------------------------------------------------ photos

    private fun imagePart(parts: List<Part>, name: String?): Part {
        val part = parts.firstOrNull { if (name != null) it.name == name else it.filename != null }
            ?: throw HttpReply(400, err("Arquivo da foto não enviado", "foto_obrigatoria"))
        if (part.contentType?.startsWith("image/") != true || part.data.isEmpty())
            throw HttpReply(415, err("O arquivo não é uma imagem", "formato_invalido"))
        return part
    }

    private fun field(parts: List<Part>, name: String) = parts.firstOrNull { it.name == name && it.filename == null }?.text?.trim()?.takeIf { it.isNotEmpty() }

    private fun orderPhoto(t: Tecnico, o: Order, parts: List<Part>): Reply {
        val etapa = field(parts, "etapa") ?: throw HttpReply(400, err("Etapa obrigatória", "etapa_obrigatoria"))
        val file = imagePart(parts, null)
        val photo = Photo(nextId("foto"), o.os, "etapa", etapa, field(parts, "legenda"), file.contentType!!, file.data, now(), t.nome,
            mapOf("lat" to field(parts, "lat"), "lng" to field(parts, "lng"), "client_ts" to field(parts, "client_ts")))
        photos[photo.id] = photo
        return Reply(200, linkedMapOf("url" to photo.url, "id" to photo.id, "etapa" to etapa))
    }

    private fun imagemOsPhotoJson(p: Photo): JsonMap = linkedMapOf("id" to p.id, "tipo" to (p.tipo ?: "imagem_os"),
        "description" to p.description, "photo_url" to p.url, "created_at" to p.createdAt, "tecnico_nome" to p.tecnicoNome)

    private fun imagemOsHistory(t: Tecnico, o: Order): Reply {
        if (!t.has("imagem_os")) return Reply(403, err("Módulo Imagem OS desativado no Gestão", "modulo_desativado"))
        return Reply(200, linkedMapOf("os_number" to o.os, "photos" to photos.values.filter { it.os == o.os && it.kind == "imagem_os" }.map { imagemOsPhotoJson(it) }))
    }

    private fun imagemOsUpload(t: Tecnico, o: Order, parts: List<Part>): Reply {
        if (!t.has("imagem_os")) return Reply(403, err("Módulo Imagem OS desativado no Gestão", "modulo_desativado"))
        val description = field(parts, "description") ?: return Reply(400, err("A descrição da foto é obrigatória", "sem_descricao"))
        val file = imagePart(parts, "photo")
        val uuid = field(parts, "photo_uuid")
        val photo = photos.values.firstOrNull { uuid != null && it.extra["photo_uuid"] == uuid } ?: Photo(nextId("img"), o.os, "imagem_os",
            field(parts, "tipo") ?: "imagem_os", description, file.contentType!!, file.data, now(), t.nome,
            mapOf("photo_uuid" to uuid, "client_id" to field(parts, "client_id"), "client_ts" to field(parts, "client_ts"),
                "lat" to field(parts, "lat"), "lng" to field(parts, "lng"))).also { photos[it.id] = it }
        val ticket = tickets.lastOrNull { it.os == o.os && it.isOpen }
        if (ticket != null && ticket.messages.none { it.attachmentUrl == photo.url })
            ticket.messages += Message(nextId("msg"), "tecnico", t.nome, description, photo.createdAt, photo.url, "image", "Foto ${o.os}")
        return Reply(200, linkedMapOf("success" to true, "photo_id" to photo.id, "os_number" to o.os, "photo_url" to photo.url,
            "description" to photo.description, "linked_ticket_code" to ticket?.codigo,
            "gestao_status" to if (ticket != null) "vinculado_com_sucesso" else "vinculado_a_os", "created_at" to photo.createdAt))
    }

    private fun media(name: String): Reply {
        val p = photos[name] ?: return Reply(404, err("Arquivo não encontrado", "nao_encontrado"))
        return Reply(200, null, p.bytes, p.contentType)
    }

    // ------------------------------------------------------------ almoxarifado

    private fun almoxFila(t: Tecnico): Reply {
        if (!t.has("almoxarifado")) return Reply(403, err("Módulo Almoxarifado desativado no Gestão", "modulo_desativado"))
        return Reply(200, linkedMapOf("a_retirar" to almox.filter { it["retirada"] == null }, "retirados" to almox.filter { it["retirada"] != null }))
    }

    private fun almoxRetirada(t: Tecnico, rid: String): Reply {
        if (!t.has("almoxarifado")) return Reply(403, err("Módulo Almoxarifado desativado no Gestão", "modulo_desativado"))
        return Reply(200, retiradas[rid] ?: return Reply(404, err("Retirada não encontrada", "retirada_nao_encontrada")))
    }

    private fun almoxRegistrar(t: Tecnico, id: String, body: Map<String, Any?>): Reply {
        if (!t.has("almoxarifado")) return Reply(403, err("Módulo Almoxarifado desativado no Gestão", "modulo_desativado"))
        val card = almox.firstOrNull { it["id"] == id } ?: return Reply(404, err("Cartão não encontrado na fila", "cartao_nao_encontrado"))
        if (card["retirada"] != null) return Reply(409, err("Este cartão já foi retirado", "ja_retirado"))
        val nome = body.s("nome")?.trim() ?: return Reply(400, err("Informe o nome de quem retira", "nome_obrigatorio"))
        val assinatura = body.s("assinatura_png") ?: return Reply(400, err("Assinatura obrigatória", "assinatura_obrigatoria"))
        val png = try { Base64.getMimeDecoder().decode(assinatura.substringAfter("base64,", assinatura)) } catch (e: IllegalArgumentException) { ByteArray(0) }
        if (png.size < 8 || png[0] != 0x89.toByte() || String(png, 1, 3, Charsets.ISO_8859_1) != "PNG")
            return Reply(400, err("Assinatura não é uma imagem PNG", "assinatura_invalida"))
        val item = body.s("item")
        if (card["tipo"] == "fe" && item == null) return Reply(400, err("Informe o que saiu (peça ou máquina)", "item_obrigatorio"))
        val rid = nextId("ret")
        val at = body.s("aparelho_at") ?: now()
        retiradas[rid] = linkedMapOf("id" to rid, "tipo" to (body.s("tipo") ?: card["tipo"]), "item" to item,
            "retirado_por_nome" to nome, "assinatura_png" to assinatura, "retirado_at" to at)
        card["retirada"] = linkedMapOf("id" to rid, "nome" to nome, "retirado_at" to at, "item" to item)
        return Reply(200, linkedMapOf("ok" to true, "os_number" to card["os_number"], "retirada_id" to rid, "retirado_at" to at))
    }

    // ------------------------------------------------------------ support

    private fun ticket(t: Tecnico?, id: String): Ticket =
        tickets.firstOrNull { (it.id == id || it.codigo == id) && (t == null || it.tecnico === t) }
            ?: throw HttpReply(404, err("Chamado não encontrado", "chamado_nao_encontrado"))

    private fun ticketSummary(k: Ticket): JsonMap {
        val last = k.messages.lastOrNull()
        return linkedMapOf("id" to k.id, "codigo" to k.codigo, "status" to k.status, "prioridade" to k.prioridade,
            "titulo" to "${k.categoria} - OS ${k.os}", "os_number" to k.os, "opened_at" to k.openedAt, "created_at" to k.openedAt,
            "closed_at" to k.closedAt, "cliente_nome" to orders[k.os]?.fields?.get("cliente_nome"), "senior_nome" to k.seniorNome,
            "mensagens" to k.messages.size, "backoffice_assumiu" to (k.seniorNome != null),
            "ultima_mensagem_id" to last?.id, "ultima_mensagem_kind" to last?.senderKind, "ultima_mensagem_texto" to last?.text,
            "ultima_mensagem_at" to last?.createdAt,
            "nao_lidas" to k.messages.drop(k.readByTecnico).count { it.senderKind != "tecnico" })
    }

    private fun ticketMessages(k: Ticket, markRead: Boolean): JsonMap {
        if (markRead) k.readByTecnico = k.messages.size
        return linkedMapOf("chamado_id" to k.id, "id" to k.id, "status" to k.status, "backoffice_assumiu" to (k.seniorNome != null),
            "senior_nome" to k.seniorNome, "assumido_em" to k.assumidoEm, "messages" to k.messages.map { it.json() })
    }

    private fun supportCreate(t: Tecnico, body: Map<String, Any?>): Reply {
        val o = order(t, body.s("os_number") ?: throw HttpReply(400, err("OS obrigatória", "os_obrigatoria")))
        val categoria = body.s("categoria") ?: return Reply(400, err("Categoria obrigatória", "categoria_obrigatoria"))
        val descricao = body.s("descricao") ?: return Reply(400, err("Descrição obrigatória", "descricao_obrigatoria"))
        val k = Ticket(nextId("chm"), "SUP-%05d".format(tickets.size + 1), o.os, t, categoria, descricao,
            body.s("prioridade") ?: "normal", now(), body)
        k.messages += Message(nextId("msg"), "tecnico", t.nome, descricao, k.openedAt,
            body.s("foto_url"), body.s("foto_url")?.let { "image" }, body.s("foto_url")?.let { "Foto OS ${o.os}" })
        tickets += k
        return Reply(200, linkedMapOf("id" to k.id, "codigo" to k.codigo, "status" to k.status, "opened_at" to k.openedAt))
    }

    private fun supportSend(t: Tecnico, k: Ticket, body: Map<String, Any?>): Reply {
        if (!k.isOpen) return Reply(409, err("Chamado encerrado", "chamado_fechado"))
        val text = body.s("text") ?: body.s("texto") ?: body.s("mensagem") ?: body.s("message") ?: ""
        val attachment = body.s("attachment_url")
        if (text.isBlank() && attachment == null) return Reply(400, err("Mensagem vazia", "mensagem_vazia"))
        val msg = Message(nextId("msg"), "tecnico", t.nome, text.trim(), now(), attachment, body.s("attachment_type"), body.s("attachment_name"))
        k.messages += msg
        k.readByTecnico = k.messages.size
        return Reply(200, linkedMapOf("id" to msg.id, "created_at" to msg.createdAt))
    }

    private fun telemetry(t: Tecnico, body: Map<String, Any?>): Reply {
        val pings = body.l("pings") ?: return Reply(400, err("Lista de pings ausente", "sem_pings"))
        @Suppress("UNCHECKED_CAST")
        val valid = pings.filterIsInstance<Map<String, Any?>>().filter { it["lat"] is Number && it["lng"] is Number }
        valid.forEach { t.telemetry += LinkedHashMap(it).apply { put("received_at", now()) } }
        return Reply(200, linkedMapOf("ok" to true, "received" to valid.size))
    }

    // ------------------------------------------------------------ /_admin (tests acting as the backoffice)

    private fun tecnicoByPhone(phone: String?): Tecnico =
        tecnicos.firstOrNull { phone != null && it.phone == digits(phone) } ?: throw HttpReply(404, err("Técnico não encontrado", "tecnico_nao_encontrado"))

    private fun adminOrder(os: String) = orders[os] ?: throw HttpReply(404, err("OS não encontrada", "os_nao_encontrada"))

    private fun admin(req: Request, p: List<String>): Reply {
        val m = req.method
        return when {
            // Last OTP sent to a phone: {phone, otp_id, code, expires_at, attempts_left, used}
            m == "GET" && p == listOf("otp") -> {
                val t = tecnicoByPhone(req.query["phone"])
                val otp = otps.values.lastOrNull { it.tecnico === t } ?: return Reply(404, err("Nenhum código enviado", "sem_otp"))
                Reply(200, linkedMapOf("phone" to t.phone, "otp_id" to otp.id, "code" to otp.code,
                    "expires_at" to Instant.ofEpochMilli(otp.expiresAt).toString(), "attempts_left" to otp.attemptsLeft, "used" to otp.used))
            }
            // {phone, status: autorizado|pendente|bloqueado, reason?, device_uid?}: the technician's registered devices
            m == "POST" && p == listOf("device") -> {
                val b = req.json()
                val t = tecnicoByPhone(b.s("phone"))
                val status = b.s("status")?.takeIf { it in listOf("autorizado", "pendente", "bloqueado") }
                    ?: return Reply(400, err("status deve ser autorizado, pendente ou bloqueado", "status_invalido"))
                val changed = devices.filter { it.tecnico === t && (b.s("device_uid") == null || it.uid == b.s("device_uid")) }
                changed.forEach {
                    it.status = status
                    it.blockReason = if (status == "bloqueado") b.s("reason") ?: "Aparelho bloqueado pelo backoffice" else null
                    if (status == "autorizado" && it.authorizedAt == null) it.authorizedAt = now()
                }
                Reply(200, linkedMapOf("updated" to changed.size, "devices" to changed.map { it.json() + ("device_uid" to it.uid) }))
            }
            // {phone, modulos_visiveis?, recursos?, role?, modulos_permitidos?, permissions?, device_status?, block_reason?}
            m == "POST" && p == listOf("tecnico") -> {
                val b = req.json()
                val t = tecnicoByPhone(b.s("phone"))
                if (b.containsKey("modulos_visiveis")) t.modulosVisiveis = b.l("modulos_visiveis") ?: emptyList()
                if (b.containsKey("recursos")) t.recursos = b.m("recursos") ?: emptyMap()
                if (b.containsKey("role")) t.role = b.s("role")
                if (b.containsKey("modulos_permitidos")) t.modulosPermitidos = b.l("modulos_permitidos")
                if (b.containsKey("permissions")) t.permissions = b.m("permissions")
                b.s("device_status")?.let { t.novoDeviceStatus = it; t.novoDeviceMotivo = b.s("block_reason") }
                Reply(200, permissions(t))
            }
            // {age_seconds}: how long ago the portal cache was synced with iClass (stale past cache_stale_after_seconds)
            m == "POST" && p == listOf("cache") -> {
                portalSyncedAt = Instant.now().minusSeconds((req.json()["age_seconds"] as? Number)?.toLong() ?: 0L)
                Reply(200, mapOf("synced_at" to portalSyncedAt.toString()))
            }
            // Order state for assertions: fields, execucao, events, photos, finalizacao, tickets with messages
            m == "GET" && p.size == 2 && p[0] == "orders" -> {
                val o = adminOrder(p[1])
                Reply(200, linkedMapOf("order" to o.fields, "execucao" to execucao(o), "events" to o.events,
                    "fotos" to photos.values.filter { it.os == o.os }.map { imagemOsPhotoJson(it) + mapOf("kind" to it.kind, "url" to it.url, "size" to it.bytes.size) },
                    "finalizacao" to o.finalizacao, "result_code" to o.resultCode,
                    "chamados" to tickets.filter { it.os == o.os }.map { ticketSummary(it) + ticketMessages(it, markRead = false) }))
            }
            // {paralisado: true|false (default true), motivo}
            m == "POST" && p.size == 3 && p[0] == "orders" && p[2] == "paralisacao" -> {
                val o = adminOrder(p[1])
                val b = req.json()
                val on = b["paralisado"] as? Boolean ?: true
                o.fields["paralisado"] = on
                o.fields["paralisado_motivo"] = if (on) b.s("motivo") ?: "OS paralisada pelo backoffice" else null
                // A held order is listed in the portal's "retida" group until it is released.
                if (on) o.fields.putIfAbsent("grupo_antes_de_retida", o.fields["grupo"]).also { o.fields["grupo"] = "retida" }
                else if (o.fields.containsKey("grupo_antes_de_retida")) o.fields["grupo"] = o.fields.remove("grupo_antes_de_retida")
                Reply(200, execucao(o))
            }
            // {text, sender_nome?, status?}: a backoffice message on the order's latest ticket (status "fechado" closes it)
            m == "POST" && p.size == 3 && p[0] == "orders" && p[2] == "chat" -> {
                val o = adminOrder(p[1])
                val k = tickets.lastOrNull { it.os == o.os } ?: return Reply(404, err("Nenhum chamado para a OS", "chamado_nao_encontrado"))
                val b = req.json()
                val nome = b.s("sender_nome") ?: "Backoffice N2"
                if (k.seniorNome == null) { k.seniorNome = nome; k.assumidoEm = now(); k.status = "em_atendimento" }
                val msg = b.s("text")?.let { Message(nextId("msg"), "senior", nome, it, now()) }?.also { k.messages += it }
                b.s("status")?.let { k.status = it; if (it == "fechado" || it == "resolvido") k.closedAt = now() }
                Reply(200, linkedMapOf("chamado" to ticketSummary(k), "message" to msg?.json()))
            }
            m == "GET" && p == listOf("telemetry") -> Reply(200, mapOf("pings" to tecnicoByPhone(req.query["phone"]).telemetry))
            else -> Reply(404, err("Rota de administração não encontrada", "nao_encontrado"))
        }
    }
}

// ---------------------------------------------------------------- server

private fun decode(s: String) = URLDecoder.decode(s.replace("+", "%2B"), Charsets.UTF_8)

fun serve(stub: GestaoStub, ssl: SSLContext, port: Int): HttpsServer =
    HttpsServer.create(InetSocketAddress("127.0.0.1", port), 64).also { it.httpsConfigurator = HttpsConfigurator(ssl); route(it, stub, adminOnly = false) }

/** Plain HTTP on 127.0.0.1 for the /_admin/ endpoints only, so a test can act as the backoffice without TLS. */
fun serveAdmin(stub: GestaoStub, port: Int): HttpServer =
    HttpServer.create(InetSocketAddress("127.0.0.1", port), 16).also { route(it, stub, adminOnly = true) }

private fun route(server: HttpServer, stub: GestaoStub, adminOnly: Boolean) {
    server.executor = Executors.newCachedThreadPool { r -> Thread(r).apply { isDaemon = true } }
    server.createContext("/") { ex: HttpExchange ->
        val reply = try {
            val path = ex.requestURI.rawPath.split("/").filter { it.isNotEmpty() }.map { decode(it) }
            val query = ex.requestURI.rawQuery?.split("&")?.mapNotNull { q -> q.split("=", limit = 2).takeIf { it.size == 2 }?.let { decode(it[0]) to decode(it[1]) } }?.toMap().orEmpty()
            val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.joinToString(",") }
            if (adminOnly && path.firstOrNull() != "_admin") Reply(404, err("Só /_admin/ nesta porta", "nao_encontrado"))
            else stub.handle(Request(ex.requestMethod.uppercase(), path, query, headers, ex.requestBody.readBytes()))
        } catch (e: Exception) {
            e.printStackTrace()
            Reply(500, err("Erro interno do servidor", "erro_interno"))
        }
        val bytes = reply.bytes ?: jsonAdapter.toJson(reply.json ?: emptyMap<String, Any?>()).toByteArray(Charsets.UTF_8)
        println("HTTP ${ex.requestMethod} ${ex.requestURI.rawPath} ${reply.status}")
        ex.responseHeaders.set("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
    server.start()
}

fun main(args: Array<String>) {
    val named = args.filter { it.contains("=") }.associate { a -> a.removePrefix("--").split("=", limit = 2).let { it[0] to it[1] } }
    val positional = args.filterNot { it.contains("=") }
    fun opt(key: String, index: Int, default: String) =
        named[key] ?: positional.getOrNull(index).takeIf { index >= 0 } ?: System.getProperty("stub.$key") ?: default
    val port = opt("port", 0, "443").toInt()
    val password = "changeit".toCharArray()
    val keyStore = KeyStore.getInstance("PKCS12").apply { FileInputStream(opt("keystore", 1, "target/stub/keystore.p12")).use { load(it, password) } }
    val ssl = SSLContext.getInstance("TLS").apply {
        init(KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, password) }.keyManagers, null, null)
    }
    val stub = GestaoStub(File(opt("seed", 2, "stubs/seed.json")).readText())
    var server = serve(stub, ssl, port)
    opt("admin-port", -1, "").toIntOrNull()?.let { serveAdmin(stub, it) }
    println("STUB READY $port")
    System.out.flush()
    if (opt("control", -1, "") != "stdin") {
        Thread.currentThread().join()
    }
    // Controlled by a parent process: "down" stops listening, "up" listens again (state kept); end of input ends the stub.
    while (true) {
        when (readLine()?.trim() ?: break) {
            "down" -> { server.stop(0); println("STUB DOWN $port") }
            "up" -> { server = serve(stub, ssl, port); println("STUB READY $port") }
        }
        System.out.flush()
    }
    server.stop(0)
    exitProcess(0)
}
