package com.quarovex.hot.ty.holy.utils.cactus

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.gyf.cactus.Cactus
import com.quarovex.hot.ty.holy.activity.splash.SplashActivity

import d.f.a.a.c_2
import app.helper.Logger

class CactusApplication : c_2 {
    private var lastStartTime = 0L
    private var mainReceiver: MainReceiver? = null

    companion object {
        fun isCactusRunning(context: Context): Boolean {
            return d.f.a.b.a.d(context)
        }
    }

    fun startCactus(context: Context) {
        // Ignore repeated starts within 10 seconds
        if (System.currentTimeMillis() - lastStartTime <= 10 * 1000)
            return;
        lastStartTime = System.currentTimeMillis()

        val intent = Intent().apply {
            setClass(context, SplashActivity::class.java)
            // Needed because the context passed in may not be an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // A fixed request code of 0 means later calls update this same PendingIntent instead of
        // creating another.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val intentFilter = IntentFilter().apply {
            addAction(Cactus.d_4)
            addAction(Cactus.e)
            addAction(Cactus.f)
            addAction(com.gyf.cactus.Cactus.g)
        }
        // One receiver per instance: a later start keeps the one registered first.
        if (mainReceiver == null) {
            mainReceiver = MainReceiver()
            context.registerReceiver(mainReceiver, intentFilter)
        }

        d.f.a.b.a.b(
            context

        ) { cactus: com.gyf.cactus.Cactus ->

            cactus.k(pendingIntent)
            cactus.j(60000L)
            cactus.e(false)

            cactus.h(false)

            cactus.i(false)

            // Registers this instance as the c_2 callback, so a() and onStop() below receive its
            // calls.
            cactus.c(this@CactusApplication)
            cactus.d(true)
            cactus.b {}
        }
    }

    override fun a(i: Int) {
        Logger.logDebug("nukix", "doWork:$i")
    }

    override fun onStop() {
        Logger.logDebug("nukix", "onStop")
    }

}
