// Stand-in for the framework's orthographic camera.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.c;
import com.badlogic.gdx.math.h;

public class j {
	public float j;
	public float k;
	public final h a = new h();
	public final c f = new c();

	public j(float viewportWidth, float viewportHeight) {
		j = viewportWidth;
		k = viewportHeight;
	}

	/** Computes the combined matrix: world to normalized device coordinates. */
	public void a() {
		float[] m = f.a;
		java.util.Arrays.fill(m, 0);
		m[0] = 2 / j;
		m[5] = 2 / k;
		m[10] = -1;
		m[12] = -a.a * m[0];
		m[13] = -a.b * m[5];
		m[15] = 1;
	}

	/** Turns a screen point (pixels, y down) into world coordinates, in place. */
	public h a(h screen) {
		float x = 2 * screen.a / com.badlogic.gdx.e.b.a() - 1;
		float y = 1 - 2 * screen.b / com.badlogic.gdx.e.b.b();
		return screen.a((x - f.a[12]) / f.a[0], (y - f.a[13]) / f.a[5], 0);
	}
}
