/*
 * Renders the technician's list of service orders, with status banners above it and a dialog
 * explaining why an order cannot be opened. One order paused by support, and not suspended by the
 * backoffice, locks every other row. Tapping a locked row stores it in local state, which shows
 * the dialog, while tapping any other row passes its id to onSelectOrder. The sync state decides
 * which banner appears and drives the empty-state refresh button. All data and actions come from
 * the caller, so the pending alert is the screen's only state.
 */
package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.data.model.ServiceOrder
import com.example.location.LocationState
import com.example.ui.components.AmzBanner
import com.example.ui.components.AmzBannerType
import com.example.ui.components.AmzButton
import com.example.ui.components.AmzButtonType
import com.example.ui.components.AmzListRow
import com.example.ui.components.AmzTag
import com.example.ui.components.AmzTagType
import com.example.ui.theme.Background
import com.example.ui.theme.TextPrimary
import com.example.ui.theme.TextSecondary
import com.example.ui.viewmodel.GestaoSyncState

@Composable
fun TechnicianDashboardScreen(
    orders: List<ServiceOrder>,
    locationState: LocationState,
    syncState: GestaoSyncState = GestaoSyncState(),
    onSelectOrder: (Long) -> Unit,
    onSimulateMovement: () -> Unit,
    onSimulateAlert: () -> Unit,
    onRefresh: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Only the first match counts: if orders A and B are both paused by support, A becomes the
    // active one and B is locked like any other row.
    val activeSupportOrder = orders.firstOrNull { it.isPausedBySupport && !it.isSuspendedByBackoffice }
    // A non-null value means the dialog is open; remember keeps it across recompositions. The
    // dialog never reads the stored order's fields, since its text and button use
    // activeSupportOrder.
    var blockedOrderAlert by remember { mutableStateOf<ServiceOrder?>(null) }

    // Both checks are needed: if support ends while an alert is pending, activeSupportOrder turns
    // null and the dialog disappears, even though blockedOrderAlert keeps its value.
    if (blockedOrderAlert != null && activeSupportOrder != null) {
        // The confirm button copies the id, clears the alert, then opens the order in support
        // rather than the row that was tapped.
        AlertDialog(
            onDismissRequest = { blockedOrderAlert = null },
            confirmButton = {
                AmzButton(
                    text = "Abrir OS em suporte",
                    onClick = {
                        val id = activeSupportOrder.id
                        blockedOrderAlert = null
                        onSelectOrder(id)
                    },
                    type = AmzButtonType.Primary
                )
            },
            dismissButton = {
                AmzButton(
                    text = "Fechar",
                    onClick = { blockedOrderAlert = null },
                    type = AmzButtonType.Text
                )
            },
            title = { Text("Outra OS em suporte") },
            text = {
                Text(
                    text = "A OS ${activeSupportOrder.osNumber} está em suporte com o backoffice. Outras OSs ficam bloqueadas até o retorno do suporte.",
                    color = TextSecondary,
                    fontSize = 15.sp
                )
            }
        )
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Background)
    ) {
        // This banner column is always laid out above either the list or the empty state, even
        // when it shows no banner.
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
            if (activeSupportOrder != null) {
                AmzBanner(
                    text = "OS ${activeSupportOrder.osNumber} em suporte",
                    description = "Outras OSs bloqueadas",
                    type = AmzBannerType.Amber,
                    modifier = Modifier.padding(bottom = 8.dp)
                )
            }
            // The stale and error banners exclude each other, and stale takes priority. The
            // offline banner appears only when orders exist, since an empty list already offers
            // its own refresh button. A null lastSyncFormatted leaves a blank where the time would
            // be.
            if (syncState.isStale) {
                AmzBanner(
                    text = "Dados de ${syncState.lastSyncFormatted ?: ""} — sincronização atrasada",
                    type = AmzBannerType.Amber,
                    modifier = Modifier.padding(bottom = 8.dp),
                    actionSlot = {
                        AmzButton(text = "Atualizar", onClick = onRefresh, type = AmzButtonType.Text)
                    }
                )
            } else if (syncState.hasError && orders.isNotEmpty()) {
                AmzBanner(
                    text = "Exibindo dados salvos offline",
                    type = AmzBannerType.Amber,
                    modifier = Modifier.padding(bottom = 8.dp),
                    actionSlot = {
                        AmzButton(text = "Tentar de novo", onClick = onRefresh, type = AmzButtonType.Text)
                    }
                )
            }
        }

        // An empty list shows a centred message and a refresh button instead of the LazyColumn.
        if (orders.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(32.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "Nenhuma OS no momento",
                        color = TextPrimary,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(Modifier.height(16.dp))
                    // While a sync runs, the button is disabled and relabelled, so it cannot fire
                    // onRefresh again until syncing ends.
                    AmzButton(
                        text = if (syncState.isSyncing) "Atualizando..." else "Atualizar",
                        type = AmzButtonType.Secondary,
                        enabled = !syncState.isSyncing,
                        onClick = onRefresh,
                        modifier = Modifier.testTag("empty_state_refresh_button")
                    )
                }
            }
        } else {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .testTag("orders_list")
            ) {
                // Keying by id ties each row to its order when the list reorders. Ids must be
                // unique, because LazyColumn rejects duplicate keys.
                items(orders, key = { it.id }) { order ->
                    // While one order is in support, every other order is blocked
                    val isBlockedByAnotherOrderSupport = activeSupportOrder != null && order.id != activeSupportOrder.id

                    // A blank osNumber falls back to the numeric id, so an order with id 42 and no
                    // number shows "OS 42".
                    AmzListRow(
                        title = "OS ${order.osNumber.ifBlank { order.id.toString() }}",
                        preline = order.clientName,
                        description = order.clientAddress,
                        isDisabled = isBlockedByAnotherOrderSupport,
                        tag = {
                            when {
                                // Branch order matters: a suspended order shows "Retida" even if
                                // it is also paused. Any estado outside the three listed values,
                                // compared ignoring case, falls through to "Designada".
                                order.isSuspendedByBackoffice ->
                                    AmzTag(text = "Retida", type = AmzTagType.Amber)
                                order.isPausedBySupport ->
                                    AmzTag(text = "Em suporte", type = AmzTagType.Amber)
                                order.estado.equals("atendimento_iniciado", ignoreCase = true) ||
                                    order.estado.equals("chegada", ignoreCase = true) ||
                                    order.estado.equals("deslocamento_iniciado", ignoreCase = true) ->
                                    AmzTag(text = "Em atendimento", type = AmzTagType.Green)
                                else ->
                                    AmzTag(text = "Designada", type = AmzTagType.Gray)
                            }
                        },
                        modifier = Modifier.testTag("order_item_${order.id}"),
                        onClick = {
                            if (isBlockedByAnotherOrderSupport) {
                                // The blocked order is not opened. Storing it here only triggers
                                // the dialog, which points the user to the order in support.
                                blockedOrderAlert = order
                            } else {
                                onSelectOrder(order.id)
                            }
                        }
                    )
                }
            }
        }
    }
}
