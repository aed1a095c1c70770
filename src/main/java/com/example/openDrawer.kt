package com.example

/**
 * Suspends until the drawer's open animation finishes; call from a coroutine.
 */
suspend fun openDrawer(drawerState: androidx.compose.material3.DrawerState) {
    drawerState.open()
}
