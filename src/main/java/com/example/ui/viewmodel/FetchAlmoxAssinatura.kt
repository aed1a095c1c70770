package com.example.ui.viewmodel

private suspend fun FieldServiceViewModel.fetchAlmoxAssinatura(
    retiradaId: String,
    onResult: (String?) -> Unit
) {
    // A failed fetch and a missing signature both reach the callback as null.
    val res = repository.fetchAlmoxRetirada(retiradaId).getOrNull()
    onResult(res?.assinatura_png)
}
