/*
 * Loads three numbered frame textures each for the pixel and the trail from the app's internal
 * files, and wraps each set in an animation that holds every frame for 0.25 s. load must run
 * before setSmooth, because load fills the arrays that setSmooth reads; setSmooth then switches
 * all six textures between linear and nearest filtering.
 */
package com.lanravo.livewallpaper.digitalbeam;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;

/**
 * The pixel's and the trail's art: a looping animation each, read from the app's assets.
 */
public class PixelStyle {
	static final int FRAMES = 3;
	static final float FRAME_DURATION = 0.25f;

	public Animation<Texture> pixelAnimation;
	public Animation<Texture> trailAnimation;
	Texture[] pixelFrames;
	Texture[] trailFrames;

	public void load() {
		pixelFrames = loadFrames("pixel");
		trailFrames = loadFrames("trail");
		pixelAnimation = new Animation<>(FRAME_DURATION, pixelFrames);
		trailAnimation = new Animation<>(FRAME_DURATION, trailFrames);
	}

	private Texture[] loadFrames(String name) {
		Texture[] frames = new Texture[FRAMES];
		for (int n = 0; n < FRAMES; n++) {
			// Numbering starts at 1, so "pixel" gives pixel1.png to pixel3.png.
			frames[n] = new Texture(Gdx.files.internal(name + (n + 1) + ".png"));
		}
		return frames;
	}

	public void setSmooth(boolean smooth) {
		TextureFilter filter = smooth ? TextureFilter.Linear : TextureFilter.Nearest;
		for (int n = 0; n < FRAMES; n++) {
			pixelFrames[n].setFilter(filter, filter);
			trailFrames[n].setFilter(filter, filter);
		}
	}
}
