// Stand-in for the framework's rectangle.
package com.badlogic.gdx.math;

public class d {
	public float c;
	public float d;
	public float e;
	public float f_2;

	public d(float x, float y, float width, float height) {
		c = x;
		d = y;
		e = width;
		f_2 = height;
	}
}
