/*
 * Fixed Portuguese label strings for the support categories, plus an ordered list of them.
 */
package com.example.data.model

object SupportCategory {
    const val TECHNICAL_DOUBTS = "Dúvidas técnicas"
    const val PARTS_REQUEST = "Requisição de peças"
    const val OTHERS = "Outros"

    /**
     * Lists parts request first, ahead of technical doubts, unlike the declaration order above.
     */
    val ALL = listOf(PARTS_REQUEST, TECHNICAL_DOUBTS, OTHERS)
}
