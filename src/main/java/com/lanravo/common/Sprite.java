package com.lanravo.common;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * Base of the wallpaper's moving squares: where one is, how it moves and the area it covers.
 */
public class Sprite {
	public final Vector2 position;
	public final Vector2 speed = new Vector2(0, 0);
	public final Vector2 acceleration = new Vector2(0, 0);
	public final Rectangle bounds;

	public Sprite(float x, float y, float width, float height) {
		position = new Vector2(x, y);
		bounds = new Rectangle(x, y, width, height);
	}
}
