package com.alrelix.developer.gtpllabel

import android.app.Application
import android.content.Context

/**
 * The application class named in the manifest. It keeps the application context for code that
 * has no context of its own (PreferenceUtils, the adapters, BaseFragment's fallback).
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
    }

    companion object {
        /**
         * Set in onCreate, before any activity starts, so it is available to every screen.
         */
        lateinit var appContext: Context
    }
}
