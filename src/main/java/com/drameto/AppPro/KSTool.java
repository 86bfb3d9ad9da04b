/*
 * Numeric helper for showing values.
 */
package com.drameto.AppPro;

public class KSTool {

    // Rounds to one decimal: 3.14 gives 3.1.
    public static float scale_one(float value) {
        // Halves round upward: 0.25 gives 0.3, while -0.25 gives -0.2.
        return Math.round(value * 10) / 10.0f;
    }
}
