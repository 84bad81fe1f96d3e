package com.lanravo.common;

import com.badlogic.gdx.math.d;
import com.badlogic.gdx.math.g;

/**
 * Base of the wallpaper's moving squares: where one is, how it moves and the area it covers.
 */
public class Sprite {
	public final g position;
	public final g speed = new g(0, 0);
	public final g acceleration = new g(0, 0);
	public final d bounds;

	public Sprite(float x, float y, float width, float height) {
		position = new g(x, y);
		bounds = new d(x, y, width, height);
	}
}
