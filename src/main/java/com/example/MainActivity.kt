/*
 * Hosts the field-service Compose UI. The activity feeds its launch Intent and every later Intent
 * into FieldServiceApp, which reads notification extras to open an order and collects the view
 * model's state flows. When not authenticated it shows the login screen; otherwise it shows a
 * drawer shell. The drawer lists only the sections that backoffice permissions allow. The chosen
 * section, the selected order and a shared counter of screen-owned bars decide what the Scaffold
 * shows and whether the global top bar appears. Small suspend helpers at the end connect screen
 * callbacks to view model calls, drawer animations and snackbars through the composition's
 * coroutine scope.
 */
package com.example

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.platform.testTag
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.data.auth.AuthState
import com.example.data.model.ServiceModuleType
import com.example.data.remote.ImagemOsPhotoItemDto
import com.example.data.remote.OrderResultCodesResponseDto
import com.example.data.repository.ImagemOsUploadResult
import com.example.ui.components.AmzNavAction
import com.example.ui.components.AmzTopBar
import com.example.ui.components.LocalBarrasProprias
import com.example.ui.components.LocalRecursos
import com.example.ui.components.retryButtonLabel
import com.example.ui.screens.AlmoxarifadoScreen
import com.example.ui.screens.CleidIAScreen
import com.example.ui.screens.CompletedOrdersScreen
import com.example.ui.screens.DriverDashboardScreen
import com.example.ui.screens.GestaoAuthScreen
import com.example.ui.screens.ImagemOsScreen
import com.example.ui.screens.SettingsScreen
import com.example.ui.screens.TechnicianDashboardScreen
import com.example.ui.screens.TechnicianWorkflowScreen
import com.example.ui.theme.AmzTheme
import com.example.ui.theme.Background
import com.example.ui.theme.Border
import com.example.ui.theme.Primary
import com.example.ui.theme.TextPrimary
import com.example.ui.theme.TextSecondary
import com.example.ui.theme.PrimarySoft
import com.example.ui.theme.Red
import com.example.ui.theme.SurfaceColor
import com.example.ui.viewmodel.FieldServiceViewModel
import kotlinx.coroutines.launch

/**
 * Ponto de entrada: hospeda FieldServiceApp no tema do app e repassa cada novo Intent, para que os
 * extras de uma notificação (open_os_number, open_support_ticket_id, open_support_ticket_code)
 * abram a O.S. indicada.
 */
class MainActivity : ComponentActivity() {
    // A new Intent replaces the state, so FieldServiceApp's effect keyed on it runs again.
    private var currentIntent by mutableStateOf<Intent?>(null)

    /**
     * Seeds currentIntent with the launch Intent before setContent, so the first composition
     * already sees any deep-link extras and the effect keyed on the Intent handles them at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentIntent = intent
        setContent {
            AmzTheme {
                FieldServiceApp(incomingIntent = currentIntent)
            }
        }
    }

    /**
     * Runs when the platform delivers an Intent to this existing instance. setIntent keeps
     * getIntent() in step with the state that Compose observes.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // Intent does not override equals, so each new Intent object counts as a state change.
        // FieldServiceApp recomposes, and its LaunchedEffect(incomingIntent) restarts even when
        // the extras match the previous ones.
        currentIntent = intent
    }
}

/** Seções do Drawer. */
enum class AppNavigationItem {
    /**
     * Every entry except CONFIGURACOES maps to a backoffice module key in FieldServiceApp, for
     * example MINHAS_OS to "minhas_os". CONFIGURACOES has no key, so permission changes never hide
     * it or switch away from it.
     */
    MINHAS_OS,
    ENTREGADOR_OS,
    IMAGEM_OS,
    ALMOXARIFADO,
    CLEIDIA,
    OS_CONCLUIDAS,
    CONFIGURACOES
}

/**
 * Root composable of the app. viewModel() takes the view model from the nearest
 * ViewModelStoreOwner (here the activity), so its state outlives recomposition. currentScreen is
 * held with plain remember and restarts at MINHAS_OS whenever this composable enters composition
 * again.
 */
@Composable
fun FieldServiceApp(viewModel: FieldServiceViewModel = viewModel(), incomingIntent: Intent? = null) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)

    // Estado de navegação do Drawer
    var currentScreen by remember { mutableStateOf(AppNavigationItem.MINHAS_OS)
    }

    // Abre a O.S. indicada pelos extras do Intent (deep link de notificação).
    LaunchedEffect(incomingIntent) {
        // A null Intent, the default, means there is nothing to open. Blank extras count as
        // absent, and any one non-blank extra is enough. Example: only
        // open_support_ticket_code="X" switches to MINHAS_OS and calls openOrderFromDeepLink(null,
        // null, "X").
        val intent = incomingIntent ?: return@LaunchedEffect
        val osNumber = intent.getStringExtra("open_os_number")
        val supportTicketId = intent.getStringExtra("open_support_ticket_id")
        val supportTicketCode = intent.getStringExtra("open_support_ticket_code")
        if (!osNumber.isNullOrBlank() || !supportTicketId.isNullOrBlank() || !supportTicketCode.isNullOrBlank()) {
            // The section is set before the view model selects the order. The workflow screen then
            // shows because of the selection, and the Back action, which clears the selection,
            // returns to the Minhas OS list instead of whatever section was open.
            currentScreen = AppNavigationItem.MINHAS_OS
            viewModel.openOrderFromDeepLink(osNumber, supportTicketId, supportTicketCode)
        }
    }

    // Estados do ViewModel coletados de forma reativa e segura para o ciclo de vida
    val orders by viewModel.orders.collectAsStateWithLifecycle()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new value recomposes the code that reads it.
    val completedOrders by viewModel.completedOrders.collectAsStateWithLifecycle()
    val allOrders by viewModel.allOrders.collectAsStateWithLifecycle()
    val almox by viewModel.almox.collectAsStateWithLifecycle()
    // A non-null selectedOrderId puts the shell in detail mode. It picks the workflow screen if
    // the id is found, turns the top bar action into Back, and removes the highlight from every
    // drawer item.
    val selectedOrderId by viewModel.selectedOrderId.collectAsStateWithLifecycle()
    val locationState by viewModel.locationState.collectAsStateWithLifecycle()
    val uiMessage by viewModel.uiMessage.collectAsStateWithLifecycle()
    val transitSeconds by viewModel.transitSeconds.collectAsStateWithLifecycle()
    val serviceSeconds by viewModel.serviceSeconds.collectAsStateWithLifecycle()
    
    val currentChatMessages by viewModel.currentChatMessages.collectAsStateWithLifecycle()
    
    val authState by viewModel.authState.collectAsStateWithLifecycle()
    val authenticatedUser by viewModel.authenticatedUser.collectAsStateWithLifecycle()
    val syncState by viewModel.syncState.collectAsStateWithLifecycle()
    // permissions drives three things: which drawer items appear, the fallback effect below, and
    // the recursos value handed to the screens through LocalRecursos.
    val permissions by viewModel.permissions.collectAsStateWithLifecycle()

    // Revalida as permissões do backoffice ao retornar ao app (ON_RESUME), para que o
    // drawer e as telas reflitam módulos ligados/desligados sem precisar relogar.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on lifecycleOwner: if the owner changes, the old observer is removed through the
    // returned disposable and a new one is added. A LifecycleRegistry replays events up to its
    // current state to a newly added observer, so an already resumed owner also triggers a refresh
    // when this effect starts.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.refreshPermissions()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // DisposableEffect must end with a DisposableEffectResult. This one removes the observer
        // when the composable leaves composition, so refreshPermissions is not called on a
        // discarded view model reference.
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }

    // Se a seção ativa perdeu a permissão (backoffice desligou o módulo), cai para a
    // primeira aba de trabalho ainda liberada — ou Configurações, se nenhuma restou.
    LaunchedEffect(permissions.modulosVisiveis) {
        // An empty modulosVisiveis list leaves currentScreen untouched. The effect is keyed only
        // on the list, so changing the section by hand does not rerun this check.
        if (permissions.modulosVisiveis.isNotEmpty()) {
            // CONFIGURACOES yields null, which the next condition treats as always allowed.
            val activeKey = when (currentScreen) {
                AppNavigationItem.MINHAS_OS -> "minhas_os"
                AppNavigationItem.ENTREGADOR_OS -> "entregador_os"
                AppNavigationItem.IMAGEM_OS -> "imagem_os"
                AppNavigationItem.ALMOXARIFADO -> "almoxarifado"
                AppNavigationItem.CLEIDIA -> "cleidia"
                AppNavigationItem.OS_CONCLUIDAS -> "os_concluidas"
                AppNavigationItem.CONFIGURACOES -> null
            }
            // The fallback is the first key of modulosVisiveis, so the order of that list decides
            // it. Example: on IMAGEM_OS with ["almoxarifado", "minhas_os"], "imagem_os" is missing
            // and the first key gives ALMOXARIFADO. A first key outside the six known ones gives
            // CONFIGURACOES.
            if (activeKey != null && activeKey !in permissions.modulosVisiveis) {
                currentScreen = when (permissions.modulosVisiveis.firstOrNull()) {
                    "minhas_os" -> AppNavigationItem.MINHAS_OS
                    "entregador_os" -> AppNavigationItem.ENTREGADOR_OS
                    "imagem_os" -> AppNavigationItem.IMAGEM_OS
                    "almoxarifado" -> AppNavigationItem.ALMOXARIFADO
                    "cleidia" -> AppNavigationItem.CLEIDIA
                    "os_concluidas" -> AppNavigationItem.OS_CONCLUIDAS
                    else -> AppNavigationItem.CONFIGURACOES
                }
                // Entregas lists the orders of the delivery module, as its drawer item selects.
                if (currentScreen == AppNavigationItem.ENTREGADOR_OS) viewModel.setModule(ServiceModuleType.DRIVER_DELIVERY)
            }
        }
    }

    // Request permissions launcher — inclui POST_NOTIFICATIONS no Android 13+ (API 33)
    val permissionsLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { permissionsMap ->
        // Após a resposta do pedido de permissões, inicia o tracking de localização
        viewModel.locationTracker.startTracking()
    }

    // Request permissions ao montar o composable
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once each time FieldServiceApp enters composition. These
        // literals are the platform's manifest permission names.
        val fineLocationPermission = "android.permission.ACCESS_FINE_LOCATION"
        val cameraPermission = "android.permission.CAMERA"

        val coarsePermission = "android.permission.ACCESS_COARSE_LOCATION"
        val notifPermission = "android.permission.POST_NOTIFICATIONS"

        // Inclui POST_NOTIFICATIONS apenas em Android 13+ (API 33) — abaixo disso não existe
        val requiredPermissions = buildList {
            add(fineLocationPermission)
            add(coarsePermission)
            add(cameraPermission)
            // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU) on, so it is
            // left out of the list on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                add(notifPermission)
            }
        }
        // Only permissions that are not yet granted are requested. Example on API 34 with both
        // location permissions granted: the list becomes [CAMERA, POST_NOTIFICATIONS].
        val missingPermissions = requiredPermissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        // When nothing is missing, the launcher is not started, so its result callback (which
        // starts location tracking) is not triggered from here.
        if (missingPermissions.isNotEmpty()) {
            permissionsLauncher.launch(missingPermissions.toTypedArray())
        }
    }

    // Show Snackbar para eventos UI
    LaunchedEffect(uiMessage) {
        // showSnackbar suspends until the snackbar is dismissed or times out, so clearUiMessage
        // runs only after the message has been shown. If uiMessage changes first, this coroutine
        // is cancelled (which dismisses the snackbar) and the effect restarts with the new value.
        uiMessage?.let { msg ->
            snackbarHostState.showSnackbar(msg.text)
            viewModel.clearUiMessage()
        }
    }

    // Only AUTHENTICATED shows the drawer shell. Every other AuthState goes to GestaoAuthScreen,
    // which receives that state.
    if (authState == AuthState.AUTHENTICATED) {
        // Contadores da sidebar. "Minhas OS" conta só as ativas de trabalho (não concluídas),
        // para o número bater com a lista principal.
        val minhasOsCount = orders.count { it.moduleType == "TECHNICIAN_PRINTER" && it.status != "COMPLETED" }
        // Unlike Minhas OS, the Entregas badge also counts completed orders. Example: three
        // TECHNICIAN_PRINTER orders with one COMPLETED give minhasOsCount 2, while every
        // DRIVER_DELIVERY order counts toward Entregas.
        val entregadorOsCount = orders.count { it.moduleType == "DRIVER_DELIVERY" }
        // Badge do Imagem OS = O.S. de allOrders ainda não concluídas
        val imagemOsCount = allOrders.count { it.status != "COMPLETED" }
        // Badge do Almoxarifado = itens pendentes de retirada (aRetirar)
        val almoxCount = almox.aRetirar.size

        // The lookup falls back to completedOrders, so a finished order opened from OS concluídas
        // still shows its detail. If the id is in neither list, no detail screen shows, but the
        // top bar still offers Back because selectedOrderId is not null.
        val currentOrderInDetail = orders.find { it.id == selectedOrderId }
            ?: completedOrders.find { it.id == selectedOrderId }
            
        // A blank osNumber falls back to the id. Example: osNumber "" and id "abc" give "OS abc".
        val topBarTitle = if (currentOrderInDetail != null) {
            "OS ${currentOrderInDetail.osNumber.ifBlank { currentOrderInDetail.id }}"
        } else {
            when (currentScreen) {
                AppNavigationItem.MINHAS_OS -> "Minhas OS"
                AppNavigationItem.ENTREGADOR_OS -> "Entregas"
                AppNavigationItem.IMAGEM_OS -> "Imagem OS"
                AppNavigationItem.ALMOXARIFADO -> "Almoxarifado"
                AppNavigationItem.CLEIDIA -> "CleidIA"
                AppNavigationItem.OS_CONCLUIDAS -> "OS concluídas"
                AppNavigationItem.CONFIGURACOES -> "Dados do técnico"
                else -> "Gestão APP"
            }
        }

        // Quando alguma tela registra barras próprias (barrasProprias > 0), a barra global é ocultada.
        val barrasProprias = remember { mutableIntStateOf(0) }

        // The drawer content is built inside the authenticated branch, so it reads the counts and
        // permissions computed above on each recomposition.
        ModalNavigationDrawer(
            drawerState = drawerState,
            drawerContent = {
                ModalDrawerSheet(
                    modifier = Modifier.width(300.dp),
                    drawerContainerColor = SurfaceColor
                ) {
                    // Header do drawer: logo + nome + cargo, sobre fundo da cor primária
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Primary)
                            .statusBarsPadding()
                            .padding(horizontal = 20.dp, vertical = 24.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.amazoncopy_logo),
                                contentDescription = "Logo Acme",
                                modifier = Modifier
                                    .size(48.dp)
                                    .clip(CircleShape)
                            )
                            Spacer(modifier = Modifier.height(14.dp))
                            // Falls back to a fixed label while authenticatedUser or its
                            // displayName is null.
                            Text(
                                text = authenticatedUser?.displayName ?: "Técnico de Campo",
                                color = Color.White,
                                fontSize = 19.sp,
                                fontWeight = FontWeight.Bold
                            )
                            Spacer(modifier = Modifier.height(2.dp))
                            Text(
                                text = "Técnico de campo",
                                color = Color.White.copy(alpha = 0.85f),
                                fontSize = 15.sp
                            )
                        }
                    }

                    Spacer(Modifier.height(8.dp))

                    // Navegação do Drawer — cada item é filtrado pelas permissões do backoffice.
                    // As telas e o carregamento de dados continuam ativos; só a entrada do menu some.
                    if (permissions.isMinhasOsVisible()) {
                        // Each item is highlighted only when its section is current and no order
                        // is selected. Clicking it sets the section, clears the selection and
                        // closes the drawer. Minhas OS and CleidIA set TECHNICIAN_PRINTER,
                        // Entregas sets DRIVER_DELIVERY, and the other items leave the module as
                        // it was.
                        DrawerMenuItem(
                            texto = "Minhas OS",
                            selecionado = currentScreen == AppNavigationItem.MINHAS_OS && selectedOrderId == null,
                            badge = minhasOsCount,
                            onClick = {
                                currentScreen = AppNavigationItem.MINHAS_OS
                                viewModel.setModule(ServiceModuleType.TECHNICIAN_PRINTER)
                                viewModel.selectOrder(null)
                                scope.launch { closeDrawer(drawerState) }
                            },
                            testTag = "drawer_item_minhas_os"
                        )
                    }

                    if (permissions.isEntregadorOsVisible()) {
                        // Uses the same module switch as the fallback effect, so Entregas always
                        // opens with DRIVER_DELIVERY selected in the view model.
                        DrawerMenuItem(
                            texto = "Entregas",
                            selecionado = currentScreen == AppNavigationItem.ENTREGADOR_OS && selectedOrderId == null,
                            badge = entregadorOsCount,
                            onClick = {
                                currentScreen = AppNavigationItem.ENTREGADOR_OS
                                viewModel.setModule(ServiceModuleType.DRIVER_DELIVERY)
                                viewModel.selectOrder(null)
                                scope.launch { closeDrawerForEntregas(drawerState) }
                            },
                            testTag = "drawer_item_entregador_os"
                        )
                    }

                    if (permissions.isImagemOsVisible()) {
                        // Its badge counts allOrders, which is also the list handed to
                        // ImagemOsScreen, not the orders list.
                        DrawerMenuItem(
                            texto = "Imagem OS",
                            selecionado = currentScreen == AppNavigationItem.IMAGEM_OS && selectedOrderId == null,
                            badge = imagemOsCount,
                            onClick = {
                                currentScreen = AppNavigationItem.IMAGEM_OS
                                viewModel.selectOrder(null)
                                scope.launch { closeDrawerForImagemOs(drawerState) }
                            },
                            testTag = "drawer_item_imagem_os"
                        )
                    }

                    if (permissions.isAlmoxarifadoVisible()) {
                        DrawerMenuItem(
                            texto = "Almoxarifado",
                            selecionado = currentScreen == AppNavigationItem.ALMOXARIFADO && selectedOrderId == null,
                            badge = almoxCount,
                            onClick = {
                                currentScreen = AppNavigationItem.ALMOXARIFADO
                                viewModel.selectOrder(null)
                                scope.launch { closeDrawerForAlmoxarifado(drawerState) }
                            },
                            testTag = "drawer_item_almoxarifado"
                        )
                    }

                    if (permissions.isCleidiaVisible()) {
                        DrawerMenuItem(
                            texto = "CleidIA",
                            selecionado = currentScreen == AppNavigationItem.CLEIDIA && selectedOrderId == null,
                            onClick = {
                                currentScreen = AppNavigationItem.CLEIDIA
                                viewModel.setModule(ServiceModuleType.TECHNICIAN_PRINTER)
                                viewModel.selectOrder(null)
                                scope.launch { closeDrawerForCleidia(drawerState) }
                            },
                            testTag = "drawer_item_cleidia"
                        )
                    }

                    if (permissions.isOsConcluidasVisible()) {
                        // The badge is the whole size of completedOrders, with no module filter.
                        DrawerMenuItem(
                            texto = "OS concluídas",
                            selecionado = currentScreen == AppNavigationItem.OS_CONCLUIDAS && selectedOrderId == null,
                            badge = completedOrders.size,
                            onClick = {
                                currentScreen = AppNavigationItem.OS_CONCLUIDAS
                                viewModel.selectOrder(null)
                                scope.launch { closeDrawerForOsConcluidas(drawerState) }
                            },
                            testTag = "drawer_item_os_concluidas"
                        )
                    }

                    // ModalDrawerSheet lays out its children in a column, so this weighted spacer
                    // pushes the settings and Sair items to the bottom of the sheet.
                    Spacer(Modifier.weight(1f))

                    Divider(thickness = 1.dp, color = Border)

                    // This item has no permission check, so the settings screen stays reachable
                    // even when no module is allowed.
                    DrawerMenuItem(
                        texto = "Dados do técnico",
                        selecionado = currentScreen == AppNavigationItem.CONFIGURACOES && selectedOrderId == null,
                        onClick = {
                            currentScreen = AppNavigationItem.CONFIGURACOES
                            viewModel.selectOrder(null)
                            scope.launch { closeDrawerForSettings(drawerState) }
                        },
                        testTag = "drawer_item_settings"
                    )
                    // Sair (vermelho)
                    DrawerMenuItem(
                        texto = "Sair",
                        selecionado = false,
                        danger = true,
                        onClick = {
                            viewModel.logout()
                            scope.launch { closeDrawerForLogout(drawerState) }
                        },
                        testTag = "drawer_item_logout"
                    )

                    Spacer(Modifier.height(12.dp))
                }
            },
            content = {
          CompositionLocalProvider(
              LocalBarrasProprias provides barrasProprias,
              LocalRecursos provides permissions.recursos
          ) {
            // LocalBarrasProprias hands out the same MutableIntState that topBar reads, so a
            // screen that raises it above zero hides the global bar on the next recomposition.
            // LocalRecursos exposes permissions.recursos to the screens.
            Scaffold(
                topBar = {
                    if (barrasProprias.intValue == 0) {
                        // Back clears the selection and keeps the section; Menu opens the drawer.
                        // The badge shows only on the Minhas OS list and only when the count is
                        // positive, for example "2 OS".
                        AmzTopBar(
                            title = topBarTitle,
                            onNavigation = when {
                                selectedOrderId != null -> AmzNavAction.Back
                                else -> AmzNavAction.Menu
                            },
                            onNavigationClick = {
                                if (selectedOrderId != null) {
                                    viewModel.selectOrder(null)    // voltar ao nível anterior
                                } else {
                                    scope.launch { openDrawer(drawerState) }
                                }
                            },
                            badgeText = if (currentScreen == AppNavigationItem.MINHAS_OS && selectedOrderId == null && minhasOsCount > 0) "$minhasOsCount OS" else null
                        )
                    }
                },
                snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
                containerColor = Background
            ) { innerPadding ->
                Surface(
                    color = Background,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                ) {
                    // Última quilometragem REGISTRADA entre as outras O.S. (base da validação de KM)
                    val lastKm = remember(orders, completedOrders, currentOrderInDetail?.id) {
                        // The order in detail is excluded, so its own readings never become the
                        // reference. The value is recomputed only when one of the lists or the
                        // detail id changes.
                        val others = (orders + completedOrders).filter { currentOrderInDetail == null || it.id != currentOrderInDetail.id }
                        // Base pela quilometragem FINAL das outras O.S. (só "finalKm > 0");
                        // cai no KM inicial só quando NENHUMA outra O.S. tem finalKm.
                        val finals = others.filter { it.finalKm > 0 }.map { it.finalKm }
                        // Final readings win whenever at least one exists, even if an initial
                        // reading is higher. Example: finalKm [0, 1200, 1350] and initialKm [1000,
                        // 1400] give 1350. With every finalKm at 0 and initialKm [0, 900], the
                        // result is 900. With no positive readings at all, it is null.
                        if (finals.isNotEmpty()) finals.maxOrNull()
                        else others.filter { it.initialKm > 0 }.map { it.initialKm }.maxOrNull()
                    }

                    if (currentOrderInDetail != null) {
                        // onStartService passes the finalKm of the order as it was at this
                        // composition. onFinalizeService turns null text into "" and null
                        // quantities into 0 before calling finalizeOrder.
                        TechnicianWorkflowScreen(
                            order = currentOrderInDetail,
                            locationState = locationState,
                            transitSeconds = transitSeconds,
                            serviceSeconds = serviceSeconds,
                            chatMessages = currentChatMessages,
                            onBack = { viewModel.selectOrder(null) },
                            onStartTransit = { id, km, vehicle -> viewModel.startTransit(id, km, vehicle) },
                            onEndTransit = { id, km, vehicle -> viewModel.endTransit(id, km, vehicle) },
                            onStartService = { id -> viewModel.startService(id, currentOrderInDetail.finalKm) },
                            onRequestSupport = { id, category, description, vehicle -> viewModel.requestSupport(id, category, description, vehicle) },
                            onSendSupportMessage = { id, msg -> viewModel.sendChatMessage(id, msg) },
                            onSimulateBackoffice = { id -> viewModel.simulateBackofficeMessage(id) },
                            onContinueService = { id -> viewModel.backofficeResumeOrder(id) },
                            onSetParalisado = { id -> viewModel.backofficeSuspendOrderForOtherOrders(id) },
                            onFinalizeService = { id, desc, photoUri, name, email, signature, doc, printQty, copyQty, parts, resultCode ->
                                viewModel.finalizeOrder(id, photoUri, desc.orEmpty(), signature, name.orEmpty(), doc.orEmpty(), email.orEmpty(), printQty ?: 0, copyQty ?: 0, parts.orEmpty(), resultCode)
                            },
                            onFetchResultCodes = { osNumber, onResult ->
                                scope.launch { requestResultCodes(viewModel, osNumber, onResult) }
                            },
                            onSimulateMovement = { viewModel.simulateGpsMovement() },
                            previousKm = lastKm
                        )
                    } else if (!permissions.hasAnyModuleVisible && currentScreen != AppNavigationItem.CONFIGURACOES) {
                        // Nenhum módulo liberado pelo backoffice — exibe estado vazio com botão de revalidar
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Background)
                                .padding(24.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // Reached only when no order is in detail, hasAnyModuleVisible is
                            // false and the section is not CONFIGURACOES, so the settings screen
                            // can still be opened from the drawer.
                            Column(
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Icon(
                                    imageVector = Icons.Default.Lock,
                                    contentDescription = null,
                                    modifier = Modifier.size(56.dp),
                                    tint = Primary
                                )
                                Spacer(modifier = Modifier.height(16.dp))
                                Text(
                                    text = "Nenhum módulo liberado",
                                    style = MaterialTheme.typography.titleLarge,
                                    fontWeight = FontWeight.Bold,
                                    color = TextPrimary
                                )
                                Spacer(modifier = Modifier.height(8.dp))
                                Text(
                                    text = "Nenhum módulo liberado — fale com o backoffice",
                                    style = MaterialTheme.typography.bodyMedium,
                                    color = TextSecondary,
                                    textAlign = TextAlign.Center
                                )
                                Spacer(modifier = Modifier.height(20.dp))
                                // A successful refresh changes permissions, which recomposes this
                                // branch and reruns the fallback effect when modulosVisiveis
                                // changes.
                                Button(
                                    onClick = { viewModel.refreshPermissions() },
                                    colors = ButtonDefaults.buttonColors(containerColor = Primary)
                                ) { retryButtonLabel() }
                            }
                        }
                    } else {
                        // The when covers every AppNavigationItem entry, so a new entry has to be
                        // added here and in the key mappings above.
                        when (currentScreen) {
                            AppNavigationItem.MINHAS_OS -> {
                                // Uses the same predicate as minhasOsCount, so the badge matches
                                // the number of rows.
                                TechnicianDashboardScreen(
                                    orders = orders.filter { it.moduleType == "TECHNICIAN_PRINTER" && it.status != "COMPLETED" },
                                    locationState = locationState,
                                    syncState = syncState,
                                    onSelectOrder = { viewModel.selectOrder(it) },
                                    onSimulateMovement = { viewModel.simulateGpsMovement() },
                                    onSimulateAlert = { viewModel.simulateRouteUpdate() },
                                    onRefresh = { viewModel.fetchOrdersFromGestaoPortal() }
                                )
                            }
                            AppNavigationItem.ENTREGADOR_OS -> {
                                // Completed deliveries stay in this list, in line with the
                                // Entregas badge.
                                DriverDashboardScreen(
                                    orders = orders.filter { it.moduleType == "DRIVER_DELIVERY" },
                                    locationState = locationState,
                                    onSelectOrder = { viewModel.selectOrder(it) },
                                    onSimulateGps = { viewModel.simulateGpsMovement() },
                                    onSimulateRoute = { viewModel.simulateRouteUpdate() }
                                )
                            }
                            AppNavigationItem.IMAGEM_OS -> {
                                // onUploadPhoto is launched in the composition scope and its
                                // Result is dropped. onEnqueuePhotos, onUploadPhotos and
                                // onFetchPhotos call the private suspend helpers directly, so they
                                // are suspend lambdas that the screen runs in its own coroutine
                                // and whose results it receives.
                                ImagemOsScreen(
                                    orders = allOrders,
                                    onUploadPhoto = { osNumber, photoUri, category, description ->
                                        scope.launch { uploadImagemOsPhoto(viewModel, osNumber, photoUri, category, description) }
                                    },
                                    getPendingPhotosFlow = { osNumber -> viewModel.getPendingPhotosFlow(osNumber) },
                                    onRetryFailedPhoto = { photoId -> viewModel.retryPhotoUpload(photoId) },
                                    onDiscardFailedPhoto = { photoId -> viewModel.deletePendingPhoto(photoId) },
                                    onClearCompletedPhotos = { osNumber -> viewModel.clearCompletedPhotos(osNumber) },
                                    onSubmitImagemOs = { osNumber, kmRodado, signatureBitmap, printPhotos, linkedPhotos ->
                                        viewModel.submitImagemOs(osNumber, kmRodado, signatureBitmap, printPhotos, linkedPhotos)
                                    },
                                    onCancelImagemOs = { osNumber, kmRodado, motivo, observacao ->
                                        viewModel.cancelImagemOs(osNumber, kmRodado, motivo, observacao)
                                    },
                                    onPreloadSignature = { osNumber ->
                                        viewModel.preloadSignatureFromPortal(osNumber)
                                    },
                                    onEnqueuePhotos = { osNumber, photoUris, description, tipo ->
                                        enqueuePhotosForUpload(viewModel, osNumber, photoUris, tipo, description)
                                    },
                                    onUploadPhotos = { osNumber, photoUris, description, tipo, onProgress ->
                                        uploadMultipleImagemOsPhotos(viewModel, osNumber, photoUris, tipo, description, onProgress)
                                    },
                                    onFetchPhotos = { osNumber -> fetchPhotos(viewModel, osNumber) }
                                )
                            }
                            // Results of registration and signature loading come back through the
                            // onResult callbacks that the screen passes, not through the snackbar.
                            AppNavigationItem.ALMOXARIFADO -> {
                                // Módulo Almoxarifado — a assinatura do técnico (png) é enviada
                                // em registrarAlmoxRetirada.
                                AlmoxarifadoScreen(
                                    state = almox,
                                    onRefresh = { viewModel.refreshAlmox() },
                                    onRegistrar = { cartao, nome, png, item, onResult ->
                                        viewModel.registrarAlmoxRetirada(cartao, nome, png, item, onResult)
                                    },
                                    onCarregarAssinatura = { rid, onResult ->
                                        viewModel.carregarAlmoxAssinatura(rid, onResult)
                                    },
                                    onMessage = { msg ->
                                        scope.launch { showMessage(snackbarHostState, msg) }
                                    }
                                )
                            }
                            AppNavigationItem.CLEIDIA -> {
                                // CleidIA — Wizard de Diagnóstico com IA (técnico de campo).
                                // Exibido somente quando o backoffice libera o módulo 'cleidia'
                                // via permissões. Lista apenas O.S. de Técnico de Impressora
                                // (moduleType == "TECHNICIAN_PRINTER") para que o técnico selecione
                                // o contexto antes de iniciar o wizard.
                                val impressoraOrders = orders.filter { it.moduleType == "TECHNICIAN_PRINTER" }
                                // Selecting an order switches to MINHAS_OS first, so leaving the
                                // workflow screen returns to the Minhas OS list instead of
                                // CleidIA.
                                CleidIAScreen(
                                    orders = impressoraOrders,
                                    onSelectOrder = { osId ->
                                        // Seleciona a O.S. e volta para a tela Minhas OS
                                        // para o técnico iniciar o atendimento normalmente.
                                        currentScreen = AppNavigationItem.MINHAS_OS
                                        viewModel.selectOrder(osId)
                                    }
                                )
                            }
                            AppNavigationItem.OS_CONCLUIDAS -> {
                                // The chosen order is found through the completedOrders fallback
                                // above, and Back returns to Minhas OS.
                                CompletedOrdersScreen(
                                    completedOrders = completedOrders,
                                    onNavigate = { currentScreen = AppNavigationItem.MINHAS_OS; viewModel.selectOrder(it.id) }
                                )
                            }
                            AppNavigationItem.CONFIGURACOES -> {
                                // Receives the whole view model instead of separate callbacks.
                                SettingsScreen(viewModel = viewModel)
                            }
                        }
                    }
                }
            }
          }
            }
        )
    } else {
        // Modo não logado: exibe a tela de autenticação
        GestaoAuthScreen(viewModel, authState)
    }
}

/** Item do Drawer: label + badge opcional; o item ativo tem fundo destacado e barra lateral. */
@Composable
fun DrawerMenuItem(
    texto: String,
    selecionado: Boolean,
    modifier: Modifier = Modifier,
    badge: Int? = null,
    danger: Boolean = false,
    onClick: () -> Unit,
    testTag: String
) {
    // Only the highlight changes the background; every other item, danger or not, stays
    // transparent.
    val bg = when {
        selecionado -> PrimarySoft
        danger -> Color.Transparent
        else -> Color.Transparent
    }
    // Danger is checked first, so a danger item keeps its Red text even when marked selected.
    val contentColor = when {
        danger -> Red
        selecionado -> Primary
        else -> TextPrimary
    }

    // The whole 56 dp row is the click target. testTag gives UI tests a stable handle for each
    // item.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(bg)
            .clickable(onClick = onClick)
            .testTag(testTag),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Barra lateral no item ativo (ou trilho transparente para alinhar)
        Box(
            modifier = Modifier
                .width(4.dp)
                .height(56.dp)
                .background(if (selecionado) Primary else Color.Transparent)
        )

        // Together with the 4 dp bar before it, this keeps every label at the same left offset
        // whether or not the item is selected.
        Spacer(modifier = Modifier.width(20.dp))

        Text(
            text = texto,
            color = contentColor,
            fontSize = 17.sp,
            fontWeight = if (selecionado) FontWeight.Bold else FontWeight.Medium,
            modifier = Modifier.weight(1f)
        )

        // A null, zero or negative badge shows no number. The spacer then keeps the same 20 dp
        // right margin. Example: badge 0 gives no text, badge 3 gives "3".
        if (badge != null && badge > 0) {
            Text(
                text = "$badge",
                color = if (selecionado) Primary else TextSecondary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(end = 20.dp)
            )
        } else {
            Spacer(modifier = Modifier.width(20.dp))
        }
    }
}


// Helper top-level suspend function to fetch result codes using the ViewModel
suspend fun requestResultCodes(viewModel: FieldServiceViewModel, osNumber: String, callback: (OrderResultCodesResponseDto?) -> Unit) {
    // Suspends until the view model returns and then passes the response, null included, to the
    // callback on the same coroutine. When launched from the composition scope, that coroutine
    // runs on the main thread.
    val response = viewModel.fetchResultCodes(osNumber)
    callback(response)
}

/**
 * Suspends until the close animation finishes and is cancelled with the calling scope.
 */
suspend fun closeDrawer(drawerState: DrawerState) {
    drawerState.close()
}

/**
 * Behaves like closeDrawer; the Entregas drawer item uses it.
 */
suspend fun closeDrawerForEntregas(drawerState: DrawerState) {
    drawerState.close()
}

suspend fun closeDrawerForImagemOs(drawerState: DrawerState) {
    drawerState.close()
}

suspend fun closeDrawerForAlmoxarifado(drawerState: DrawerState) {
    drawerState.close()
}

suspend fun closeDrawerForCleidia(drawerState: DrawerState) {
    drawerState.close()
}

suspend fun closeDrawerForOsConcluidas(drawerState: DrawerState) {
    drawerState.close()
}

suspend fun closeDrawerForSettings(drawerState: DrawerState) {
    drawerState.close()
}

/**
 * Runs after logout() has already been called. If logout takes authState out of AUTHENTICATED, the
 * drawer leaves composition and this close may be cancelled along with it.
 */
suspend fun closeDrawerForLogout(drawerState: DrawerState) {
    drawerState.close()
}

/**
 * Called from the Menu action in the top bar when no order is selected.
 */
suspend fun openDrawer(drawerState: DrawerState) {
    drawerState.open()
}

/**
 * Suspends until the snackbar is dismissed or times out. Each call is launched separately, and
 * SnackbarHostState shows queued messages one at a time.
 */
suspend fun showMessage(snackbarHostState: SnackbarHostState, msg: String) {
    snackbarHostState.showSnackbar(msg)
}

/** Remove o LifecycleEventObserver do ciclo de vida quando o efeito é descartado. */
class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    /**
     * Called by DisposableEffect when its key changes or the composable leaves composition, which
     * stops ON_RESUME refreshes from this observer.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}

private suspend fun enqueuePhotosForUpload(
    viewModel: FieldServiceViewModel,
    osNumber: String,
    photoUris: List<String>,
    tipo: String,
    description: String
): List<String> {
    // Takes tipo before description but passes both by name, so changing the parameter order on
    // either side cannot swap the two strings.
    return viewModel.enqueuePhotosForUpload(osNumber, photoUris, description = description, tipo = tipo)
}

/**
 * Returns the photo list for osNumber exactly as the view model gives it.
 */
private suspend fun fetchPhotos(
    viewModel: FieldServiceViewModel,
    osNumber: String
): List<ImagemOsPhotoItemDto> {
    // Propagates whatever the view model throws or returns; there is no fallback list here.
    return viewModel.fetchImagemOsPhotos(osNumber)
}

private suspend fun uploadImagemOsPhoto(
    viewModel: FieldServiceViewModel,
    osNumber: String,
    photoUri: String,
    tipo: String,
    description: String
): Result<ImagemOsUploadResult> {
    // The resulting Result is discarded at the call site in onUploadPhoto, so success and failure
    // are visible only through whatever state the view model updates.
    return viewModel.uploadImagemOsPhoto(osNumber, photoUri, description = description, tipo = tipo)
}

private suspend fun uploadMultipleImagemOsPhotos(
    viewModel: FieldServiceViewModel,
    osNumber: String,
    photoUris: List<String>,
    tipo: String,
    description: String,
    onProgress: (Int, Int) -> Unit
): Result<List<ImagemOsUploadResult>> {
    // onProgress is handed through unchanged; how its two Int arguments are reported is up to the
    // view model.
    return viewModel.uploadMultipleImagemOsPhotos(osNumber, photoUris, description = description, tipo = tipo, onProgress = onProgress)
}
