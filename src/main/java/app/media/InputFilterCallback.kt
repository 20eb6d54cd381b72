/*
 * Turns text-field and focus events into writes to one state holder, with kind picking how each
 * value is stored. Most kinds store the value as is. One kind stores focus as a boolean. One
 * accepts at most three characters. One reformats card-expiry input as MM/YY, using the previously
 * stored text to tell typing from deleting.
 */
package app.media

import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.input.TextFieldValue
import app.handler.PlayerStateHolder

public class InputFilterCallback : (Any?) -> Any {
    public val kind: Int
    public val target: PlayerStateHolder

    public constructor(target: PlayerStateHolder, kind: Int) {
        this.kind = kind
        this.target = target
    }

    @Override
    override fun invoke(p: Any?): Any {
        when (kind) {
            0 -> {
                val focusState = p as FocusState
                target.value = focusState.isFocused
                return Unit
            }

            1 -> {
                target.value = p as String
                return Unit
            }

            2 -> {
                // Kinds 2 and 3 also accept null and store it.
                target.value = p as String?
                return Unit
            }

            3 -> {
                target.value = p as String?
                return Unit
            }

            4 -> {
                target.value = p as String
                return Unit
            }

            5 -> {
                val textFieldValue = p as TextFieldValue
                val annotatedString = textFieldValue.annotatedString
                var text =  annotatedString.text
                // The stored value must already be a String, or this cast throws. An equal or
                // longer new text counts as typing and is reformatted. Shorter text counts as
                // deletion.
                if ((target.value as String).length<= text.length) {
                    // Keep only digits and format them as MM/YY
                    val digitsBuilder = StringBuilder()
                    val length = text.length
                    for (i in 0 until length) {
                        var ch = text[i]
                        if (Character.isDigit(ch)) {
                            digitsBuilder.append(ch)
                        }
                    }
                    val digits = digitsBuilder.toString()
                    val formatted = StringBuilder()
                    var month: String
                    if (digits.length > 0) {
                        // With more than two digits the first two become the month. A single digit
                        // above 1 is padded, so 5 becomes 05. A single 0 or 1 stays as is, since a
                        // second digit may follow.
                        if (digits.length > 2) {
                            month = digits.substring(0, 2)
                        } else if (digits.length == 1) {
                            var firstDigit = Integer.parseInt(digits.get(0).toString())
                            month = if (firstDigit > 1) {
                                digits.padStart(2, '0')
                            } else {
                                digits
                            }
                        } else {
                            month = digits.substring(0, 2)
                        }
                        formatted.append(month)
                        // Examples: 1 gives 1, 12 gives 12/, 1225 gives 12/25, and 122599 gives
                        // 12/25, because digits past the fourth are dropped. A lone digit never
                        // gets a slash.
                        if (digits.length >= 2) {
                            formatted.append("/")
                            if (digits.length > 4) {
                                val substring = digits.substring(2, 4)
                                formatted.append(substring)
                            } else {
                                val substring = digits.substring(2)
                                formatted.append(substring)
                            }
                        }
                    }
                    // Input with no digits at all becomes an empty string.
                    text = formatted.toString()
                } else if (text.length == 2) {
                    // Deleting the separator also removes the digit before it
                    text = text.dropLast(1)
                }
                target.value = text
                return Unit
            }

            6 -> {
                val text = p as String
                // Longer input is ignored, so the stored value stays unchanged.
                if (text.length <= 3) {
                    target.value = text
                }
                return Unit
            }

            7 -> {
                target.value = p as String
                return Unit
            }

            else -> {
                target.value = p as String
                return Unit
            }
        }
    }
}
