package app.compose

/** One step of the walk from an array class to its element class: the component type, or null at the element. */
class ComponentTypeStep : (Class<*>) -> Class<*>? {
    override fun invoke(type: Class<*>): Class<*>? = type.componentType

    companion object {
        @JvmField
        val INSTANCE = ComponentTypeStep()
    }
}
