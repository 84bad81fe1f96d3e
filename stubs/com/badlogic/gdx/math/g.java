// Stand-in for the framework's 2-D vector.
package com.badlogic.gdx.math;

public class g {
	public float d;
	public float e;

	public g(float x, float y) {
		d = x;
		e = y;
	}

	public g a(g v) {
		return a(v.d, v.e);
	}

	public g a(float x, float y) {
		d = x;
		e = y;
		return this;
	}

	public g b(float x, float y) {
		d += x;
		e += y;
		return this;
	}
}
