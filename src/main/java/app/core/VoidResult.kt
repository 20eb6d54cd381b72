package app.core

object VoidResult {
    @JvmField val instance: Unit = Unit
}
