package com.example.data.auth

/**
 * Permissions granted by Gestão to this technician / device.
 *
 * [modulosVisiveis] lists the visible modules; the boolean flags gate access per module,
 * and [recursos] holds per-feature flags looked up through [recurso].
 */
data class GestaoPermissions(
    // List of modules visible to this technician
    val modulosVisiveis: List<String> = listOf(
        "minhas_os",
        "entregador_os",
        "imagem_os",
        "cleidia",
        "os_concluidas"
    ),
    // Convenience accessors
    val canAccessMinhasOs: Boolean = true,
    val canAccessEntregadorOs: Boolean = true,
    val canAccessImagemOs: Boolean = true,
    val canAccessAlmoxarifado: Boolean = true,
    val canAccessCleidia: Boolean = true,
    val canAccessOsConcluidas: Boolean = true,
    val role: TechnicianRole = TechnicianRole.COMPLETO,
    // Global module toggles
    val globalMinhasOsEnabled: Boolean = true,
    val globalEntregadorOsEnabled: Boolean = true,
    val globalImagemOsEnabled: Boolean = true,
    val globalAlmoxarifadoEnabled: Boolean = true,
    val globalCleidiaEnabled: Boolean = true,
    val globalOsConcluidasEnabled: Boolean = true,
    // Per-recurso flags.
    // Key = recurso identifier; value = false means the recurso is disabled.
    val recursos: Map<String, Boolean> = emptyMap()
) {
    /**
     * Returns true if the given recurso is enabled.
     *
     * A recurso is considered enabled when:
     *   - its key is absent from [recursos], OR
     *   - its value is `true`.
     *
     * A recurso is considered disabled only when its value is `false`.
     */
    fun recurso(chave: String): Boolean = recursos[chave] != false

    /** Returns true if the viewer should see the given module  */
    fun isMinhasOsVisible(): Boolean = modulosVisiveis.contains("minhas_os")
    /**
     * Visibility checks only membership in modulosVisiveis by exact, case-sensitive string; the
     * canAccess and global flags are not consulted here.
     */
    fun isEntregadorOsVisible(): Boolean = modulosVisiveis.contains("entregador_os")
    /**
     * For example, listOf("imagem_os") yields true here and false for every other module.
     */
    fun isImagemOsVisible(): Boolean = modulosVisiveis.contains("imagem_os")
    /**
     * "almoxarifado" is absent from the default modulosVisiveis, so this returns false by default
     * even though canAccessAlmoxarifado and globalAlmoxarifadoEnabled default to true.
     */
    fun isAlmoxarifadoVisible(): Boolean = modulosVisiveis.contains("almoxarifado")
    /**
     * A duplicated entry in modulosVisiveis has no effect, while a misspelled one simply never
     * matches.
     */
    fun isCleidiaVisible(): Boolean = modulosVisiveis.contains("cleidia")
    /**
     * An empty modulosVisiveis makes every isXVisible return false and hasAnyModuleVisible false.
     */
    fun isOsConcluidasVisible(): Boolean = modulosVisiveis.contains("os_concluidas")

    /** Indicates whether this technician has at least one module visible */
    val hasAnyModuleVisible: Boolean get() = modulosVisiveis.isNotEmpty()
}
