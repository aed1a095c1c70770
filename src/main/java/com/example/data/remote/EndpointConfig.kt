package com.example.data.remote

import android.content.Context
import android.content.SharedPreferences
import coil.ImageLoader
import com.example.data.auth.GestaoAuthManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Configuração central de endpoints da API (Avaliação/Homologação e Produção).
 */
class EndpointConfig(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("field_service_config", Context.MODE_PRIVATE)
    
    var endpointUrl: String
        get() {
            return prefs.getString(KEY_ENDPOINT, DEFAULT_ENDPOINT) ?: DEFAULT_ENDPOINT
        }
        set(value) {
            val sanitized = if (value.endsWith("/")) value else "$value/"
            prefs.edit().putString(KEY_ENDPOINT, sanitized).apply()
        }
    
    // Verifica se está apontando para Homologação
    val isHomologacao: Boolean
        get() = endpointUrl.trimEnd('/') == URL_HOMOLOGACAO.trimEnd('/')
        
    // Verifica se está apontando para Produção
    val isProducao: Boolean
        get() = endpointUrl.trimEnd('/') == URL_PRODUCAO.trimEnd('/')
        
    fun setEnvironmentHomologacao() {
        endpointUrl = URL_HOMOLOGACAO
    }
    
    fun setEnvironmentProducao() {
        endpointUrl = URL_PRODUCAO
    }
    
    fun setUseHomologacao(useHml: Boolean) {
        if (useHml) setEnvironmentHomologacao() else setEnvironmentProducao()
    }
    
    /**
     * Nome do técnico logado; vazio se ausente, em branco ou contendo o nome filtrado.
     */
    var technicianName: String
        get() {
            val name = prefs.getString(KEY_TECHNICIAN_NAME, null)
            if (name.isNullOrBlank() || name.contains("Fulano", ignoreCase = true)) return ""
            return name
        }
        set(value) {
            prefs.edit().putString(KEY_TECHNICIAN_NAME, value).apply()
        }
    
    /**
     * ID único do técnico no sistema
     */
    var technicianId: String
        get() {
            return prefs.getString(KEY_TECHNICIAN_ID, "") ?: ""
        }
        set(value) {
            prefs.edit().putString(KEY_TECHNICIAN_ID, value).apply()
        }
    
    /**
     * Telefone / Celular do técnico
     */
    var technicianPhone: String
        get() {
            return prefs.getString(KEY_TECHNICIAN_PHONE, "") ?: ""
        }
        set(value) {
            prefs.edit().putString(KEY_TECHNICIAN_PHONE, value).apply()
        }
    
    /**
     * Departamento / Setor
     */
    var technicianDepartment: String
        get() {
            return prefs.getString(KEY_TECHNICIAN_DEPT, "Suporte e Manutenção") ?: "Suporte e Manutenção"
        }
        set(value) {
            prefs.edit().putString(KEY_TECHNICIAN_DEPT, value).apply()
        }
    
    var notificationsEnabled: Boolean
        get() {
            return prefs.getBoolean(KEY_NOTIFICATIONS_ENABLED, true)
        }
        set(value) {
            prefs.edit().putBoolean(KEY_NOTIFICATIONS_ENABLED, value).apply()
        }
    
    /**
     * Endpoint da API da CleidIA
     */
    var cleidIaEndpointUrl: String
        get() {
            return prefs.getString(KEY_CLEIDIA_ENDPOINT, DEFAULT_CLEIDIA_ENDPOINT) ?: DEFAULT_CLEIDIA_ENDPOINT
        }
        set(value) {
            prefs.edit().putString(KEY_CLEIDIA_ENDPOINT, value).apply()
        }
    
    /**
     * API Key para validação na API da CleidIA
     */
    var cleidIaApiKey: String
        get() {
            return prefs.getString(KEY_CLEIDIA_API_KEY, "") ?: ""
        }
        set(value) {
            prefs.edit().putString(KEY_CLEIDIA_API_KEY, value).apply()
        }
    
    // ==========================================
    // Builders dinâmicos de clients/APIs (Retrofit)
    // ==========================================
    
    fun buildRetrofit(): Retrofit {
        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
        
        val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(logging)
            .build()
            
        return Retrofit.Builder()
            .baseUrl(endpointUrl)
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
    }
    
    /**
     * Builder completo para a API de Gestão.
     * Usa Moshi com KotlinJsonAdapterFactory.
     */
    fun buildGestaoApi(authManager: GestaoAuthManager? = null): GestaoApi {
        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
            redactHeader("Authorization")
        }

        val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val originalRequest = chain.request()
                val requestBuilder = originalRequest.newBuilder()
                    .header("Accept", "application/json")
                
                // Injeção automática do Bearer Token de autenticação dinâmico
                val token = authManager?.authToken?.value
                if (!token.isNullOrBlank() && originalRequest.header("Authorization") == null) {
                    requestBuilder.header("Authorization", "Bearer $token")
                }
                
                val response = chain.proceed(requestBuilder.build())
                
                // Detecção centralizada de expiração de sessão (401/403)
                if (response.code == 401 || response.code == 403) {
                    val errorBody = response.peekBody(2048).string()
                    authManager?.handleHttpError(response.code, errorBody)
                }
                
                response
            }
            .addInterceptor(logging)
            .build()

        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

        val retrofit = Retrofit.Builder()
            .baseUrl(endpointUrl)
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()

        return retrofit.create(GestaoApi::class.java)
    }

    /**
     * OkHttpClient autenticado reutilizável em outras features.
     */
    fun buildAuthenticatedOkHttpClient(authManager: GestaoAuthManager? = null): OkHttpClient {
        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            redactHeader("Authorization")
        }
        return OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val original = chain.request()
                val builder = original.newBuilder()

                val token = authManager?.authToken?.value
                if (!token.isNullOrBlank() && original.header("Authorization") == null) {
                    builder.header("Authorization", "Bearer $token")
                }
                chain.proceed(builder.build())
            }
            .addInterceptor(logging)
            .build()
    }

    /**
     * Gera o ImageLoader padrão Global para requisições protegidas de imagens através do Coil,
     * injetando dinamicamente o token de autorização.
     */
    fun buildAuthenticatedImageLoader(context: Context, authManager: GestaoAuthManager? = null): ImageLoader {
        return ImageLoader.Builder(context)
            .okHttpClient(buildAuthenticatedOkHttpClient(authManager))
            .respectCacheHeaders(false)
            .build()
    }

    /**
     * Normaliza/resolve URL de anexo da API Gestão (pode vir relativa como /uploads/...).
     */
    fun resolveAttachmentUrl(url: String?): String? {
        return resolveAttachmentUrl(endpointUrl, url)
    }

    companion object {
        private const val KEY_ENDPOINT = "custom_endpoint"
        // Chave versionada: permite uma migração única que garante a base de produção sem mexer no fluxo HML.
        private const val KEY_PROD_DEFAULT_APPLIED = "prod_default_applied_v1"
        private const val KEY_TECHNICIAN_NAME = "technician_name"
        private const val KEY_TECHNICIAN_ID = "technician_id"
        private const val KEY_TECHNICIAN_PHONE = "technician_phone"
        private const val KEY_TECHNICIAN_DEPT = "technician_department"
        private const val KEY_NOTIFICATIONS_ENABLED = "notifications_enabled"
        private const val KEY_CLEIDIA_ENDPOINT = "cleidia_endpoint"
        private const val KEY_CLEIDIA_API_KEY = "cleidia_api_key"
        
        const val DEFAULT_CLEIDIA_ENDPOINT = "https://api.cleidia.example.com/v1/chat"
        
        const val URL_HOMOLOGACAO = "https://api-hml.fieldservice.example/"
        const val URL_PRODUCAO = "https://api.fieldservice.example/"
        
        // Este build aponta por padrão para a base de homologação
        val EH_APP_HML = true
        val DEFAULT_ENDPOINT = if (EH_APP_HML) URL_HOMOLOGACAO else URL_PRODUCAO
        
        /**
         * Resolve URL relativa/absoluta de anexo contra o endpoint base.
         */
        fun resolveAttachmentUrl(baseUrl: String, url: String?): String? {
            if (url.isNullOrBlank()) return null
            if (url.startsWith("http://") || url.startsWith("https://")) return url
            val path = if (url.startsWith("/")) url else "/$url"
            return "${baseUrl.trimEnd('/')}$path"
        }
    }

    init {
        // Build HML: grava o endpoint de homologação quando nenhum foi salvo; a escolha do usuário é mantida.
        if (EH_APP_HML) {
            if (!prefs.contains(KEY_ENDPOINT)) prefs.edit().putString(KEY_ENDPOINT, URL_HOMOLOGACAO).apply()
        } else if (!prefs.getBoolean(KEY_PROD_DEFAULT_APPLIED, false)) {
            val current = prefs.getString(KEY_ENDPOINT, null)
            // Migração única (release): sem endpoint salvo ou ainda apontando para homologação,
            // passa para a base de PRODUÇÃO. Depois marca a flag, e escolhas futuras são respeitadas.
            if (current == null || current.contains("api-hml.fieldservice.example")) {
                prefs.edit()
                    .putString(KEY_ENDPOINT, URL_PRODUCAO)
                    .putBoolean(KEY_PROD_DEFAULT_APPLIED, true)
                    .apply()
            } else {
                // Já é uma base customizada válida: só registra a flag, não mexe.
                prefs.edit().putBoolean(KEY_PROD_DEFAULT_APPLIED, true).apply()
            }
        }
    }
}
