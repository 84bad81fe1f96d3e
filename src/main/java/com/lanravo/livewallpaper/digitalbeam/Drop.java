/*
 * A rising drop drawn as a stretched trail frame with a pixel frame on top, moved by a chain in
 * which velocity feeds acceleration, acceleration feeds speed and speed feeds position. repelFrom
 * adds a sideways push away from a nearby touch. Once the drop passes the top of the screen, it
 * returns to home with its stored starting speed and acceleration.
 */
package com.lanravo.livewallpaper.digitalbeam;

import android.graphics.Color;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.lanravo.common.Sprite;

import java.util.Random;

public class Drop extends Sprite
{
	public final Vector2 home;
	public final Vector2 anchor;
	public final Vector2 reset;
	public int frames = 0;
	public float time = 0;
	public float scale = 1f;
	float angle = 0;
	float red = 1f;
	float green = 1f;
	float blue = 1f;
	final int screenWidth;
	final int screenHeight;


	/**
	 * Set only by repelFrom and cleared on reset; added into acceleration on every update.
	 */
	final Vector2 velocity = new Vector2(0, 0);
	float reach = 60;
	/**
	 * 60 squared, so repelFrom reacts only to touches within 60 world units.
	 */
	float touchRadiusSq = 60*60;
	float pull = 0;
	public float drift = 0;

	Random random = new Random();

	public Drop(float x, float y, float width, float height, int screenWidth_, int screenHeight_) {
		super(x, y , width, height);
		home = new Vector2(x, y);
		anchor = new Vector2(0, 0);
		reset = new Vector2(0, 0);
		screenWidth = screenWidth_;
		screenHeight = screenHeight_;
	}

	public void update(float delta) {
		time += delta;


		// Acceleration is updated first so this frame's push already reaches speed and position.
		acceleration.add(velocity.x* delta, velocity.y* delta);
		speed.add(acceleration.x* delta, acceleration.y* delta);
		position.add(speed.x* delta, speed.y* delta);

		bounds.x = position.x;
		bounds.y = position.y;

		resetIfOffscreen();
	}

	public void draw(SpriteBatch batch) {
		batch.setColor(red, green, blue, scale);
		// The trail is twice the cell height and starts half a cell lower, spanning from half a
		// cell below the drop to one and a half above.
		batch.draw(WallpaperConfig.secondTexture.getKeyFrame(time, true), position.x, position.y - (bounds.height/ 2), bounds.width, bounds.height * 2);

		batch.draw(WallpaperConfig.texture.getKeyFrame(time, true), position.x, position.y, bounds.width, bounds.height);
	}

	public void resetIfOffscreen() {
		// Only the top edge is checked, since drops only rise.
		if(position.y > screenHeight) {
			position.set(home);
			speed.set(anchor);

			acceleration.set(reset);

			velocity.x = 0f;
			velocity.y = 0f;
		}
	}

	public boolean repelFrom(float x, float y) {
		float diffX = x - position.x;
		float diffY = y - position.y;
		if((diffX * diffX) + (diffY * diffY) < touchRadiusSq) {
			angle = MathUtils.atan2(diffY, diffX);

			float targetX = (position.x + MathUtils.cos(angle) * reach);

			// A touch 30 units right of the drop gives angle 0 and targetX 60 right of the drop,
			// 30 past the touch, so velocity.x is -18 and the drop moves left; a touch on the left
			// pushes it right by the same amount.
			velocity.x = -((targetX - x) * 0.6f);
			speed.x += velocity.x;

			return true;
		}
		return false;
	}

	public void setColor(int color) {
		red = Color.red(color)/ 255f;
		green = Color.green(color)/ 255f;
		blue = Color.blue(color)/ 255f;
	}
}
