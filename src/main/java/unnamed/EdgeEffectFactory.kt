/*
 * Holds four values and compares them field by field, the packed color as a Color; hashCode
 * combines the same fields in the same order, hashing the color as a Color.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density

class EdgeEffectFactory(val context: Context, val environment: Density, val color: Long, val margins: PaddingValues) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (EdgeEffectFactory::class.java != other?.javaClass) return false
        other as EdgeEffectFactory
        if (context != other.context) return false
        if (environment != other.environment) return false
        if (Color(color.toULong()) != Color(other.color.toULong())) return false
        return margins == other.margins
    }

    override fun hashCode(): Int {
        val hashCode = ((context.hashCode() * 31) + environment.hashCode()) * 31
        return ((hashCode + Color(this.color.toULong()).hashCode()) * 31) + margins.hashCode()
    }
}
