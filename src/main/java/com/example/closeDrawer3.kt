package com.example

import androidx.compose.material3.DrawerState

/**
 * Suspends until the drawer settles closed; needs a coroutine scope.
 */
suspend fun closeDrawer3(drawerState: DrawerState) {
    drawerState.close()
}
