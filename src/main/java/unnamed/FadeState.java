/*
 * Timing record for a fade; alphaAt computes its alpha from the start and stop times and the two
 * durations.
 */
package unnamed;

import androidx.core.math.MathUtils;

public final class FadeState {
    public float endScale;
    public float restAlpha;
    public float startScale;
    public long startTime;
    public long stopTime;
    public long lastTime;
    public int fadeInDuration;
    public int fadeOutDuration;
    public int priority;

    /**
     * Zero before startTime. Until stop (a negative stopTime means none), it rises to 0.5 over
     * fadeInDuration; after stop, it rises from 1 - restAlpha to 1 over fadeOutDuration. Example:
     * fadeInDuration 100 and time 50 after start give 0.25.
     */
    public final float alphaAt(long time) {
        long startTime = this.startTime;
        if (time < startTime) {
            return 0.0f;
        }
        long stopTime = this.stopTime;
        if (stopTime < 0 || time < stopTime) {
            return MathUtils.clamp(((float) (time - startTime)) / this.fadeInDuration, 0.0f, 1.0f) * 0.5f;
        }
        float restAlpha = this.restAlpha;
        return MathUtils.clamp(((float) (time - stopTime)) / this.fadeOutDuration, 0.0f, 1.0f) * restAlpha + (1.0f - restAlpha);
    }
}
