package com.example.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.auth.GestaoAccessControl
import com.example.data.auth.GestaoAuthManager
import com.example.data.auth.TechnicianRole
import com.example.data.repository.FieldServiceRepository
import com.example.location.LocationState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class FieldServiceViewModel(
    application: Application,
    val repository: FieldServiceRepository = FieldServiceRepository(
        service = ServiceLocator.getService(application),
        db = ServiceLocator.getDatabase(application),
        settings = ServiceLocator.getSecureSettings(application),
        authManager = ServiceLocator.getAuthManager(application),
        context = application.applicationContext
    ),
    private val settings: SecureAppSettings = ServiceLocator.getSecureSettings(application),
    private val locationProvider: LocationProvider = DeviceLocationProvider(application.applicationContext),
    val authManager: GestaoAuthManager = ServiceLocator.getAuthManager(application),
    private val photoDownloader: DeviceServicePhotoImageDownloader = DeviceServicePhotoImageDownloader(),
    private val checklistSync: FieldServiceChecklistSync = FieldServiceChecklistSync(repository),
    private val imagemOsUpload: FieldServiceImagemOsUpload = FieldServiceImagemOsUpload(repository),
) : AndroidViewModel(application) {

    private val locationState: StateFlow<LocationState> = locationProvider.locationState

    private val accessControl = GestaoAccessControl(settings)

    private var permissionsPollingJob: kotlinx.coroutines.Job? = null

    val isGestorMode: StateFlow<Boolean> = accessControl.isGestorMode
    val currentRole: StateFlow<TechnicianRole> = accessControl.currentRole
    val canViewMyOs: StateFlow<Boolean> = accessControl.canViewMyOs
    val canViewDelivererOs: StateFlow<Boolean> = accessControl.canViewDelivererOs
    val canSendImageOsPhoto: StateFlow<Boolean> = accessControl.canSendImageOsPhoto
    val canViewCleidiaButton: StateFlow<Boolean> = accessControl.canViewCleidiaButton
    val canViewFinishedOs: StateFlow<Boolean> = accessControl.canViewFinishedOs

    /** Almoxarifado digital — estado da fila de retiradas. */
    data class AlmoxUiState(
        val loading: Boolean = false,
        val loaded: Boolean = false,
        val fila: List<com.example.data.remote.AlmoxCartaoDto> = emptyList(),
        val retirados: List<com.example.data.remote.AlmoxCartaoDto> = emptyList(),
        val error: String? = null,
    )

    private val _almox = MutableStateFlow(AlmoxUiState())
    val almox: StateFlow<AlmoxUiState> = _almox

    fun setTechnicianRole(role: TechnicianRole) = accessControl.setTechnicianRole(role)

    fun updateTechnicianPermission(
        minhasOs: Boolean? = null,
        entregadorOs: Boolean? = null,
        imagemOs: Boolean? = null,
        cleidia: Boolean? = null,
        osConcluidas: Boolean? = null
    ) = accessControl.updateTechnicianPermission(minhasOs, entregadorOs, imagemOs, cleidia, osConcluidas)

    fun updateGlobalRule(
        globalMinhasOs: Boolean? = null,
        globalEntregadorOs: Boolean? = null,
        globalImagemOs: Boolean? = null,
        globalCleidia: Boolean? = null,
        globalOsConcluidas: Boolean? = null
    ) = accessControl.updateGlobalRule(globalMinhasOs, globalEntregadorOs, globalImagemOs, globalCleidia, globalOsConcluidas)

    /**
     * Polling de permissões: a cada 5 min (300 s) as permissões são
     * refrescadas. Cancelado automaticamente com o ViewModel (viewModelScope).
     * Relançar substitui o job anterior (sem empilhar loops).
     */
    fun startPermissionsPolling() {
        // Cancelling the previous job first means that calling this again restarts the 5-minute
        // timer instead of running two loops.
        permissionsPollingJob?.cancel()
        permissionsPollingJob = viewModelScope.launch {
            while (isActive) {
                // The delay comes before the first refresh, so nothing is refreshed when polling
                // starts. Callers wanting fresh permissions at once must call refreshPermissions
                // themselves.
                delay(300_000L) // 5 min = 300 s
                refreshPermissions()
            }
        }
    }

    /** Um único refresh de permissões. Não faz nada sem autenticação. */
    fun refreshPermissions() {
        // Each call starts its own coroutine. Calls made close together, from polling or error
        // handlers, are not merged.
        viewModelScope.launch {
            if (authManager.isAuthenticated()) {
                repository.refreshPermissions()
            }
        }
    }

    // ===== Almoxarifado digital =====

    /** Carrega a fila a retirar + as concluídas ao abrir/atualizar a tela. */
    fun refreshAlmox() {
        viewModelScope.launch {
            // copy keeps the current lists visible while loading. On failure they also stay, and
            // only loading and error change.
            _almox.value = _almox.value.copy(loading = true)
            repository.fetchAlmoxFila()
                .onSuccess {
                    // Success replaces the whole state, which clears any earlier error.
                    _almox.value = AlmoxUiState(loading = false, loaded = true, fila = it.a_retirar, retirados = it.retirados, error = null)
                }
                .onFailure { t ->
                    // modulo_desativado = módulo desligado: atualiza as permissões.
                    if ((t as? com.example.data.remote.GestaoApiError)?.code == "modulo_desativado") {
                        refreshPermissions()
                    }
                    _almox.value = _almox.value.copy(loading = false, error = t.message ?: "Não foi possível carregar a fila.")
                }
        }
    }

    /** Registra uma retirada (nome + assinatura PNG base64). onResult(ok, msg). */
    fun registrarAlmoxRetirada(
        cartao: com.example.data.remote.AlmoxCartaoDto,
        nome: String,
        assinaturaPngBase64: String,
        item: String?,
        onResult: (Boolean, String) -> Unit,
    ) {
        viewModelScope.launch {
            repository.registrarAlmoxRetirada(cartao, nome, assinaturaPngBase64, item)
                .onSuccess { onResult(true, if (it.ok) "Retirada registrada." else (it.erro ?: "Falha."))
                    refreshAlmox() // recarrega a fila após registrar
                }
                .onFailure { e ->
                    if ((e as? com.example.data.remote.GestaoApiError)?.code == "modulo_desativado") refreshPermissions()
                    // erro do backend: usa a mensagem do GestaoApiError.
                    onResult(false, e.message ?: "Não foi possível registrar a retirada.")
                }
        }
    }

    /** Busca o PNG base64 da assinatura pra exibir (retirados). */
    fun carregarAlmoxAssinatura(retiradaId: String, onResult: (String?) -> Unit) {
        viewModelScope.launch {
            // onResult runs on the viewModelScope dispatcher and is skipped if the ViewModel is
            // cleared before the fetch returns.
            onResult(repository.fetchAlmoxAssinaturaPng(retiradaId))
        }
    }

    suspend fun uploadImagemOsPhoto(
        osNumber: String,
        photoUri: String,
        description: String = "",
        tipo: String = "imagem_os"
    ): Result<com.example.data.repository.ImagemOsUploadResult> {
        // Obter localização atual
        val latitude = locationState.value.latitude
        // Both coordinates come straight from the current location state, with no waiting for a
        // new fix.
        val longitude = locationState.value.longitude
        return repository.uploadImagemOsPhoto(
            osNumber = osNumber,
            photoUri = photoUri,
            description = description,
            tipo = tipo,
            latitude = latitude,
            longitude = longitude
        )
    }

    suspend fun uploadMultipleImagemOsPhotos(
        osNumber: String,
        photoUris: List<String>,
        description: String = "",
        tipo: String = "imagem_os",
        onProgress: (Int, Int) -> Unit = { _, _ -> }
    ): Result<List<com.example.data.repository.ImagemOsUploadResult>> {
        // An empty list fails at once without touching the repository, so callers never get a
        // success with zero results.
        if (photoUris.isEmpty()) {
            return Result.failure(IllegalArgumentException("Nenhuma foto selecionada para envio."))
        }

        // Obter localização atual (compartilhada por todas as fotos)
        val latitude = locationState.value.latitude
        // Location is read once before the loop, so every photo in the batch gets the same
        // coordinates even if the device moves during a long upload.
        val longitude = locationState.value.longitude
        val results = mutableListOf<com.example.data.repository.ImagemOsUploadResult>()

        // Upload sequencial de cada foto
        for ((index, photoUri) in photoUris.withIndex()) {
            // Progress is 1-based and reported before each upload starts, so (3, 3) means the last
            // photo is being sent, not that it finished.
            onProgress(index + 1, photoUris.size)

            // The position suffix is added only with two or more photos and a non-blank
            // description, e.g. "Poste (Foto 2 de 3)". A single photo or a blank description is
            // sent unchanged.
            val photoDescription = if (photoUris.size > 1 && description.isNotBlank()) {
                "$description (Foto ${index + 1} de ${photoUris.size})"
            } else {
                description
            }

            val result = repository.uploadImagemOsPhoto(
                osNumber = osNumber,
                photoUri = photoUri,
                description = photoDescription,
                tipo = tipo,
                latitude = latitude,
                longitude = longitude
            )

            // The first failed photo stops the loop and fails the whole batch, so photos already
            // uploaded stay on the server but their results are not returned. The original
            // exception is kept when present, otherwise a message names the photo, e.g. "Falha ao
            // enviar foto 2 de 3".
            if (result.isFailure) {
                // Interrompe se alguma foto falhou
                return Result.failure(
                    result.exceptionOrNull() ?: Exception("Falha ao enviar foto ${index + 1} de ${photoUris.size}")
                )
            }

            result.getOrNull()?.let { results.add(it) }
        }

        return Result.success(results)
    }

}
