package com.example

import androidx.compose.material3.DrawerState

/**
 * Suspends until closing settles; must be called from a coroutine.
 */
suspend fun closeDrawer7(drawerState: DrawerState) {
    drawerState.close()
}
