/*
 * Foundation's Arrangement.HorizontalOrVertical as SpacedAlignedArrangement (Java) implements it:
 * Java cannot override the mangled spacing getter, so the gap comes through getSpacing() as a
 * plain dp float and is handed to the real `spacing` here.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Dp

interface SpacedArrangement : Arrangement.HorizontalOrVertical {
    fun getSpacing(): Float

    override val spacing: Dp
        get() = Dp(getSpacing())
}

/** Dp equality and text for SpacedAlignedArrangement (Dp's own members are mangled for Java). */
object FloatMath {
    @JvmStatic
    fun equal(a: Float, b: Float): Boolean = Dp(a) == Dp(b)

    @JvmStatic
    fun format(value: Float): String = Dp(value).toString()
}
