/*
 * Immutable circle used for hit tests: the constructor sets the three fields once, and afterwards
 * they are only read.
 */
package com.android.pwel.pwel.newhome;

/**
 * A circle given by its centre and radius, in view pixels.
 */
public class Circle {
    private float centerX;
    private float centerY;
    private float radius;

    public Circle(float centerX, float centerY, float radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getRadius() {
        return radius;
    }

    /**
     * True when the point lies inside the circle or on its edge.
     */
    public boolean contains(float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        // Compares squared distance with squared radius, so no square root is needed; e.g. centre
        // (0,0), radius 5 and point (3,4) give 25 <= 25, which counts as inside.
        return dx * dx + dy * dy <= radius * radius;
    }
}
