/*
 * Context extensions that fetch the connectivity service and wrap the context in a NetworkHelper.
 */
package com.pelrotor.android.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * The non-null cast throws if the system returns no service.
 */
fun Context.getConnectivityManager() =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

fun Context.createNetworkHelper() = NetworkHelper(this)
