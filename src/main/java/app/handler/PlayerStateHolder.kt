package app.handler

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

// The media screens keep their Compose state untyped: a player, a flag, a path or a camera selector
// in one MutableState, read back with a cast.
typealias PlayerStateHolder = MutableState<Any?>

typealias StateValue = State<Any?>
