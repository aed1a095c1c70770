/*
 * Answers a technician's printer question in one of two ways: it posts the question as JSON to a
 * configured backend, or it matches keywords against built-in Portuguese repair guides.
 * sendMessage reads the URL, key and technician id from EndpointConfig and uses the shared OkHttp
 * client. It falls back to generateTechnicalPrinterAdvice when the backend call is skipped, throws
 * or returns a non-2xx status. The local engine picks one answer branch by keyword and splices in
 * model-specific steps from getFuserResetProcedure or getMaintenanceModeProcedure.
 * testEndpointConnection only probes a URL with a GET and reports the outcome as a Result carrying
 * a user-facing message.
 */
package com.example.ai

import android.content.Context
import com.example.data.model.CleidIAMessage
import com.example.data.remote.EndpointConfig
import java.text.Normalizer
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Holds one OkHttp client and one EndpointConfig per instance. Both suspend methods switch to
 * Dispatchers.IO, so the blocking execute() calls never run on the caller's dispatcher.
 */
class CleidIAService(private val context: Context) {

    /**
     * Source of the endpoint URL, API key and technician id that sendMessage reads on each call.
     */
    private val endpointConfig = EndpointConfig(context)

    /**
     * The 6 s connect timeout and 10 s read timeout bound how long a backend attempt blocks before
     * the exception path hands over to the local engine.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(6, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    /**
     * Sends message to CleidIA Backend API (if configured with HTTP/HTTPS),
     * falls back to an advanced technical local rules engine.
     */
    suspend fun sendMessage(
        userMessage: String,
        selectedModel: String?,
        linkedOsInfo: String? = null
    ): CleidIAMessage = withContext(Dispatchers.IO) {
        val endpointUrl = endpointConfig.cleidIaEndpointUrl.trim()

        // Attempt actual backend call if configured
        if (endpointUrl.startsWith("http://") || (endpointUrl.startsWith("https://") && !endpointUrl.contains("example.com"))) {
            try {
                // A null model is sent as "Genérica", while the local engine labels the same case
                // "Multifuncional Corporativa". The API key is always placed in the body, and is
                // also sent as a Bearer header below when it is not blank.
                val jsonPayload = JSONObject().apply {
                    put("message", userMessage)
                    put("printerModel", selectedModel ?: "Genérica")
                    put("linkedOs", linkedOsInfo ?: "")
                    put("technicianId", endpointConfig.technicianId)
                    put("apiKey", endpointConfig.cleidIaApiKey)
                }

                val body = jsonPayload.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
                val requestBuilder = Request.Builder()
                    .url(endpointUrl)
                    .post(body)

                // A blank key adds no Authorization header at all rather than an empty Bearer
                // value.
                if (endpointConfig.cleidIaApiKey.isNotBlank()) {
                    requestBuilder.addHeader("Authorization", "Bearer ${endpointConfig.cleidIaApiKey}")
                }

                // execute() blocks this IO thread. Timeouts and connection errors throw into the
                // catch, which falls back to the local engine without reporting anything.
                val response = client.newCall(requestBuilder.build()).execute()
                if (response.isSuccessful && response.body != null) {
                    val resBody = response.body!!.string()
                    // A body that is not a JSON object makes this constructor throw, which also
                    // falls back to the local engine. The reply is taken from "reply", else
                    // "response", else the raw body. For example, {"response":"ok"} yields "ok",
                    // while {"status":1} yields the whole string {"status":1}.
                    val responseJson = JSONObject(resBody)
                    val replyText = responseJson.optString("reply", responseJson.optString("response", resBody))
                    return@withContext CleidIAMessage(
                        text = replyText,
                        isFromCleidIA = true,
                        collectedModel = selectedModel
                    )
                }
                // Reached only for a non-2xx status or a null body. Closing releases the
                // connection before control falls through to the local answer.
                response.close()
            } catch (e: Exception) {
                // Fallback to local engine if the backend call fails
            }
        }

        // Fallback to local intelligent technical knowledge base
        delay(650)
        // The 650 ms pause just above runs before every local reply, including after a failed
        // backend attempt, so local answers never return instantly.
        val response = generateTechnicalPrinterAdvice(userMessage, selectedModel, linkedOsInfo)
        CleidIAMessage(
            text = response,
            isFromCleidIA = true,
            collectedModel = selectedModel
        )
    }

    /**
     * Tests the connection to the provided backend AI endpoint URL.
     */
    suspend fun testEndpointConnection(url: String): Result<String> = withContext(Dispatchers.IO) {
        try {
            val testUrl = if (url.endsWith("/")) "${url}health" else "$url/health"
            val request = Request.Builder()
                .url(if (url.contains("/chat")) url.replace("/chat", "/health") else url)
                .get()
                .build()
                
            val response = client.newCall(request).execute()
            // Closing before the status checks is harmless, because the code is a field of the
            // Response and not part of the body.
            response.close()
            // Any status from 200 to 404 counts as reachable. So a 401, or a 404 from a server
            // without a health route, still reports success. Statuses above 404 fail with the code
            // in the message.
            if (response.isSuccessful || response.code in 200..404) {
                // Return success if server responded with success or health check is missing but server is up.
                Result.success("Endpoint CleidIA conectado com sucesso! (HTTP ${response.code})")
            } else {
                Result.failure(Exception("Servidor respondeu com status HTTP ${response.code}"))
            }
        } catch (e: Exception) {
            // Network errors and bad URLs become a failed Result instead of propagating, so
            // callers only have to inspect the Result.
            Result.failure(Exception("Não foi possível conectar ao endpoint (${e.localizedMessage}). Verifique a URL e a rede."))
        }
    }

    /**
     * Returns the first when-branch whose keywords appear as substrings of the normalized query,
     * so branch order decides overlaps. For example, "reset do fusor" gets the fuser answer before
     * the service-mode one, and "atolamento com falha" gets the jam answer, not the quality one.
     */
    private fun generateTechnicalPrinterAdvice(query: String, model: String?, linkedOsInfo: String?): String {
        // Accents are dropped, so "manutenção" matches the keyword "manutencao".
        val queryLower = Normalizer.normalize(query.lowercase().trim(), Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "")
        // Used only as display text and as the brand lookup key. linkedOsInfo is read only by the
        // final else branch.
        val activePrinter = model ?: "Multifuncional Corporativa"
        
        // Rule-based technical engineering expert response
        return when {
            // Short fragments also match inside longer text, so "Erro 50.4 no fusor" lowercases to
            // a string containing "50." and lands here. Each newline in the reset steps is
            // replaced with the interpolation line's own indentation, so trimIndent keeps those
            // steps aligned under step 4.
            queryLower.contains("50.") || queryLower.contains("50.4") || queryLower.contains("erro 50") || queryLower.contains("fusor") || queryLower.contains("fuser") || queryLower.contains("sc 542") || queryLower.contains("sc542") || queryLower.contains("e000") || queryLower.contains("c6000") -> {
                """
                🔧 **Diagnóstico de Fusor — $activePrinter**
                
                O sintoma/código indicado aponta anomalia no circuito térmico de fusão (aquecimento insuficiente, termistor aberto ou termostato de segurança desarmado).
                
                **Passo a passo para reparo em campo:**
                1. **Segurança:** Desligue a máquina da tomada e aguarde 15 minutos para esfriar a unidade.
                2. **Inspeção física:** Remova a unidade fusora. Inspecione a película de teflon/rolo quente quanto a rasgos e o rolo de pressão quanto a deformações ou buchas gastas.
                3. **Medição elétrica:** Com o multímetro na escala de continuidade/resistência, meça a lâmpada/resistência cerâmica (deve acusar entre 8Ω e 18Ω). Meça o termistor (resistência varia conforme temperatura ambiente ~300kΩ a 450kΩ).
                4. **Reset do Código:**
                   ${getFuserResetProcedure(activePrinter).replace("\n", "\n                   ")}
            """.trimIndent()
            }
            // These are plain substring checks, so "jam" and "preso" match inside any longer word
            // that contains them.
            queryLower.contains("atolamento") || queryLower.contains("preso") || queryLower.contains("engasg") || queryLower.contains("gaveta 2") || queryLower.contains("13.00") || queryLower.contains("jam") -> {
                """
                📄 **Solução para Atolamento Recorrente — $activePrinter**
                
                Atolamentos sistemáticos na bandeja ou no percurso interno geralmente são causados por perda de aderência mecânica ou sensor de passagem obstruído.
                
                **Procedimento de campo:**
                1. **Roletes de Tração (Pick-up e Feed Rollers):** Verifique se a borracha está lisa ou com acúmulo de pó de papel. Limpe com pano de microfibra umedecido em álcool isopropílico. Se houver desgaste acentuado das estrias, efetue a troca imediata do par de roletes.
                2. **Rolo de Separação / Retard Pad:** Inspecione a almofada de separação da bandeja. Se estiver desgastada, a máquina puxará folhas duplas e travará antes do registro.
                3. **Solenoide de Alimentação:** Verifique se o batente de esponja do solenoide degradou e virou uma cola pegajosa (defeito clássico em HP e Brother). Limpe a cola e aplique fita isolante ou feltro novo.
                4. **Sensores de Flag:** Certifique-se de que a palheta plástica do sensor de registro e do sensor de saída retorna livremente pela ação da mola.
                """.trimIndent()
            }
            // Reached only when no fuser or jam keyword matched. "suj" is a stem, so both
            // "sujeira" and "sujo" land here.
            queryLower.contains("listra") || queryLower.contains("linha") || queryLower.contains("mancha") || queryLower.contains("fundo cinza") || queryLower.contains("suj") || queryLower.contains("qualidade") || queryLower.contains("falha") -> {
                """
                🎨 **Análise de Defeito de Qualidade de Impressão — $activePrinter**
                
                Para identificar a peça exata sem trocar componentes desnecessários:
                
                1. **Teste do Meio da Impressão (Stop Test):** Mande imprimir uma página densa e abra a tampa frontal no momento em que o papel estiver sob o cilindro.
                   - Se a mancha/listra já existir antes de passar pelo fusor: o defeito está no **Toner, Unidade de Cilindro (OPC) ou Lâmina de Limpeza**.
                   - Se a imagem estiver perfeita e a listra só aparecer na saída: o defeito é o **Rolo Fusor Quente riscado ou rolo de pressão avariado**.
                2. **Linhas Pretas Verticais:**
                   - Limpe o fio de corona deslizando a aba verde/azul de ponta a ponta 5 vezes (em Brother).
                   - Inspecione a lâmina dosadora do cartucho (Doctor Blade) para remover crostas de toner empedrado.
                3. **Repetição de Imagem (Ghosting):** Meça a distância entre as repetições com uma régua:
                   - ~75mm a 94mm: Circunferência do Cilindro Fotocondutor (OPC).
                   - ~50mm a 65mm: Circunferência do Rolo Fusor / Manga de Fixação.
                   - ~35mm a 40mm: Rolo de Carga Primária (PCR).
                """.trimIndent()
            }
            // The unaccented keywords here depend on the normalization above. The inserted
            // procedure is indented by sixteen spaces, the same as its interpolation line, so
            // trimIndent strips one common margin from every line.
            queryLower.contains("modo manutencao") || queryLower.contains("service mode") || queryLower.contains("reset") || queryLower.contains("menu de servico") || queryLower.contains("codigo de servico") || queryLower.contains("contador") -> {
                """
                ⚙️ **Acesso ao Modo de Serviço & Reset de Contadores — $activePrinter**
                
                ${getMaintenanceModeProcedure(activePrinter).replace("\n", "\n                ")}
                
                ⚠️ **Atenção:** Anote os contadores atuais de Mono e Color antes de aplicar qualquer reset geral na NVRAM da máquina.
                """.trimIndent()
            }
            // This is the last keyword branch, so a query mentioning both "tinta" and "falha" gets
            // the print-quality answer instead of this one.
            queryLower.contains("bico") || queryLower.contains("cabecote") || queryLower.contains("tinta") || queryLower.contains("caixa de manutencao") || queryLower.contains("almofada") || queryLower.contains("purge") -> {
                """
                💧 **Procedimento Especial Jato de Tinta / EcoTank — $activePrinter**
                
                1. **Verificação dos Jatos (Nozzle Check):** Imprima o padrão de teste para identificar exatamente quais cores estão falhando ou desalinhadas.
                2. **Desareamento dos Dutos:** Em tanques de tinta, certifique-se de que os dampers (amortecedores sobre a cabeça) não possuem bolhas de ar nos dutos transparentes. Se necessário, puxe a tinta com uma seringa sem agulha diretamente pela válvula do damper.
                3. **Bomba de Purga (Cap Station):** Limpe a borracha de vedação do bocal da bomba de purga com água deionizada ou álcool isopropílico suave.
                4. **Caixa de Manutenção / Waste Ink Pad:** Se acusar 'Fim da vida útil da almofada', substitua a caixa física (ex: T6716) ou resete o chip do reservatório com o programador de EEPROM.
                """.trimIndent()
            }
            else -> {
                """
            ${if (!linkedOsInfo.isNullOrBlank()) "Estou analisando o contexto da sua OS ativa ($linkedOsInfo) para o equipamento **$activePrinter**." else "Equipamento sob consulta técnica: **$activePrinter**."}
            
            Olá técnico! Analisei sua solicitação: *"$query"*
            
            **Recomendações técnicas imediatas:**
            • Verifique o histórico de chamados e contadores de páginas do equipamento.
            • Realize a inspeção visual preliminar do trajeto de alimentação do papel, estado do toner/cartuchos e espelhos do módulo laser (LSU).
            • Execute uma página de status/configuração técnica pelo painel para conferir versão de firmware e logs de erro recentes.
            
            💡 *Dica:* Você pode me perguntar especificamente sobre códigos de erro (ex: "erro 50.4", "SC 542"), procedimentos de reset de cilindro/fusor, atolamentos na bandeja ou como entrar no modo de manutenção do modelo!
        """.trimIndent()
            }
        }
    }

    /**
     * Picks steps by the first case-insensitive brand substring, checked in the order Brother,
     * Ricoh, HP. A name containing two brands gets the earlier one, and any name containing "hp"
     * in any case counts as HP. Canon, Kyocera and the default label get the generic three steps.
     */
    private fun getFuserResetProcedure(model: String): String {
        return when {
            model.contains("Brother", ignoreCase = true) -> "**Para Brother:**\n1. Abra a tampa frontal da impressora.\n2. Pressione e segure o botão **Go** ou **OK** por 5 segundos até aparecer 'Reset Menu' ou 'Substituir Peças'.\n3. No visor touch, pressione simultaneamente **#** ou asterisco e navegue até 'Unidade Fusora'. Selecione 'Reset' e confirme.\n4. Se travada em erro de temperatura, entre no Modo Manutenção digitando **Menu * 2 8 6 4**, digite **88**, selecione fuser reset e saia com **99**."
            model.contains("Ricoh", ignoreCase = true) -> "**Para Ricoh:**\n1. Digite no teclado: Tecla Amarela **Clear Mode** -> **1** -> **0** -> **7** -> Segure **Stop** por 5 segundos.\n2. No painel, toque em **System Sp**.\n3. Vá em **SP-5-810-001** (SC Code Reset).\n4. Toque em **Execute**, confirme e reinicie a chave geral da máquina."
            model.contains("HP", ignoreCase = true) -> "**Para HP LaserJet:**\n1. Acesse o menu **Administração** -> **Manutenção** -> **Recuperação de Erros**.\n2. Selecione **Limpar Log de Eventos de Fusor**.\n3. Se o erro 50 persistir após o reset, verifique se a voltagem do fusor instalado (110V vs 220V) corresponde exatamente à tomada do cliente."
            else -> "1. Acesse o menu de serviço técnico do fabricante.\n2. Localize a rotina de reset de código de erro de fixação térmica (Fuser Error Reset).\n3. Desligue a máquina, aguarde 30 segundos e ligue mantendo a tampa frontal aberta se o painel travar em bootloop."
        }
    }

    /**
     * Uses the same first-match lookup over Brother, Ricoh, Canon and Kyocera. HP models and the
     * "Multifuncional Corporativa" default get the generic single-line instruction.
     */
    private fun getMaintenanceModeProcedure(model: String): String {
        return when {
            model.contains("Brother", ignoreCase = true) -> "**Modo Manutenção Brother:**\n• Para modelos com tela touch: Pressione e segure o botão **Home** (casa) por 5 segundos até aparecer 4 retângulos vazios. Pressione o retângulo inferior em branco por 2 segundos. Digite ***2864** no teclado numérico. O visor exibirá **|| MAINTENANCE ||**.\n• Comandos úteis:\n  - **01**: Teste geral de sensores.\n  - **77**: Impressão completa de log de manutenção e histórico de atolamentos.\n  - **88**: Reset de contadores de peças (fusor, laser, kit alimentação).\n  - **99**: Sair do modo manutenção e reiniciar a máquina."
            model.contains("Ricoh", ignoreCase = true) -> "**Modo de Serviço Ricoh (SP Mode):**\n• Digite a sequência rápida: **Reset (Amarelo)** -> **1** -> **0** -> **7** -> Segure **Clear/Stop (Vermelho)** até mudar a tela.\n• Em máquinas mais novas com Android Smart Operation Panel: Pressione **Verificar Status** -> **Informações do Equipamento** -> toque nos cantos superior esquerdo e inferior esquerdo -> digite **806182** e segure a tecla **C**.\n• Menu SP 5-xxx: Parâmetros do sistema e reset de códigos SC."
            model.contains("Canon", ignoreCase = true) -> "**Modo de Serviço Canon (imageRUNNER):**\n• Pressione a tecla **Ajustes/Gravação** -> Pressione simultaneamente as teclas **2** e **8** no teclado numérico -> Pressione novamente **Ajustes/Gravação**.\n• Selecione **COPIER** -> **FUNCTION** -> **CLEAR** -> **ERR** para limpar bloqueios de erro."
            model.contains("Kyocera", ignoreCase = true) -> "**Modo de Serviço Kyocera:**\n• Digite no teclado: **1 0 8 7 1 0 8 7** (Maintenance Mode).\n• Digite o número do programa de teste:\n  - **U000**: Relatório de status e histórico de manutenção.\n  - **U030**: Teste de motores de alimentação e embreagens.\n  - **U906**: Reset de código de travamento de fusor."
            else -> "• Pressione o botão Menu/Configurações, navegue até Ferramentas de Administrador e insira a senha de serviço (geralmente 1111, 1234 ou admin)."
        }
    }
}
