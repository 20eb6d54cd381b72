/*
 * Matches entries by applying an Equivalence to value and also comparing the Equivalence itself
 * and a Key. hashCode combines the same three parts with a factor of 31, so keys that compare
 * equal also hash equally when equivalence.hash agrees with equivalent.
 */
package app.coroutine

import app.equivalence.Equivalence
import app.keys.Key

class EntryKey(
    val value: Any?,
    val equivalence: Equivalence,
    val key: Key
) {
    override fun hashCode(): Int {
        var result = equivalence.hashCode()
        result = 31 * result + equivalence.hash(value)
        result = 31 * result + key.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other is EntryKey &&
            equivalence == other.equivalence &&
            equivalence.equivalent(value, other.value) &&
            key == other.key -> true
        else -> false
    }
}
