package com.example

import androidx.compose.material3.DrawerState

/**
 * Suspends until the drawer is fully closed; requires a coroutine.
 */
suspend fun closeDrawer5(drawerState: DrawerState) {
    drawerState.close()
}
