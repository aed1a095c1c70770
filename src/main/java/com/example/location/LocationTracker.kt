package com.example.location

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Tracker de GPS que se comunica com o LocationManager nativo do Android.
 * Captura SecurityExceptions ao iniciar o rastreamento e acumula a distância percorrida (KM Rodado).
 */
class LocationTracker(private val context: Context) {

    /**
     * Null when the service is unavailable, so every call goes through a safe call and silently
     * does nothing.
     */
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    private val _locationState = MutableStateFlow(LocationState())
    val locationState: StateFlow<LocationState> = _locationState.asStateFlow()

    private var lastLocation: Location? = null
    private var accumulatedMeters: Double = 0.0

    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            // Calcula a distância em relação à última coordenada recebida
            lastLocation?.let { last ->
                val distance = last.distanceTo(location)
                // Ignora micro-variações de sinal parado (até 3.0 metros)
                if (distance > 3.0) {
                    // The first fix after a start adds nothing, because there is no previous
                    // location yet.
                    accumulatedMeters += distance
                }
            }
            // This runs even when the jump was ignored, so a slow drift of 3 m or less per reading
            // never adds up.
            lastLocation = location

            val speedKmhCalc = if (location.hasSpeed()) {
                // Converts m/s to km/h, for example 10 m/s becomes 36 km/h.
                location.speed * 3.6f
            } else {
                0f
            }

            // Replaces the whole state. A missing accuracy falls back to 5 m.
            _locationState.value = LocationState(
                latitude = location.latitude,
                longitude = location.longitude,
                speedKmh = speedKmhCalc,
                accuracy = if (location.hasAccuracy()) location.accuracy else 5f,
                isTracking = true,
                distanceCoveredMeters = accumulatedMeters,
                lastUpdateTime = System.currentTimeMillis()
            )
        }

        @Deprecated("Deprecated in Java")
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
        override fun onProviderEnabled(provider: String) {}
        override fun onProviderDisabled(provider: String) {}
    }

    /**
     * Inicia o rastreamento (assume que as permissões já foram concedidas previamente pela UI).
     */
    fun startTracking() {
        // The counter is reset only here, so each start begins a new trip at zero.
        accumulatedMeters = 0.0
        lastLocation = null
        
        locationManager?.let { manager ->
            try {
                val hasGps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                val hasNet = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

                // GPS wins when enabled. Network is used only without GPS. With neither, no
                // updates arrive, but a last known position is still read.
                if (hasGps) {
                    manager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        2000L, // 2 segundos entre leituras
                        3f,    // Mínimo de 3 metros de deslocamento para invocar atualização
                        locationListener
                    )
                } else if (hasNet) {
                    manager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        3000L, 
                        5f,
                        locationListener
                    )
                }

                // Pré-alimenta com a última posição conhecida no dispositivo
                val lastKnown = if (hasGps) {
                    manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                        ?: manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                } else {
                    manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                }
                if (lastKnown != null) {
                    // The cached position only fills the state; distance is measured from the
                    // first live fix, so a stale cache adds nothing. The distance starts at zero
                    // with the counter.
                    _locationState.value = _locationState.value.copy(
                        latitude = lastKnown.latitude,
                        longitude = lastKnown.longitude,
                        isTracking = true,
                        distanceCoveredMeters = 0.0,
                        lastUpdateTime = System.currentTimeMillis()
                    )
                }
            } catch (e: SecurityException) {
                // Sem permissão de localização: nenhuma atualização foi registrada, então o estado não rastreia
                _locationState.value = _locationState.value.copy(isTracking = false)
            }
        }
    }

    /**
     * Pausa o rastreador de localização sem apagar o percurso de KM acumulado.
     */
    fun stopTracking() {
        try {
            // Errors are swallowed so that the tracking flag is always cleared.
            locationManager?.removeUpdates(locationListener)
        } catch (_: Exception) {}
        _locationState.value = _locationState.value.copy(isTracking = false)
    }

    /**
     * Forçar um avanço simulado de quilometragem para apresentações em ambiente emulador
     */
    fun simulateMovementStep(metersToAdd: Double = 350.0) {
        // Simulated meters go into the same counter as real ones. A later real fix still measures
        // from the last real location.
        accumulatedMeters += metersToAdd
        val current = _locationState.value
        
        // Simular variação mínima de latitude/longitude ao andar
        val deltaLat = metersToAdd / 111000.0
        // Uses about 111000 m per degree of latitude, so 350 m is about 0.00315 degrees. The same
        // delta is applied to longitude.
        _locationState.value = current.copy(
            latitude = current.latitude + deltaLat,
            longitude = current.longitude + deltaLat,
            distanceCoveredMeters = accumulatedMeters,
            speedKmh = 42.5f,
            lastUpdateTime = System.currentTimeMillis()
        )
    }
}
