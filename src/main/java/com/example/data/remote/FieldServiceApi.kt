/*
 * Declares Retrofit suspend calls for service orders, location telemetry and per-order support
 * chat and requests. Each call returns a Response wrapper, so callers check the HTTP status before
 * reading the body. Relative paths resolve against the Retrofit base URL, and {id} takes an
 * order's Long id.
 */
package com.example.data.remote

import com.example.data.model.ServiceOrder
import com.example.data.model.TechnicianLocation
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface FieldServiceApi {
    /**
     * An empty technicianId is still sent as an empty query parameter, since Retrofit omits only
     * null values.
     */
    @GET("api/v1/orders")
    suspend fun getOrders(
        @Query("module") module: String,
        @Query("technicianId") technicianId: String = ""
    ): Response<List<ServiceOrderDto>>

    /**
     * The local ServiceOrder model itself is serialized as the body, not a DTO.
     */
    @POST("api/v1/orders/{id}/sync")
    suspend fun syncOrder(
        @Path("id") orderId: Long,
        @Body order: ServiceOrder
    ): Response<SyncResultDto>

    /**
     * Posts a whole batch of locations in one request.
     */
    @POST("api/v1/telemetry/location")
    suspend fun sendLocationTelemetry(
        @Body locations: List<TechnicianLocation>
    ): Response<SyncResultDto>
    
    @GET("api/v1/orders/{id}/support/chat")
    suspend fun getSupportChat(
        @Path("id") orderId: Long
    ): Response<SupportChatResponseDto>
    
    @POST("api/v1/orders/{id}/support/chat/messages")
    suspend fun sendSupportChatMessage(
        @Path("id") orderId: Long,
        @Body message: SendChatMessageDto
    ): Response<SyncResultDto>
    
    @POST("api/v1/orders/{id}/support/request")
    suspend fun requestSupport(
        @Path("id") orderId: Long,
        @Body request: SupportRequestDto
    ): Response<SupportTicketDto>

    /**
     * This call and resumeOrderFromSupport share BackofficeActionDto and differ only by path.
     */
    @POST("api/v1/orders/{id}/support/suspend-for-other-orders")
    suspend fun suspendOrderForOtherOrders(
        @Path("id") orderId: Long,
        @Body action: BackofficeActionDto
    ): Response<SyncResultDto>

    @POST("api/v1/orders/{id}/support/resume")
    suspend fun resumeOrderFromSupport(
        @Path("id") orderId: Long,
        @Body action: BackofficeActionDto
    ): Response<SyncResultDto>
}
