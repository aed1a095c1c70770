package com.example

import androidx.compose.material3.DrawerState

/**
 * Suspends the caller until closing completes; launch from a coroutine.
 */
suspend fun closeDrawer4(drawerState: DrawerState) {
    drawerState.close()
}
