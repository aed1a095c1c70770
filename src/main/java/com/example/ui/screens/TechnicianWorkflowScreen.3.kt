package com.example.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.example.data.model.ServiceOrder
import com.example.ui.components.AmzStepper

/**
 * Editing clears the error, so a stale message doesn't linger until the next confirm.
 */
internal fun onKmArrivalChanged(
    photoState: MutableState<String?>,
    errorState: MutableState<String?>,
    value: String
) {
    setKmArrival(photoState, value)
    setKmArrivalError(errorState, null)
}

internal fun onKmArrivalCleared(photoState: MutableState<String?>) {
    setKmArrival(photoState, null)
}

internal fun onArrivalConfirmed(
    isReal: Boolean,
    isOtherBrand: Boolean,
    onArrive: (String, Double, String?) -> Unit,
    activeOrder: ServiceOrder,
    kmState: MutableState<String>,
    photoState: MutableState<String?>,
    errorState: MutableState<String?>
) {
    val km = readKmArrival(kmState).toDoubleOrNull()
    // The odometer reading is only validated when isReal is set; the photo check depends on isOtherBrand.
    if (!isReal) {
        if (isOtherBrand && readArrivalPhoto(photoState).isNullOrBlank()) {
            setKmArrivalError(errorState, "A foto do odômetro de chegada é obrigatória para finalizar o deslocamento.")
        } else {
            setKmArrivalError(errorState, null)
            // With isReal false the reading is never range-checked, and blank or unparseable text
            // is sent as 0.0.
            onArrive(activeOrder.id, km ?: 0.0, readArrivalPhoto(photoState))
        }
    } else if (km == null || km <= 0.0) {
        setKmArrivalError(errorState, "Digite a quilometragem final do odômetro na chegada.")
    } else if (km <= activeOrder.initialKm) {
        setKmArrivalError(
            errorState,
            "A KM final de chegada (${km.toInt()} km) deve ser estritamente maior que a KM inicial de saída (${activeOrder.initialKm.toInt()} km)."
        )
    } else if (isOtherBrand && readArrivalPhoto(photoState).isNullOrBlank()) {
        // The photo is checked only after the odometer reading passes, so only one error shows at
        // a time.
        setKmArrivalError(errorState, "A foto do odômetro de chegada é obrigatória para finalizar o deslocamento.")
    } else {
        setKmArrivalError(errorState, null)
        onArrive(activeOrder.id, km, readArrivalPhoto(photoState))
    }
}

@Composable
fun WorkflowStepper(currentStep: Int) {
    AmzStepper(currentStep)
}

internal fun onOrderSelected(
    onViewOrderInfo: (String) -> Unit,
    order: ServiceOrder
) {
    onViewOrderInfo(order.id)
}

internal fun onDiagnosisChanged(
    diagnosisState: MutableState<String>,
    errorState: MutableState<String?>,
    value: String
) {
    setDiagnosis(diagnosisState, value)
    setDiagnosisError(errorState, null)
}

internal fun onFinalKmChanged(
    finalKmState: MutableState<String?>,
    value: String
) {
    setFinalKm(finalKmState, value)
}

internal fun onFinalKmCleared(finalKmState: MutableState<String?>) {
    setFinalKm(finalKmState, null)
}

internal fun onArrivalPhotoRequested(dialogState: MutableState<Boolean>) {
    setDeparturePhotoDialogOpen(dialogState, true)
}

internal fun onDeparturePhotoRequested(dialogState: MutableState<Boolean>) {
    setArrivalPhotoDialogOpen(dialogState, true)
}

internal fun onDiagnosisSubmit(
    diagnosisState: MutableState<String>,
    errorState: MutableState<String?>,
    signatureDialogState: MutableState<Boolean>
) {
    // isBlank also rejects whitespace-only text, so the signature dialog opens only after real
    // text is entered.
    if (readDiagnosis(diagnosisState).isBlank()) {
        setDiagnosisError(errorState, "Por favor, descreva o diagnóstico/atendimento técnico realizado antes de finalizar.")
    } else {
        setDiagnosisError(errorState, null)
        setSignatureDialogOpen(signatureDialogState, true)
    }
}

internal fun onClientNameChanged(
    clientNameState: MutableState<String>,
    errorState: MutableState<String?>,
    value: String
) {
    setClientName(clientNameState, value)
    setClientError(errorState, null)
}

internal fun onClientEmailChanged(
    clientEmailState: MutableState<String>,
    errorState: MutableState<String?>,
    value: String
) {
    setClientEmail(clientEmailState, value)
    setClientError(errorState, null)
}

internal fun onSignatureSaved(
    signatureSvgState: MutableState<String?>,
    signatureReadyState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    svgPath: String
) {
    setSignatureSvg(signatureSvgState, svgPath)
    setSignatureReady(signatureReadyState, true)
    // Saving a signature clears any earlier client error, including the missing-signature message.
    setClientError(errorState, null)
}

internal fun onSignatureCleared(
    signatureSvgState: MutableState<String?>,
    signatureReadyState: MutableState<Boolean>
) {
    setSignatureSvg(signatureSvgState, null)
    setSignatureReady(signatureReadyState, false)
}

internal fun onSignatureDialogDismissed(signatureDialogState: MutableState<Boolean>) {
    setSignatureDialogOpen(signatureDialogState, false)
}

internal fun onCompleteOrder(
    isReal: Boolean,
    isAtShop: Boolean,
    onComplete: (String, String?, String?, String?, String?, String, String?, Int, Int, String, String) -> Unit,
    activeOrder: ServiceOrder,
    clientNameState: MutableState<String>,
    errorState: MutableState<String?>,
    clientEmailState: MutableState<String>,
    signatureReadyState: MutableState<Boolean>,
    signatureSvgState: MutableState<String?>,
    finalKmState: MutableState<String?>,
    diagnosisState: MutableState<String>
) {
    // The name is checked first. The email condition groups as (!isReal and email blank) or (email
    // non-blank and containing "@"), so a blank email passes only when isReal is false, and any
    // typed email needs an "@".
    if (readClientName(clientNameState).isBlank()) {
        setClientError(errorState, "O nome do cliente/responsável é obrigatório.")
    } else if (!isReal && readClientEmail(clientEmailState).isBlank()
        || !readClientEmail(clientEmailState).isBlank() && readClientEmail(clientEmailState).contains("@")
    ) {
        if (isAtShop) {
            // Both the ready flag and a non-blank SVG are required. The early returns leave the
            // error set and skip onComplete.
            if (!readSignatureReady(signatureReadyState)) {
                setClientError(
                    errorState,
                    "A assinatura digital do cliente é obrigatória. Toque no quadro de assinatura para assinar na tela cheia."
                )
                return
            }
            if (readSignatureSvg(signatureSvgState).isNullOrBlank()) {
                setClientError(
                    errorState,
                    "A assinatura digital do cliente é obrigatória. Toque no quadro de assinatura para assinar na tela cheia."
                )
                return
            }
        }
        setClientError(errorState, null)
        // The sixth and tenth arguments are always empty and both Int arguments always 0. The last
        // is always "ENCERRADO VIA API". finalKm is null after it has been cleared.
        onComplete(
            activeOrder.id,
            readFinalKm(finalKmState),
            readDiagnosis(diagnosisState),
            readSignatureSvg(signatureSvgState),
            readClientName(clientNameState),
            "",
            readClientEmail(clientEmailState),
            0,
            0,
            "",
            "ENCERRADO VIA API"
        )
    } else {
        setClientError(errorState, "Informe um e-mail válido para envio do comprovante.")
    }
}
