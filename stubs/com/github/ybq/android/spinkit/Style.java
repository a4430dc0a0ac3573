// Stand-in for Android-SpinKit (com.github.ybq.android.spinkit), which no registry serves.
package com.github.ybq.android.spinkit;

/** The spinner styles, in the library's order (callers pick one by position). */
public enum Style {
    ROTATING_PLANE, DOUBLE_BOUNCE, WAVE, WANDERING_CUBES, PULSE, CHASING_DOTS, THREE_BOUNCE, CIRCLE,
    CUBE_GRID, FADING_CIRCLE, FOLDING_CUBE, ROTATING_CIRCLE, MULTIPLE_PULSE, PULSE_RING, MULTIPLE_PULSE_RING
}
