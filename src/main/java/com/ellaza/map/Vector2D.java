package com.ellaza.map;

/**
 * A pair of floats. Callers use it as a relative anchor inside an icon or callout (0..1 on each
 * axis, e.g. 0.5/0.82 for the tip of a pin) and the renderer returns ranges and view shifts in it.
 */
public class Vector2D {
	public float x;
	public float y;

	public Vector2D() {
	}

	public Vector2D(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
