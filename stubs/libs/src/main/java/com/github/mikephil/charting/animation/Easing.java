// Stands in for MPAndroidChart 3.0.x (com.github.mikephil) Easing: a plain holder of what it is given (no chart drawing).
package com.github.mikephil.charting.animation;

public class Easing {

    public interface EasingFunction {
        float getInterpolation(float input);
    }

    public static final EasingFunction Linear = new EasingFunction() {
        @Override
        public float getInterpolation(float input) {
            return input;
        }
    };

    public static final EasingFunction EaseInOutQuad = new EasingFunction() {
        @Override
        public float getInterpolation(float input) {
            float t = input * 2f;
            return t < 1f ? .5f * t * t : -.5f * ((t - 1f) * (t - 3f) - 1f);
        }
    };
}
