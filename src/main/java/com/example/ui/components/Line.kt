/*
 * Holds a straight segment between two Compose offsets, compared by value.
 */
package com.example.ui.components

import androidx.compose.ui.geometry.Offset

/**
 * Equality uses both endpoints in order, so reversed segments are unequal.
 */
data class Line(val start: Offset, val end: Offset)
