/*
 * Multiplies fixed dp sizes by the screen density, e.g. the 8 dp spacing is 16 px at density 2.
 */
package com.garvoria.engine.util;

import com.badlogic.gdx.Gdx;

/**
 * Sizes in dp, in pixels for the screen's density.
 */
public class DPIUtils {
    public static float getSpacing() {
        return 8 * Gdx.graphics.getDensity();
    }

    public static float getMarginSize() {
        return 16 * Gdx.graphics.getDensity();
    }

    public static float getPrefButtonSize() {
        return 48 * Gdx.graphics.getDensity();
    }
}
