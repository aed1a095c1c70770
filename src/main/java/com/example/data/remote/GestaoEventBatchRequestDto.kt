/*
 * Request body that wraps a list of order events under the eventos key.
 */
package com.example.data.remote

import com.squareup.moshi.Json

data class GestaoEventBatchRequestDto(@Json(name="eventos") val eventos: List<GestaoEventRequestDto>)
