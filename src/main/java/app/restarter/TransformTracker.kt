/*
 * Keeps a node's transform and its inverse as cached 4x4 float arrays or, in its other form,
 * guards a one-time attach to a saved-state owner. In the matrix form, owner fills an android
 * Matrix for a node, computeMatrix copies it into a cached array, getCurrentMatrix inverts that,
 * and markDirty forces both to be rebuilt on the next call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.restarter

import android.graphics.Matrix
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.compose.ui.graphics.setFrom
import androidx.compose.ui.platform.invertTo
import androidx.savedstate.SavedStateRegistryOwner

class TransformTracker {
    private val owner: Any
    private var matrixBuffer: Any? = null
    private var lastMatrix: Any? = null
    private var cachedMatrix: Any? = null
    private var cachedInverse: Any? = null
    var valid = false
    /**
     * In the saved-state form this flag instead records that attach has run, so a second attach
     * throws.
     */
    var matrixDirty = false
    var inverseDirty = false

    /**
     * In this form owner is a SavedStateRegistryOwner and matrixBuffer holds the task run by attach; the
     * matrix methods expect the other form.
     */
    constructor(owner: SavedStateRegistryOwner, onAttach: () -> Unit) {
        this.owner = owner
        matrixBuffer = onAttach
        lastMatrix = Any()
        cachedMatrix = LinkedHashMap<Any?, Any?>()
        valid = true
    }

    constructor(owner: (Any?, Matrix) -> Unit) {
        this.owner = owner
        matrixDirty = true
        inverseDirty = true
        valid = true
    }

    fun getCurrentMatrix(node: Any?): FloatArray? {
        var inverse = cachedInverse as FloatArray?
        if (inverse == null) {
            inverse = androidx.compose.ui.graphics.Matrix().values
            cachedInverse = inverse
        }
        if (inverseDirty) {
            // valid becomes false when the matrix has no inverse, and getCurrentMatrix then
            // returns null until a later rebuild succeeds.
            valid = androidx.compose.ui.graphics.Matrix(computeMatrix(node)).invertTo(androidx.compose.ui.graphics.Matrix(inverse))
            inverseDirty = false
        }
        return if (valid) inverse else null
    }

    fun computeMatrix(node: Any?): FloatArray {
        var buffer = cachedMatrix as FloatArray?
        if (buffer == null) {
            buffer = androidx.compose.ui.graphics.Matrix().values
            cachedMatrix = buffer
        }
        if (!matrixDirty) {
            // Callers receive the same array each time, so a later rebuild changes values they
            // still hold.
            return buffer
        }
        var matrix = matrixBuffer as Matrix?
        if (matrix == null) {
            matrix = Matrix()
            matrixBuffer = matrix
        }
        @Suppress("UNCHECKED_CAST")
        (owner as (Any?, Matrix) -> Unit).invoke(node, matrix)
        // Two Matrix objects are swapped, so the next fill reuses the older one and is compared
        // with the newest; the array is recopied only when the values changed.
        val last = lastMatrix as Matrix?
        if (last == null || last != matrix) {
            androidx.compose.ui.graphics.Matrix(buffer).setFrom(matrix)
            matrixBuffer = last
            lastMatrix = matrix
        }
        matrixDirty = false
        return buffer
    }

    fun markDirty() {
        matrixDirty = true
        inverseDirty = true
    }

    fun attach() {
        val owner = owner as SavedStateRegistryOwner
        val lifecycleState = (owner.lifecycle as LifecycleRegistry).currentState
        if (lifecycleState != Lifecycle.State.INITIALIZED) {
            throw IllegalStateException(
                "Restarter must be created only during owner's initialization stage",
            )
        }

        if (matrixDirty) {
            throw IllegalStateException("SavedStateRegistry was already attached.")
        }

        @Suppress("UNCHECKED_CAST")
        (matrixBuffer as () -> Unit).invoke()
        // The observer then sets valid true on ON_START and false on ON_STOP.
        owner.lifecycle.addObserver(LifecycleObserver(0, this))
        matrixDirty = true
    }
}
