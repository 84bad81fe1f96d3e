// Stand-in for the framework's 4x4 matrix, column major.
package com.badlogic.gdx.math;

public class c {
	public final float[] a = new float[16];
}
