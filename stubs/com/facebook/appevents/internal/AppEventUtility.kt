// Stand-in for com.facebook.appevents.internal.AppEventUtility (facebook-core), part of the plain
// Facebook stand-in: only getRootView, the activity window's root view (null without a window).
package com.facebook.appevents.internal

import android.app.Activity
import android.view.View

object AppEventUtility {
    @JvmStatic
    fun getRootView(activity: Activity?): View? = activity?.window?.decorView?.rootView
}
