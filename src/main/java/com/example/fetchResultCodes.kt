package com.example

import com.example.data.remote.OrderResultCodesResponseDto
import com.example.ui.viewmodel.FieldServiceViewModel

// Helper top-level suspend function to fetch result codes using the ViewModel
suspend fun fetchResultCodes(viewModel: FieldServiceViewModel, osNumber: String, callback: (OrderResultCodesResponseDto?) -> Unit) {
    // The callback runs only after this suspending fetch returns, and receives the response even
    // when it is null.
    val response = viewModel.fetchResultCodes(osNumber)
    callback(response)
}
