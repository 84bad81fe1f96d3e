package com.lanravo.livewallpaper.digitalbeam;

import android.graphics.Color;

import com.badlogic.gdx.math.g;
import com.lanravo.common.Sprite;

import java.util.Random;

public class Drop extends Sprite
{
	public final g home;
	public final g anchor;
	public final g reset;
	public int frames = 0;
	public float time = 0;
	public float scale = 1f;
	float angle = 0;
	float red = 1f;
	float green = 1f;
	float blue = 1f;
	final int screenWidth;
	final int screenHeight;


	final g velocity = new g(0, 0);
	float reach = 60;
	float touchRadiusSq = 60*60;
	float pull = 0;
	public float drift = 0;

	Random random = new Random();

	public Drop(float x, float y, float width, float height, int screenWidth_, int screenHeight_) {
		super(x, y , width, height);
		home = new g(x, y);
		anchor = new g(0, 0);
		reset = new g(0, 0);
		screenWidth = screenWidth_;
		screenHeight = screenHeight_;
	}

	/**
	 * Integration order matters: velocity feeds acceleration, acceleration feeds speed, speed
	 * feeds position, each scaled by delta.
	 */
	public void update(float delta) {
		time += delta;


		acceleration.b(velocity.d* delta, velocity.e* delta);
		speed.b(acceleration.d* delta, acceleration.e* delta);
		position.b(speed.d* delta, speed.e* delta);

		bounds.c = position.d;
		bounds.d = position.e;

		resetIfOffscreen();
	}

	public void draw(com.badlogic.gdx.graphics.g2d.c batch) {
		batch.a(red, green, blue, scale);
		// The trail is drawn at twice the height, shifted down by half the height.
		batch.a(WallpaperConfig.secondTexture.a(time, true), position.d, position.e - (bounds.f_2/ 2), bounds.e, bounds.f_2 * 2);

		batch.a(WallpaperConfig.texture.a(time, true), position.d, position.e, bounds.e, bounds.f_2);
	}

	public void resetIfOffscreen() {
		// Past screenHeight the drop restarts from home with the speed and acceleration held in
		// anchor and reset, and any velocity from a touch is cleared.
		if(position.e > screenHeight) {
			position.a(home);
			speed.a(anchor);

			acceleration.a(reset);

			velocity.d = 0f;
			velocity.e = 0f;
		}
	}

	public boolean repelFrom(float x, float y) {
		float diffX = x - position.d;
		float diffY = y - position.e;
		// touchRadiusSq must stay equal to reach squared, 60*60.
		if((diffX * diffX) + (diffY * diffY) < touchRadiusSq) {
			angle = com.badlogic.gdx.math.b.a(diffY, diffX);

			float targetX = (position.d + com.badlogic.gdx.math.b.b(angle) * reach);

			// Only x is pushed; velocity keeps adding to acceleration on every update until the
			// drop resets.
			velocity.d = -((targetX - x) * 0.6f);
			speed.d += velocity.d;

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
