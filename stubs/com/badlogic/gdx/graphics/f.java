// Stand-in for the framework's GL calls; draws nothing.
package com.badlogic.gdx.graphics;

public class f {
	public void glClearColor(float red, float green, float blue, float alpha) {
	}

	public void glClear(int mask) {
	}
}
