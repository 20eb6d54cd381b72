package node

/** The layout-node constructor NodeSetters hands out. */
typealias NodeFactory = () -> Any

/** The setter of a layout node's composite key hash. */
typealias KeyHashSetter = (Any, Int) -> Unit
