package material3

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import app.handler.ComposeCalls

/**
 * material3's OutlinedTextField as the card sheet calls it, with an explicit composer: the value, its change
 * handler, modifier, text style, label, keyboard options, shape and colours (the other arguments are the
 * defaults, so their placeholders are not read).
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
object OutlinedTextFieldKt {
    @JvmStatic
    fun OutlinedTextField(
        value: String, onValueChange: (String) -> Unit, modifier: Modifier, readOnly: Boolean, textStyle: TextStyle,
        label: Any, placeholder: Any?, isError: Boolean, visualTransformation: Any?, keyboardOptions: KeyboardOptions,
        keyboardActions: Any?, singleLine: Boolean, maxLines: Int, minLines: Int, shape: RoundedCornerShape,
        colors: TextFieldColors, composer: Composer, changed: Int, changed1: Int, mask: Int,
    ) = ComposeCalls.call(composer) {
        OutlinedTextField(
            value, onValueChange, modifier, textStyle = textStyle, label = label as @Composable () -> Unit,
            keyboardOptions = keyboardOptions, singleLine = singleLine, shape = shape, colors = colors,
        )
    }

    @JvmStatic
    fun OutlinedTextField(
        value: TextFieldValue, onValueChange: (TextFieldValue) -> Unit, modifier: Modifier, readOnly: Boolean,
        textStyle: TextStyle, label: Any, placeholder: Any?, keyboardOptions: KeyboardOptions, keyboardActions: Any?,
        singleLine: Boolean, maxLines: Int, minLines: Int, shape: RoundedCornerShape, colors: TextFieldColors,
        composer: Composer, changed: Int,
    ) = ComposeCalls.call(composer) {
        OutlinedTextField(
            value, onValueChange, modifier, textStyle = textStyle, label = label as @Composable () -> Unit,
            keyboardOptions = keyboardOptions, singleLine = singleLine, shape = shape, colors = colors,
        )
    }
}

/** OutlinedTextFieldDefaults.colors with an explicit composer: the text drawn in the given colours. */
@Suppress("UNUSED_PARAMETER")
object OutlinedTextFieldDefaults {
    @JvmStatic
    fun colors(
        focusedTextColor: Long, unfocusedTextColor: Long, disabledTextColor: Long, focused: Color, unfocused: Color,
        composer: Composer, mask: Int,
    ): TextFieldColors = ComposeCalls.call(composer) {
        androidx.compose.material3.OutlinedTextFieldDefaults.colors(focusedTextColor = focused, unfocusedTextColor = unfocused)
    }
}
