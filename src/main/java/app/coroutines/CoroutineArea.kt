package app.coroutines

typealias CoroutineArea = kotlinx.coroutines.CoroutineScope
