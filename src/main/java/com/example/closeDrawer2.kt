package com.example

import androidx.compose.material3.DrawerState

/**
 * Suspends until the close animation completes; must run inside a coroutine.
 */
suspend fun closeDrawer2(drawerState: DrawerState) {
    drawerState.close()
}
