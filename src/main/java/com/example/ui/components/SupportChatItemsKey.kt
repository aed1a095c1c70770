package com.example.ui.components

import com.example.data.model.SupportChatMessage

/**
 * Adapts a per-message key to the index-based form; index must be within list bounds.
 */
class SupportChatItemsKey(
    private val key: (SupportChatMessage) -> Any,
    private val list: List<SupportChatMessage>
) : Function1<Int, Any> {
        /**
         * Throws IndexOutOfBoundsException when index is outside the list.
         */
        override fun invoke(index: Int): Any = key(list[index])
    }
