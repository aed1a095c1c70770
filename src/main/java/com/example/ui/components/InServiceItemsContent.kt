package com.example.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import coil.ImageLoader
import com.example.data.model.SupportChatMessage

// Renders the message at the given index of the in-service support panel list.
fun inServiceItemsContent(
    items: List<SupportChatMessage>,
    baseUrl: String,
    imageLoader: ImageLoader
): @Composable LazyItemScope.(Int) -> Unit = { index ->
            val item = items[index]
            SupportChatMessageBubble(item, baseUrl, imageLoader)
        }
