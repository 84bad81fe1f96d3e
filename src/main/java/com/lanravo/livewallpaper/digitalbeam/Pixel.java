/*
 * A grid cell that eases toward a target point and draws its animation frame in its sampled color.
 * repelFrom moves the target away from a nearby touch or back to home, and update closes 10% of
 * the remaining gap per call.
 */
package com.lanravo.livewallpaper.digitalbeam;

import android.graphics.Color;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.lanravo.common.Sprite;

public class Pixel extends Sprite
{
	final Vector2 home;
	final Vector2 target;
	final int screenWidth;
	final int screenHeight;

	/**
	 * Drives only the animation frame; easing does not use it.
	 */
	float time = 0;
	float alpha = 1f;
	float angle = 0;
	float easing = 0.1f;
	float reach  = 60;
	float touchRadiusSq = 60*60;

	float red = 1.0f;
	float green = 1.0f;
	float blue = 1.0f;

	public Pixel(float x, float y, float width, float height, int screenWidth_, int screenHeight_) {
		super(x, y , width, height);
		home = new Vector2(x, y);
		target = new Vector2(x, y);
		screenWidth = screenWidth_;
		screenHeight = screenHeight_;
	}

	public void update(float delta) {
		time += delta;

		// Easing is per call, not per second: a cell 60 units from its target moves 6, then 5.4,
		// and so on.
		position.x += (target.x - position.x) * easing;
		position.y += (target.y - position.y) * easing;
	}

	public void draw(SpriteBatch batch) {
		batch.setColor(red, green, blue, alpha);
		batch.draw(WallpaperConfig.texture.getKeyFrame(time, true), position.x, position.y, bounds.width, bounds.height);
	}

	public boolean repelFrom(float x, float y) {
		float diffX = x - position.x;
		float diffY = y - position.y;
		if(((diffX * diffX) + (diffY * diffY)) < touchRadiusSq) {

			angle = MathUtils.atan2(diffY, diffX);
			// The target lies reach units from the current position, away from the touch, so
			// repeated drags keep pushing a cell further out.
			float targetX = position.x - (MathUtils.cos(angle) * reach);
			float targetY = position.y - (MathUtils.sin(angle) * reach);

			target.x = targetX;
			target.y = targetY;

			return true;
		}
		// A cell outside the radius is sent home, so cells settle back as the touch moves on.
		target.set(home);

		return false;
	}

	public void returnHome() {
		target.set(home);
	}

	public void setColor(int color) {
		red = Color.red(color)/ 255f;
		green = Color.green(color)/ 255f;
		blue = Color.blue(color)/ 255f;
	}

}
