// Stand-in for com.google.firebase.ktx.Firebase (firebase-common-ktx), the older entry object.
package com.google.firebase.ktx

object Firebase
