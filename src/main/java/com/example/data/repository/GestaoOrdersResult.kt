/*
 * Holds an orders fetch outcome: a count with an optional cache, or an error.
 */
package com.example.data.repository

import com.example.data.remote.GestaoCacheDto

sealed class GestaoOrdersResult {
    data class Success(val ordersCount: Int, val cache: GestaoCacheDto?) : GestaoOrdersResult()
    /**
     * Either code may be null, but a message is always required.
     */
    data class Error(val code: Int?, val errorCode: String?, val message: String) : GestaoOrdersResult()
}
