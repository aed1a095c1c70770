package com.example.ui.components

import com.example.data.model.SupportChatMessage

/**
 * Adapts a per-message content type to the index-based form used by lazy lists.
 */
class SupportChatItemsContentType(
    private val contentType: (SupportChatMessage) -> Any?,
    private val list: List<SupportChatMessage>
) : Function1<Int, Any?> {
        /**
         * May return null, which places the item in the shared default content type.
         */
        override fun invoke(index: Int): Any? = contentType(list[index])
    }
