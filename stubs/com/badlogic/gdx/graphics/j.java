// Stand-in for the framework's orthographic camera.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class j {
	public float j;
	public float k;
	public final Vector3 a = new Vector3();
	public final Matrix4 f = new Matrix4();

	public j(float viewportWidth, float viewportHeight) {
		j = viewportWidth;
		k = viewportHeight;
	}

	/** Computes the combined matrix: world to normalized device coordinates. */
	public void a() {
		float[] m = f.val;
		java.util.Arrays.fill(m, 0);
		m[0] = 2 / j;
		m[5] = 2 / k;
		m[10] = -1;
		m[12] = -a.x * m[0];
		m[13] = -a.y * m[5];
		m[15] = 1;
	}

	/** Turns a screen point (pixels, y down) into world coordinates, in place. */
	public Vector3 a(Vector3 screen) {
		float x = 2 * screen.x / com.badlogic.gdx.Gdx.graphics.getWidth() - 1;
		float y = 1 - 2 * screen.y / com.badlogic.gdx.Gdx.graphics.getHeight();
		return screen.set((x - f.val[12]) / f.val[0], (y - f.val[13]) / f.val[5], 0);
	}
}
