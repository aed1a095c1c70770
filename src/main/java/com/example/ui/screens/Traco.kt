package com.example.ui.screens

import androidx.compose.ui.geometry.Offset

/** Um traço: sequência de pontos contíguos. */
private class Traco(val pontos: List<Offset> = ArrayList())
