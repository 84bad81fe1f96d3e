// Stand-in for the framework's 3-D vector.
package com.badlogic.gdx.math;

public class h {
	public float a;
	public float b;
	public float c;

	public h a(float x, float y, float z) {
		a = x;
		b = y;
		c = z;
		return this;
	}
}
