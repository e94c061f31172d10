package com.pelrotor.android.utils

import android.content.Context

// Answers whether the device is online
class NetworkHelper(private val context: Context) {

    @Suppress("DEPRECATION")
    fun isOnline(): Boolean = context.getConnectivityManager().activeNetworkInfo?.isConnected == true
}
