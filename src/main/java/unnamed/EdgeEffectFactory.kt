/*
 * Holds four values and compares them field by field, using pz.c for the color instead of ==;
 * hashCode combines the same fields in the same order, passing the color through n62.a.
 */
package unnamed

import android.content.Context

class EdgeEffectFactory(val context: Context, val environment: uh0, val color: Long, val margins: ml2) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (EdgeEffectFactory::class.java != other?.javaClass) return false
        other as EdgeEffectFactory
        if (context != other.context) return false
        if (environment != other.environment) return false
        if (!pz.c(color, other.color)) return false
        return margins == other.margins
    }

    override fun hashCode(): Int {
        val hashCode = ((context.hashCode() * 31) + environment.hashCode()) * 31
        return (n62.a(hashCode, 31, this.color)) + margins.hashCode()
    }
}
