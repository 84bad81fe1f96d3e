// Stand-in for the framework's sprite batch; draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.i;

public class c {
	public void a(com.badlogic.gdx.math.Matrix4 projection) {
	}

	public void f() {
	}

	public void b() {
	}

	public void a(int srcFunc, int dstFunc) {
	}

	public void a(float red, float green, float blue, float alpha) {
	}

	public void a(i texture, float x, float y, float width, float height) {
	}

	public void d() {
	}
}
