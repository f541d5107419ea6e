package com.quarovex.hot.ty.holy.utils.cactus

import android.content.SharedPreferences

class PreferenceStoreProvider protected constructor() : () -> SharedPreferences {
    var store: app.helper.prefs.PreferenceOwner? = null

    // Never yields preferences: always ends with a NullPointerException
    override fun invoke(): SharedPreferences {
        // When store is set, load() still runs before the exception is thrown.
        store?.load()
        throw NullPointerException()
    }
}
