// Stand-in for the Bukkit server API, not the real server: only what the plug-in and its libraries call.
package org.bukkit.util;

/**
 * Compares by identity here, whereas Bukkit compares coordinates.
 */
public class Vector {
    protected double x;
    protected double y;
    protected double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector(float x, float y, float z) {
        this((double) x, y, z);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vector multiply(float factor) {
        x *= factor;
        y *= factor;
        z *= factor;
        return this;
    }

    public Vector setY(float y) {
        this.y = y;
        return this;
    }
}
