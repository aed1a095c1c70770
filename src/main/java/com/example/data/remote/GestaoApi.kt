/*
 * Declares the Retrofit HTTP contract for the backend. It covers one-time-code authentication,
 * service orders with their events, photos and finalization, warehouse withdrawals, support
 * tickets and telemetry. Each method is a suspend call whose relative path is resolved against the
 * Retrofit base URL. Placeholders such as {os_number}, {id} and {rid} are filled from the @Path
 * arguments, and JSON bodies map to the DTO types. Every call returns a Response wrapper, so a
 * non-2xx status arrives as a value the caller must check rather than as an exception. Transport
 * failures still throw.
 */
package com.example.data.remote

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * Retrofit interface.
 * All methods are suspending.
 */
interface GestaoApi {

    @POST("app/v1/auth/otp/request")
    suspend fun requestOtp(@Body request: OtpRequestDto): Response<OtpRequestResponse>

    @POST("app/v1/auth/otp/verify")
    suspend fun verifyOtp(@Body request: OtpVerifyRequestDto): Response<OtpVerifyResponse>

    @GET("app/v1/orders")
    suspend fun getOrders(): Response<GestaoOrdersResponse>

    /**
     * Retrofit URL-encodes osNumber by default before inserting it into the path.
     */
    @GET("app/v1/orders/{os_number}")
    suspend fun getOrderDetail(@Path("os_number") osNumber: String): Response<GestaoOrderDetailResponse>

    /**
     * Posts a single event; the batch variant below targets the same URL and differs only in the
     * body shape.
     */
    @POST("app/v1/orders/{os_number}/eventos")
    suspend fun sendOrderEvent(
        @Path("os_number") osNumber: String,
        @Body event: GestaoEventRequestDto
    ): Response<GestaoEventResponseDto>

    /**
     * Wraps the events in an object under the eventos key, so the server tells a batch from a
     * single event by the body; both calls return the same response DTO.
     */
    @POST("app/v1/orders/{os_number}/eventos")
    suspend fun sendOrderEventsBatch(
        @Path("os_number") osNumber: String,
        @Body batch: GestaoEventBatchRequestDto
    ): Response<GestaoEventResponseDto>

    /**
     * Retrofit leaves null parts such as legenda, lat and lng out of the multipart body, while
     * etapa and client_ts are always sent; the file part carries its own form name and filename.
     */
    @Multipart
    @POST("app/v1/orders/{os_number}/fotos")
    suspend fun uploadOrderPhoto(
        @Path("os_number") osNumber: String,
        @Part file: MultipartBody.Part,
        @Part("etapa") etapa: RequestBody,
        @Part("legenda") legenda: RequestBody? = null,
        @Part("lat") lat: RequestBody? = null,
        @Part("lng") lng: RequestBody? = null,
        @Part("client_ts") clientTs: RequestBody
    ): Response<GestaoPhotoUploadResponseDto>

    @GET("app/v1/me")
    suspend fun getMe(): Response<MeResponse>

    @GET("app/v1/permissions")
    suspend fun getPermissions(): Response<PermissionsResponse>

    @GET("app/v1/almoxarifado/fila")
    suspend fun getAlmoxFila(): Response<AlmoxFilaResponseDto>

    /**
     * Fetches one withdrawal by its own id, whereas the registration call below is keyed by the
     * chamado id.
     */
    @GET("app/v1/almoxarifado/retiradas/{rid}")
    suspend fun getAlmoxRetirada(
        @Path("rid") retiradaId: String
    ): Response<AlmoxRetiradaDetalheDto>

    @POST("app/v1/almoxarifado/{id}/retirada")
    suspend fun registrarAlmoxRetirada(
        @Path("id") chamadoId: String,
        @Body body: AlmoxRetiradaRequestDto
    ): Response<AlmoxRetiradaResponseDto>

    /**
     * Returns the raw body without parsing it, so the caller must decode the JSON itself; the
     * messages call below works the same way.
     */
    @GET("app/v1/support")
    suspend fun getMySupportTickets(): Response<ResponseBody>
    
    @GET("app/v1/support/{id}/messages")
    suspend fun getSupportMessages(@Path("id") ticketId: String): Response<ResponseBody>
    
    @POST("app/v1/support")
    suspend fun createSupportTicket(
        @Body request: SupportCreateRequestDto
    ): Response<SupportCreateResponseDto>
    
    @POST("app/v1/support/{id}/messages")
    suspend fun sendSupportMessage(
        @Path("id") ticketId: String,
        @Body body: SupportSendMessageRequestDto
    ): Response<SupportSendMessageResponseDto>

    @POST("app/v1/telemetry")
    suspend fun sendTelemetry(@Body batch: TelemetryBatchDto): Response<TelemetryResponse>
    @GET("app/v1/orders/{os_number}/result-codes")
    suspend fun getResultCodes(
        @Path("os_number") osNumber: String
    ): Response<OrderResultCodesResponseDto>

    // --- Fotos de Imagem da Especialidade ---

    @GET("app/v1/orders/{os_number}/photos")
    suspend fun getImagemOsPhotos(
        @Path("os_number") osNumber: String
    ): Response<ImagemOsHistoryResponseDto>

    /**
     * Posts to photos, not the fotos endpoint used by uploadOrderPhoto, and sends description and
     * tipo instead of etapa; photo_uuid, client_id, lat and lng are omitted when null.
     */
    @Multipart
    @POST("app/v1/orders/{os_number}/photos")
    suspend fun uploadImagemOsPhoto(
        @Path("os_number") osNumber: String,
        @Part photo: MultipartBody.Part,
        @Part("description") description: RequestBody,
        @Part("tipo") tipo: RequestBody,
        @Part("client_ts") clientTs: RequestBody,
        @Part("photo_uuid") photoUuid: RequestBody?         = null,
        @Part("client_id")  clientId: RequestBody?          = null,
        @Part("lat")  lat: RequestBody?                     = null,
        @Part("lng")  lng: RequestBody?                     = null
    ): Response<ImagemOsUploadResponseDto>

    // --- Finalizar O.S ---


    @POST("app/v1/orders/{os_number}/finalizar")
    suspend fun finalizeOrder(
        @Path("os_number") osNumber: String,
        @Body body: OrderFinalizeRequestDto
    ): Response<OrderFinalizeResponseDto>
}
