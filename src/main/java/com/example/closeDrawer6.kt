package com.example

/**
 * Suspends until the close animation ends; call within a coroutine scope.
 */
suspend fun closeDrawer6(drawerState: androidx.compose.material3.DrawerState) {
    drawerState.close()
}
