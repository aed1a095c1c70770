package com.example.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.model.NotificationType
import com.example.data.remote.OrderResultCodesResponseDto
import com.example.data.repository.EventResult
import com.example.data.repository.FieldServiceRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// This file shows part 4 of 8 of FieldServiceViewModel. This part holds the service
// lifecycle actions (start, pause, resume), the result-code lookup and the service timer.
// Members used here but declared in other parts:
//   val locationTracker: LocationTracker
//   val notificationManager: FieldNotificationManager
//   fun showMessage(text: String, isError: Boolean = false)
class FieldServiceViewModel(application: Application) : AndroidViewModel(application) {

    // Assigned during construction
    val repository: FieldServiceRepository

    private var transitTimerJob: Job? = null
    private var serviceTimerJob: Job? = null


    fun startService(orderId: Long, finalKm: Double) {
        viewModelScope.launch {
            // Starting the service ends the transit timer, even when the order is not found or the
            // start is refused below.
            transitTimerJob?.cancel()

            val order = repository.getOrderByIdDirect(orderId) ?: return@launch

            // Emissão prioritária do evento online
            val currentLoc = locationTracker.locationState.value
            // The online event goes out before any local state change, so the server's verdict
            // decides whether the service may start.
            val eventResult = repository.sendOrderEvent(
                osNumber = order.osNumber,
                eventName = "atendimento_iniciado",
                lat = currentLoc.latitude,
                lng = currentLoc.longitude,
                accuracy = currentLoc.accuracy
            )

            // A service halted by the back office stops here, before the local order is marked
            // started or the timer runs; the message shows the returned reason.
            if (eventResult is EventResult.Paralisada) {
                showMessage("ATENÇÃO: OS paralisada pelo Backoffice (${eventResult.motivo})", isError = true)
                return@launch
            }

            repository.startService(orderId, finalKm)
            startServiceTimer(System.currentTimeMillis())
            showMessage("Atendimento técnico iniciado!")

            notificationManager.postNotification(
                title = "Status da OS: Em Atendimento",
                message = "Técnico iniciou o atendimento no cliente.",
                type = NotificationType.ROUTE_UPDATE
            )
        }
    }

    fun pauseOrder(orderId: Long) {
        viewModelScope.launch {
            val order = repository.getOrderByIdDirect(orderId) ?: return@launch
            // The pause event's result is not checked, so the timer stops even when the event
            // reports a halted order.
            repository.sendOrderEvent(osNumber = order.osNumber, eventName = "pausado")
            serviceTimerJob?.cancel()
            showMessage("Atendimento pausado temporariamente.")
        }
    }

    fun resumeOrder(orderId: Long) {
        viewModelScope.launch {
            val order = repository.getOrderByIdDirect(orderId) ?: return@launch
            val eventResult = repository.sendOrderEvent(osNumber = order.osNumber, eventName = "retomado")

            if (eventResult is EventResult.Paralisada) {
                showMessage("ATENÇÃO: OS paralisada pelo Backoffice (${eventResult.motivo})", isError = true)
                return@launch
            }

            // Resuming counts from the stored service start, not from now, so paused time stays in
            // the elapsed total; now is used only when no start time was recorded.
            startServiceTimer(order.serviceStartTime ?: System.currentTimeMillis())
            showMessage("Atendimento retomado.")
        }
    }

    fun fetchResultCodes(osNumber: String, onResult: (OrderResultCodesResponseDto?) -> Unit) {
        viewModelScope.launch {
            val result = repository.fetchResultCodes(osNumber)
            // A failed lookup reaches the callback as null, so callers must treat null as an
            // error.
            onResult(result.getOrNull())
        }
    }

    private fun startServiceTimer(startTime: Long) {
        // Cancelling first keeps a single timer running when start or resume is called again.
        serviceTimerJob?.cancel()
        serviceTimerJob = viewModelScope.launch {
            runServiceTimer(startTime)
        }
    }

}
