package com.example.ui.components

import com.example.data.model.SupportChatMessage

// Default content type for the support chat message list: none.
object SupportChatItemsNullKey : Function1<SupportChatMessage, Void?> {
        /**
         * Returns null for every message, so all items share one content type.
         */
        override fun invoke(it: SupportChatMessage): Void? = null
    }
