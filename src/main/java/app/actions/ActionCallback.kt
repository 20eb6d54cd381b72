package app.actions

// The media screens' callbacks under their own names: a click or end action, and a one-argument
// callback (view factory, effect block or result handler), as Kotlin function types.
typealias ActionCallback = () -> Unit

typealias AppsCallback = (Any?) -> Any?

typealias EffectBlock = suspend kotlinx.coroutines.CoroutineScope.() -> Unit

typealias ContentBuilder = (Any?, Any?, Any?) -> Any?
