package com.quarovex.hot.ty.holy.utils.cactus

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class MainReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // Matches the four actions CactusApplication registers; any other action falls through
        // with no effect.
        when (action) {
            com.gyf.cactus.Cactus.d_4 -> {

            }
            com.gyf.cactus.Cactus.e -> {

            }
            com.gyf.cactus.Cactus.f -> {

            }
            com.gyf.cactus.Cactus.g -> {

            }
        }
    }
}
