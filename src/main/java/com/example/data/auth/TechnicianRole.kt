package com.example.data.auth

/**
 * Represents the role/permission profile granted to a technician by Gestão.
 */
enum class TechnicianRole(
    val id: String,
    val title: String,
    val description: String,
) {
    /** Full access: all tools enabled by Gestão. */
    COMPLETO(
        id = "completo",
        title = "Acesso Total",
        description = "Todas as ferramentas liberadas pelo Gestão",
    ),

    /** Field technician: Minhas OS, Imagem OS, CleidIA, Concluídas. */
    TECNICO_CAMPO(
        id = "tecnico",
        title = "Técnico de Campo",
        description = "Minhas OS, Imagem OS, CleidIA e Concluídas",
    ),

    /** Driver: Rota Motorista + Imagem OS only. */
    MOTORISTA(
        id = "motorista",
        title = "Rota Motorista",
        description = "Apenas Rota Motorista e Imagem OS",
    ),

    /** Photo-only technician: Imagem OS only. */
    SOMENTE_IMAGEM_OS(
        id = "imagem_os",
        title = "Técnico Imagem OS",
        description = "Apenas o módulo Imagem OS para envio de fotos",
    ),

    /** Individual permissions customized in Gestão. */
    CUSTOM(
        id = "personalizado",
        title = "Personalizado",
        description = "Permissões individuais customizadas no Gestão",
    ),
    /**
     * The id strings are separate from the constant names, for example TECNICO_CAMPO uses
     * "tecnico", so lookups by id must use id, not name.
     */
    ;
}
