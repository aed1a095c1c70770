package com.example

/**
 * Suspends until the drawer's close animation finishes; call from a coroutine scope.
 */
suspend fun closeDrawer(drawerState: androidx.compose.material3.DrawerState) {
    drawerState.close()
}
