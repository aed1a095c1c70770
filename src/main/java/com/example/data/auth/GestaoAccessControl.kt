/*
 * Holds one GestaoPermissions snapshot and keeps it in private SharedPreferences. The snapshot
 * covers which modules a technician may open, the corporate switches for each module, the list of
 * visible modules and the resources that are switched off. At construction, loadInitialPermissions
 * rebuilds the snapshot from the stored keys, using permissive defaults for anything missing. Each
 * public mutator reads the current snapshot, copies it with changes and recomputes or receives
 * modulosVisiveis. It then hands the result to persistPermissions, which writes every key and
 * publishes the value through the permissions StateFlow. The two API entry points resolve in the
 * same order: module list or role first, then the per-module permissions map, then global rules,
 * then visible modules and resources.
 */
package com.example.data.auth

import android.content.Context
import android.content.SharedPreferences
import com.example.data.remote.PermissionsResponse
import com.example.data.remote.UserDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Context is used only to open the preferences file; no reference to it is kept.
 */
class GestaoAccessControl(context: Context) {
    
    /**
     * The file is private to the app, and every key in the companion object lives in it.
     */
    private val prefs: SharedPreferences = 
        context.getSharedPreferences("gestao_access_control_prefs", Context.MODE_PRIVATE)

    /**
     * This must stay below prefs: property initializers run in declaration order, and
     * loadInitialPermissions reads prefs, which would still be null if the order were swapped.
     */
    private val _permissions = MutableStateFlow(loadInitialPermissions())
    /**
     * Collectors see each snapshot that persistPermissions publishes, starting with the one loaded
     * from disk.
     */
    val permissions: StateFlow<GestaoPermissions> = _permissions.asStateFlow()

    /**
     * A missing role key or a stored id that matches no TechnicianRole both fall back to COMPLETO,
     * so a fresh install starts with full access.
     */
    private fun loadInitialPermissions(): GestaoPermissions {
        val roleStr = prefs.getString(KEY_ROLE, TechnicianRole.COMPLETO.id) ?: TechnicianRole.COMPLETO.id
        val loadedRole = TechnicianRole.values().find { it.id == roleStr } ?: TechnicianRole.COMPLETO

        // Null here means the list was never saved, and the five default modules are used. A blank
        // string means an empty list was saved, because persistPermissions joins an empty list to
        // "". Without the isBlank check, "".split(",") would give [""], a list holding one empty
        // module name.
        val visiveisStr = prefs.getString(KEY_MODULOS_VISIVEIS, null)
        val visiveis = if (visiveisStr != null) {
            if (visiveisStr.isBlank()) emptyList() else visiveisStr.split(",").map { it.trim() }
        } else {
            listOf("minhas_os", "entregador_os", "imagem_os", "cleidia", "os_concluidas")
        }

        // Each user flag defaults to true when it was never saved.
        val hasMinhasOs = prefs.getBoolean(KEY_CAN_MINHAS_OS, true)
        val hasEntregadorOs = prefs.getBoolean(KEY_CAN_ENTREGADOR_OS, true)
        val hasImagemOs = prefs.getBoolean(KEY_CAN_IMAGEM_OS, true)
        val hasCleidia = prefs.getBoolean(KEY_CAN_CLEIDIA, true)
        val hasOsConcluidas = prefs.getBoolean(KEY_CAN_OS_CONCLUIDAS, true)

        // Each global switch also defaults to true, so a missing key never hides a module.
        val globalMinhasOsEnabled = prefs.getBoolean(KEY_GLOBAL_MINHAS_OS, true)
        val globalEntregadorOsEnabled = prefs.getBoolean(KEY_GLOBAL_ENTREGADOR_OS, true)
        val globalImagemOsEnabled = prefs.getBoolean(KEY_GLOBAL_IMAGEM_OS, true)
        val globalCleidiaEnabled = prefs.getBoolean(KEY_GLOBAL_CLEIDIA, true)
        val globalOsConcluidasEnabled = prefs.getBoolean(KEY_GLOBAL_OS_CONCLUIDAS, true)

        // Only the names of disabled resources are stored. The rebuilt map therefore holds false
        // entries only: a saved map {a=false, b=true} is stored as "a" and reloads as {a=false},
        // with b absent.
        val recursosDesligadosStr = prefs.getString(KEY_RECURSOS, "") ?: ""
        val recursosDesligadosList = recursosDesligadosStr.split(",").filter { it.isNotBlank() }
        val recursosMap = mutableMapOf<String, Boolean>()
        recursosDesligadosList.forEach { recursosMap[it] = false }

        return GestaoPermissions(
            modulosVisiveis = visiveis,
            canAccessMinhasOs = hasMinhasOs,
            canAccessEntregadorOs = hasEntregadorOs,
            canAccessImagemOs = hasImagemOs,
            canAccessCleidia = hasCleidia,
            canAccessOsConcluidas = hasOsConcluidas,
            role = loadedRole,
            globalMinhasOsEnabled = globalMinhasOsEnabled,
            globalEntregadorOsEnabled = globalEntregadorOsEnabled,
            globalImagemOsEnabled = globalImagemOsEnabled,
            globalCleidiaEnabled = globalCleidiaEnabled,
            globalOsConcluidasEnabled = globalOsConcluidasEnabled,
            recursos = recursosMap
        )
    }

    /**
     * A module is listed only when both the user flag and the matching global switch are true, and
     * always in this fixed order. For example, TECNICO_CAMPO flags with globalCleidiaEnabled false
     * give [minhas_os, imagem_os, os_concluidas].
     */
    private fun calculateFallbackModulos(perms: GestaoPermissions): List<String> {
        val modules = mutableListOf<String>()
        if (perms.canAccessMinhasOs && perms.globalMinhasOsEnabled) modules.add("minhas_os")
        if (perms.canAccessEntregadorOs && perms.globalEntregadorOsEnabled) modules.add("entregador_os")
        if (perms.canAccessImagemOs && perms.globalImagemOsEnabled) modules.add("imagem_os")
        if (perms.canAccessCleidia && perms.globalCleidiaEnabled) modules.add("cleidia")
        if (perms.canAccessOsConcluidas && perms.globalOsConcluidasEnabled) modules.add("os_concluidas")
        return modules
    }

    /**
     * Selects a pre-defined role template and applies its corresponding boolean flags.
     */
    fun setTechnicianRole(role: TechnicianRole) {
        // Only the five user flags and the role change here; global switches and recursos carry
        // over from the current snapshot.
        val current = _permissions.value
        val updated = when (role) {
            TechnicianRole.COMPLETO -> current.copy(
                canAccessMinhasOs = true,
                canAccessEntregadorOs = true,
                canAccessImagemOs = true,
                canAccessCleidia = true,
                canAccessOsConcluidas = true,
                role = role
            )
            TechnicianRole.TECNICO_CAMPO -> current.copy(
                canAccessMinhasOs = true,
                canAccessEntregadorOs = false,
                canAccessImagemOs = true,
                canAccessCleidia = true,
                canAccessOsConcluidas = true,
                role = role
            )
            TechnicianRole.MOTORISTA -> current.copy(
                canAccessMinhasOs = false,
                canAccessEntregadorOs = true,
                canAccessImagemOs = true,
                canAccessCleidia = false,
                canAccessOsConcluidas = true,
                role = role
            )
            TechnicianRole.SOMENTE_IMAGEM_OS -> current.copy(
                canAccessMinhasOs = false,
                canAccessEntregadorOs = false,
                canAccessImagemOs = true,
                canAccessCleidia = false,
                canAccessOsConcluidas = false,
                role = role
            )
            TechnicianRole.CUSTOM -> current.copy(
                role = role
            )
        }
        // Visible modules are always rebuilt from the new flags, so any list received earlier from
        // the API is replaced.
        val remapped = updated.copy(modulosVisiveis = calculateFallbackModulos(updated))
        persistPermissions(remapped)
    }

    /**
     * Updates individual tool checkboxes manually, automatically setting CUSTOM role.
     */
    fun updateTechnicianPermission(
        minhasOs: Boolean? = null,
        entregadorOs: Boolean? = null,
        imagemOs: Boolean? = null,
        cleidia: Boolean? = null,
        osConcluidas: Boolean? = null
    ) {
        // Each null argument keeps its current flag. The role still becomes CUSTOM, even when the
        // call passes no arguments at all.
        val current = _permissions.value
        val updated = current.copy(
            canAccessMinhasOs = minhasOs ?: current.canAccessMinhasOs,
            canAccessEntregadorOs = entregadorOs ?: current.canAccessEntregadorOs,
            canAccessImagemOs = imagemOs ?: current.canAccessImagemOs,
            canAccessCleidia = cleidia ?: current.canAccessCleidia,
            canAccessOsConcluidas = osConcluidas ?: current.canAccessOsConcluidas,
            role = TechnicianRole.CUSTOM
        )
        val remapped = updated.copy(modulosVisiveis = calculateFallbackModulos(updated))
        persistPermissions(remapped)
    }

    /**
     * Sets global admin rules for which modules are allowed at the corporate level.
     */
    fun updateGlobalRule(
        globalMinhasOs: Boolean? = null,
        globalEntregadorOs: Boolean? = null,
        globalImagemOs: Boolean? = null,
        globalCleidia: Boolean? = null,
        globalOsConcluidas: Boolean? = null
    ) {
        // The role and the user flags are left as they are; only the corporate switches change
        // before visible modules are rebuilt.
        val current = _permissions.value
        val updated = current.copy(
            globalMinhasOsEnabled = globalMinhasOs ?: current.globalMinhasOsEnabled,
            globalEntregadorOsEnabled = globalEntregadorOs ?: current.globalEntregadorOsEnabled,
            globalImagemOsEnabled = globalImagemOs ?: current.globalImagemOsEnabled,
            globalCleidiaEnabled = globalCleidia ?: current.globalCleidiaEnabled,
            globalOsConcluidasEnabled = globalOsConcluidas ?: current.globalOsConcluidasEnabled
        )
        val remapped = updated.copy(modulosVisiveis = calculateFallbackModulos(updated))
        persistPermissions(remapped)
    }

    /**
     * Applies a permissions response, overwriting both user and global rules.
     */
    fun updateFromPermissionsResponse(response: PermissionsResponse) {
        // current is threaded through each resolution step below, and each step copies the result
        // of the one before it.
        var current = _permissions.value

        // 1. Resolve user role
        val rawRole = response.role?.lowercase()
        // Module names are lowercased so the contains checks ignore case, and each module also
        // accepts one alias such as "tecnico" or "fotos".
        val apiModules = response.modulos_permitidos?.map { it.lowercase() }
        val apiPermissionsMap = response.permissions

        // An empty list counts as absent and falls through to the role. A non-empty list sets all
        // five flags outright, so any module it does not name becomes false and the role becomes
        // CUSTOM.
        if (!apiModules.isNullOrEmpty()) {
            val canMinhas = apiModules.contains("minhas_os") || apiModules.contains("tecnico")
            val canEntregador = apiModules.contains("entregador_os") || apiModules.contains("motorista")
            val canImagem = apiModules.contains("imagem_os") || apiModules.contains("fotos")
            val canCleidia = apiModules.contains("cleidia") || apiModules.contains("ia")
            val canConcluidas = apiModules.contains("os_concluidas") || apiModules.contains("historico")

            current = current.copy(
                canAccessMinhasOs = canMinhas,
                canAccessEntregadorOs = canEntregador,
                canAccessImagemOs = canImagem,
                canAccessCleidia = canCleidia,
                canAccessOsConcluidas = canConcluidas,
                role = TechnicianRole.CUSTOM
            )
        } else if (!rawRole.isNullOrBlank()) {
            // Any role string that does not match an alias maps to COMPLETO. For example,
            // "gerente" grants all five modules.
            val mappedRole = when (rawRole) {
                "campo", "tecnico" -> TechnicianRole.TECNICO_CAMPO
                "motorista", "entregador" -> TechnicianRole.MOTORISTA
                "fotos", "imagem_os" -> TechnicianRole.SOMENTE_IMAGEM_OS
                else -> TechnicianRole.COMPLETO
            }
            // As in updateFromGestaoApi and setTechnicianRole, the mapped role applies its
            // template flags; the permissions map below can still override them.
            current = when (mappedRole) {
                TechnicianRole.COMPLETO -> current.copy(
                    canAccessMinhasOs = true, canAccessEntregadorOs = true, canAccessImagemOs = true, canAccessCleidia = true, canAccessOsConcluidas = true, role = mappedRole
                )
                TechnicianRole.TECNICO_CAMPO -> current.copy(
                    canAccessMinhasOs = true, canAccessEntregadorOs = false, canAccessImagemOs = true, canAccessCleidia = true, canAccessOsConcluidas = true, role = mappedRole
                )
                TechnicianRole.MOTORISTA -> current.copy(
                    canAccessMinhasOs = false, canAccessEntregadorOs = true, canAccessImagemOs = true, canAccessCleidia = false, canAccessOsConcluidas = true, role = mappedRole
                )
                TechnicianRole.SOMENTE_IMAGEM_OS -> current.copy(
                    canAccessMinhasOs = false, canAccessEntregadorOs = false, canAccessImagemOs = true, canAccessCleidia = false, canAccessOsConcluidas = false, role = mappedRole
                )
                else -> current.copy(role = mappedRole)
            }
        }

        // Apply individual permissions overriding
        if (apiPermissionsMap != null) {
            // Keys in this map are matched exactly, without lowercasing, and only keys that are
            // present override. Entregador access falls back to the "motorista" key. The role is
            // not changed, so TECNICO_CAMPO with {"entregador_os": true} keeps the TECNICO_CAMPO
            // role but gains entregador access. Global rules that follow accept either the
            // "_enabled" key or the bare module key, with the "_enabled" key taking priority.
            current = current.copy(
                canAccessMinhasOs = apiPermissionsMap["minhas_os"] ?: current.canAccessMinhasOs,
                canAccessEntregadorOs = apiPermissionsMap["entregador_os"] ?: apiPermissionsMap["motorista"] ?: current.canAccessEntregadorOs,
                canAccessImagemOs = apiPermissionsMap["imagem_os"] ?: current.canAccessImagemOs,
                canAccessCleidia = apiPermissionsMap["cleidia"] ?: current.canAccessCleidia,
                canAccessOsConcluidas = apiPermissionsMap["os_concluidas"] ?: current.canAccessOsConcluidas
            )
        }

        // 2. Resolve global rules
        response.regras_globais?.let { rules ->
            current = current.copy(
                globalMinhasOsEnabled = rules["minhas_os_enabled"] ?: rules["minhas_os"] ?: current.globalMinhasOsEnabled,
                globalEntregadorOsEnabled = rules["entregador_os_enabled"] ?: rules["entregador_os"] ?: current.globalEntregadorOsEnabled,
                globalImagemOsEnabled = rules["imagem_os_enabled"] ?: rules["imagem_os"] ?: current.globalImagemOsEnabled,
                globalCleidiaEnabled = rules["cleidia_enabled"] ?: rules["cleidia"] ?: current.globalCleidiaEnabled,
                globalOsConcluidasEnabled = rules["os_concluidas_enabled"] ?: rules["os_concluidas"] ?: current.globalOsConcluidasEnabled
            )
        }

        // 3. Resolve modules_visiveis
        val remapped = current.copy(
            modulosVisiveis = response.modulos_visiveis ?: calculateFallbackModulos(current)
        )
        // At this point modulosVisiveis is either the response list taken as sent, without
        // filtering by flags, or the fallback computed from the final flags and global rules. A
        // received recursos map replaces the stored map whole rather than merging with it; null
        // keeps the previous map.
        val withRecursos = response.recursos?.let { received ->
            remapped.copy(recursos = received)
        } ?: remapped
        // Persisting last means a response is written and published as a single snapshot, never
        // half-applied.
        persistPermissions(withRecursos)
    }

    /**
     * Applies user data, global rules, globally disabled tools, visible modules and resources
     * received from the API; values that are not received keep their local state.
     */
    fun updateFromGestaoApi(
        user: UserDto?,
        regrasGlobais: Map<String, Boolean>? = null,
        ferramentasDesativadasGlobal: List<String>? = null,
        modulosVisiveis: List<String>? = null,
        recursos: Map<String, Boolean>? = null
    ) {
        // A null user skips role and flag resolution entirely, so only the global, visible-module
        // and resource arguments can change anything.
        var current = _permissions.value

        if (user != null) {
            val rawRole = user.role?.lowercase()
            val apiModules = user.modulos_permitidos?.map { it.lowercase() }
            val apiPermissionsMap = user.permissions

            // This mirrors the resolution in updateFromPermissionsResponse, including the aliases
            // and the rule that an empty list counts as absent. Changing the mapping in one place
            // without the other would make the two entry points disagree.
            if (!apiModules.isNullOrEmpty()) {
                val canMinhas = apiModules.contains("minhas_os") || apiModules.contains("tecnico")
                val canEntregador = apiModules.contains("entregador_os") || apiModules.contains("motorista")
                val canImagem = apiModules.contains("imagem_os") || apiModules.contains("fotos")
                val canCleidia = apiModules.contains("cleidia") || apiModules.contains("ia")
                val canConcluidas = apiModules.contains("os_concluidas") || apiModules.contains("historico")

                current = current.copy(
                    canAccessMinhasOs = canMinhas,
                    canAccessEntregadorOs = canEntregador,
                    canAccessImagemOs = canImagem,
                    canAccessCleidia = canCleidia,
                    canAccessOsConcluidas = canConcluidas,
                    role = TechnicianRole.CUSTOM
                )
            } else if (!rawRole.isNullOrBlank()) {
                // As in the other entry point, an unrecognized role string falls back to COMPLETO.
                val mappedRole = when (rawRole) {
                    "campo", "tecnico" -> TechnicianRole.TECNICO_CAMPO
                    "motorista", "entregador" -> TechnicianRole.MOTORISTA
                    "fotos", "imagem_os" -> TechnicianRole.SOMENTE_IMAGEM_OS
                    else -> TechnicianRole.COMPLETO
                }

                // Here the mapped role also applies its template flags, matching
                // setTechnicianRole: COMPLETO grants every module, CUSTOM leaves the flags unchanged.
                current = when (mappedRole) {
                    TechnicianRole.COMPLETO -> current.copy(
                        canAccessMinhasOs = true, canAccessEntregadorOs = true, canAccessImagemOs = true, canAccessCleidia = true, canAccessOsConcluidas = true, role = mappedRole
                    )
                    TechnicianRole.TECNICO_CAMPO -> current.copy(
                        canAccessMinhasOs = true, canAccessEntregadorOs = false, canAccessImagemOs = true, canAccessCleidia = true, canAccessOsConcluidas = true, role = mappedRole
                    )
                    TechnicianRole.MOTORISTA -> current.copy(
                        canAccessMinhasOs = false, canAccessEntregadorOs = true, canAccessImagemOs = true, canAccessCleidia = false, canAccessOsConcluidas = true, role = mappedRole
                    )
                    TechnicianRole.SOMENTE_IMAGEM_OS -> current.copy(
                        canAccessMinhasOs = false, canAccessEntregadorOs = false, canAccessImagemOs = true, canAccessCleidia = false, canAccessOsConcluidas = false, role = mappedRole
                    )
                    else -> current.copy(role = mappedRole)
                }
            }

            // The per-user permissions map is applied only when a user is given, and it overrides
            // both the module-list and the role templates.
            if (apiPermissionsMap != null) {
                current = current.copy(
                    canAccessMinhasOs = apiPermissionsMap["minhas_os"] ?: current.canAccessMinhasOs,
                    canAccessEntregadorOs = apiPermissionsMap["entregador_os"] ?: apiPermissionsMap["motorista"] ?: current.canAccessEntregadorOs,
                    canAccessImagemOs = apiPermissionsMap["imagem_os"] ?: current.canAccessImagemOs,
                    canAccessCleidia = apiPermissionsMap["cleidia"] ?: current.canAccessCleidia,
                    canAccessOsConcluidas = apiPermissionsMap["os_concluidas"] ?: current.canAccessOsConcluidas
                )
            }
        }

        // 2. Regras globais overrides
        regrasGlobais?.let { globals ->
            current = current.copy(
                globalMinhasOsEnabled = globals["minhas_os_enabled"] ?: globals["minhas_os"] ?: current.globalMinhasOsEnabled,
                globalEntregadorOsEnabled = globals["entregador_os_enabled"] ?: globals["entregador_os"] ?: current.globalEntregadorOsEnabled,
                globalImagemOsEnabled = globals["imagem_os_enabled"] ?: globals["imagem_os"] ?: current.globalImagemOsEnabled,
                globalCleidiaEnabled = globals["cleidia_enabled"] ?: globals["cleidia"] ?: current.globalCleidiaEnabled,
                globalOsConcluidasEnabled = globals["os_concluidas_enabled"] ?: globals["os_concluidas"] ?: current.globalOsConcluidasEnabled
            )
        }

        // 3. Ferramentas desativadas globalmente
        ferramentasDesativadasGlobal?.let { disabled ->
            val normalized = disabled.map { it.lowercase() }
            // This list can only turn switches off, never on. Because it runs after regrasGlobais,
            // it wins over them: {"cleidia": true} together with ["CLEIDIA"] leaves
            // globalCleidiaEnabled false. Entregador is also disabled by the "motorista" alias.
            current = current.copy(
                globalMinhasOsEnabled = if (normalized.contains("minhas_os")) false else current.globalMinhasOsEnabled,
                globalEntregadorOsEnabled = if (normalized.contains("entregador_os") || normalized.contains("motorista")) false else current.globalEntregadorOsEnabled,
                globalImagemOsEnabled = if (normalized.contains("imagem_os")) false else current.globalImagemOsEnabled,
                globalCleidiaEnabled = if (normalized.contains("cleidia")) false else current.globalCleidiaEnabled,
                globalOsConcluidasEnabled = if (normalized.contains("os_concluidas")) false else current.globalOsConcluidasEnabled
            )
        }

        // 4. Resolve modules_visiveis
        val remapped = current.copy(
            modulosVisiveis = modulosVisiveis ?: calculateFallbackModulos(current)
        )
        // A received map replaces the current recursos entirely; when nothing is received, the
        // previous map is kept.
        val withRecursos = recursos?.let { received ->
            remapped.copy(recursos = received)
        } ?: remapped
        // All four steps land in a single write and a single emission.
        persistPermissions(withRecursos)
    }

    /**
     * Every field is written on every call, so the stored state always matches the published
     * snapshot. Recursos keeps only the keys whose value is false, and the role is stored by its
     * id so loadInitialPermissions can find it again.
     */
    private fun persistPermissions(perms: GestaoPermissions) {
        // apply() commits to memory at once and writes to disk in the background, so a read from
        // prefs right after this call already sees the new values.
        prefs.edit()
            .putString(KEY_MODULOS_VISIVEIS, perms.modulosVisiveis.joinToString(","))
            .putString(KEY_RECURSOS, perms.recursos.filter { !it.value }.keys.joinToString(","))
            .putBoolean(KEY_CAN_MINHAS_OS, perms.canAccessMinhasOs)
            .putBoolean(KEY_CAN_ENTREGADOR_OS, perms.canAccessEntregadorOs)
            .putBoolean(KEY_CAN_IMAGEM_OS, perms.canAccessImagemOs)
            .putBoolean(KEY_CAN_CLEIDIA, perms.canAccessCleidia)
            .putBoolean(KEY_CAN_OS_CONCLUIDAS, perms.canAccessOsConcluidas)
            .putString(KEY_ROLE, perms.role.id)
            .putBoolean(KEY_GLOBAL_MINHAS_OS, perms.globalMinhasOsEnabled)
            .putBoolean(KEY_GLOBAL_ENTREGADOR_OS, perms.globalEntregadorOsEnabled)
            .putBoolean(KEY_GLOBAL_IMAGEM_OS, perms.globalImagemOsEnabled)
            .putBoolean(KEY_GLOBAL_CLEIDIA, perms.globalCleidiaEnabled)
            .putBoolean(KEY_GLOBAL_OS_CONCLUIDAS, perms.globalOsConcluidasEnabled)
            .apply()
        // The flow is updated after the edit is queued. Since StateFlow skips values equal to the
        // current one, a call that changes nothing emits nothing.
        _permissions.value = perms
    }

    /**
     * Renaming any of these keys orphans the stored value, and the next load falls back to its
     * default.
     */
    companion object {
        /**
         * The visible list is stored as a comma-joined string, so module names must not contain
         * commas.
         */
        private const val KEY_MODULOS_VISIVEIS = "gestao_modulos_visiveis_list"
        /**
         * This holds comma-joined names of disabled resources only.
         */
        private const val KEY_RECURSOS = "perm_recursos_desligados"
        private const val KEY_CAN_MINHAS_OS = "perm_can_minhas_os"
        private const val KEY_CAN_ENTREGADOR_OS = "perm_can_entregador_os"
        private const val KEY_CAN_IMAGEM_OS = "perm_can_imagem_os"
        private const val KEY_CAN_CLEIDIA = "perm_can_cleidia"
        private const val KEY_CAN_OS_CONCLUIDAS = "perm_can_os_concluidas"
        private const val KEY_ROLE = "perm_technician_role"

        private const val KEY_GLOBAL_MINHAS_OS = "global_rule_minhas_os"
        private const val KEY_GLOBAL_ENTREGADOR_OS = "global_rule_entregador_os"
        private const val KEY_GLOBAL_IMAGEM_OS = "global_rule_imagem_os"
        private const val KEY_GLOBAL_CLEIDIA = "global_rule_cleidia"
        private const val KEY_GLOBAL_OS_CONCLUIDAS = "global_rule_os_concluidas"
    }
}
