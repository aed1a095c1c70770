/*
 * Three priority levels; enum ordering sorts HIGH first and LOW last.
 */
package com.example.data.model

enum class Priority {
    HIGH, MEDIUM, LOW
}
