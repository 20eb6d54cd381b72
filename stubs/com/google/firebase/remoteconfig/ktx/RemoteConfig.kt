// Stand-in for com.google.firebase.remoteconfig.ktx (firebase-config-ktx): the older extension on
// com.google.firebase.ktx.Firebase, the same instance as the stand-in FirebaseRemoteConfig.
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

val com.google.firebase.ktx.Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
