package com.example

import androidx.compose.material3.DrawerState

/**
 * Suspends the caller until the drawer finishes closing; coroutine required.
 */
suspend fun closeDrawer8(drawerState: DrawerState) {
    drawerState.close()
}
