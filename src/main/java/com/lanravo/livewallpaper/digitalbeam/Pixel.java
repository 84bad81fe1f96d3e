package com.lanravo.livewallpaper.digitalbeam;

import android.graphics.Color;

import com.badlogic.gdx.math.g;
import com.lanravo.common.Sprite;

public class Pixel extends Sprite
{
	final g home;
	final g target;
	final int index;
	final int screenHeight;

	float time = 0;
	float alpha = 1f;
	float angle = 0;
	float easing = 0.1f;
	float reach  = 60;
	float touchRadiusSq = 60*60;

	float red = 1.0f;
	float green = 1.0f;
	float blue = 1.0f;

	/**
	 * index holds whatever is passed fifth; buildGrid passes the screen width.
	 */
	public Pixel(float x, float y, float width, float height, int index_, int screenHeight_) {
		super(x, y , width, height);
		home = new g(x, y);
		target = new g(x, y);
		index = index_;
		screenHeight = screenHeight_;
	}

	public void update(float delta) {
		time += delta;

		// Moves 10% of the remaining distance per update, whatever delta is: 60 px away gives 6 px
		// first.
		position.d += (target.d - position.d) * easing;
		position.e += (target.e - position.e) * easing;
	}

	public void draw(com.badlogic.gdx.graphics.g2d.c batch) {
		batch.a(red, green, blue, alpha);
		batch.a(WallpaperConfig.texture.a(time, true), position.d, position.e, bounds.e, bounds.f_2);
	}

	public boolean repelFrom(float x, float y) {
		float diffX = x - position.d;
		float diffY = y - position.e;
		if(((diffX * diffX) + (diffY * diffY)) < touchRadiusSq) {

			angle = com.badlogic.gdx.math.b.a(diffY, diffX);
			float targetX = position.d - (com.badlogic.gdx.math.b.b(angle) * reach);
			float targetY = position.e - (com.badlogic.gdx.math.b.a(angle) * reach);

			target.d = targetX;
			target.e = targetY;

			return true;
		}
		// A pixel outside the radius is sent home, so each call re-evaluates every pixel.
		target.a(home);

		return false;
	}

	public void returnHome() {
		target.a(home);
	}

	public void setColor(int color) {
		red = Color.red(color)/ 255f;
		green = Color.green(color)/ 255f;
		blue = Color.blue(color)/ 255f;
	}

}
