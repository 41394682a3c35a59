/*
 * Builds one high-importance notification channel with red lights and vibration, registers it with
 * the system service, and exposes its ID so notifications can be posted to it.
 */
package com.norrolin.remote.mirror

import android.app.NotificationChannel
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.support.annotation.RequiresApi

class NotificationManager(private val context: Context) {

    @RequiresApi(Build.VERSION_CODES.O)
    fun createMainNotificationChannel() {
        val notificationChannel =  NotificationChannel(CHANNEL_ID, CHANNEL_NAME, android.app.NotificationManager.IMPORTANCE_HIGH)
        notificationChannel.description = CHANNEL_DESCRIPTION
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.RED
        notificationChannel.enableVibration(true)
        // If the system service lookup returns null, the safe call skips registration silently and
        // the channel does not exist.
        context.getSystemService(android.app.NotificationManager::class.java)?.createNotificationChannel(notificationChannel)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun getMainNotificationId(): String {
        return CHANNEL_ID
    }

    companion object {
        /**
         * Readable from anywhere but assignable only inside this companion.
         */
        var CHANNEL_ID = "1234"
            private set
        private var CHANNEL_NAME = "DVDO"
        private var CHANNEL_DESCRIPTION = "mirroring"
    }
}
