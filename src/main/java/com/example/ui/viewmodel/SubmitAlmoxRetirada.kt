package com.example.ui.viewmodel

import com.example.data.remote.AlmoxCartaoDto
import com.example.data.remote.AlmoxRetiradaRequestDto
import com.example.data.remote.GestaoApiError

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Registra a retirada de um cartão com a assinatura (PNG em base64 cru). */
suspend fun FieldServiceViewModel.submitAlmoxRetirada(
    cartao: AlmoxCartaoDto,
    nome: String,
    assinaturaPngBase64: String,
    item: String?,
    onResult: (ok: Boolean, error: String?) -> Unit
) {
    // Timestamp is ISO 8601 with the device's local offset, e.g. 2024-05-01T14:30:00-03:00; the US
    // locale keeps digits ASCII.
    val now = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        Locale.US
    ).format(Date())
    // Item is sent only for "fe" cards; other types always send null. The signature gets a PNG
    // data-URL prefix here, so callers pass bare base64.
    val req = AlmoxRetiradaRequestDto(
        almox_tipo = cartao.tipo,
        almox_nome_retirada = nome.trim(),
        almox_assinatura = "data:image/png;base64," + assinaturaPngBase64,
        almox_item = if (cartao.tipo == "fe") item else null,
        almox_data_retirada = now
    )
    // On "ja_retirado" the list is refreshed anyway, since the card is already withdrawn on the
    // server.
    repository.registrarAlmoxRetirada(cartao.id, req).fold(
        onSuccess = {
            onResult(true, null)
            refreshAlmox()
        },
        onFailure = { e ->
            if ((e as? GestaoApiError)?.code == "ja_retirado") refreshAlmox()
            onResult(false, e.message ?: "Não foi possível registrar a retirada.")
        }
    )
}
