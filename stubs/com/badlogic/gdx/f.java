// Stand-in for the framework's graphics: the surface size and the seconds since the last frame.
package com.badlogic.gdx;

public class f {
	public int width;
	public int height;
	public float delta;

	public int a() {
		return width;
	}

	public int b() {
		return height;
	}

	public float c() {
		return delta;
	}
}
