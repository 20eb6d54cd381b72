// Stand-in for com.google.firebase.Firebase (firebase-common): the entry object the Firebase Kotlin
// extensions hang off. Only the stand-ins in stubs/ (Remote Config) extend it here.
package com.google.firebase

object Firebase
