package com.example.data.auth
