package com.lanravo.livewallpaper.digitalbeam;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.i;

/**
 * The pixel's and the trail's art: a looping animation each, read from the app's assets.
 */
public class PixelStyle {
	static final int FRAMES = 3;
	static final float FRAME_DURATION = 0.25f;

	public a pixelAnimation;
	public a trailAnimation;
	i[] pixelFrames;
	i[] trailFrames;

	public void load() {
		pixelFrames = loadFrames("pixel");
		trailFrames = loadFrames("trail");
		pixelAnimation = new a(FRAME_DURATION, pixelFrames);
		trailAnimation = new a(FRAME_DURATION, trailFrames);
	}

	private i[] loadFrames(String name) {
		i[] frames = new i[FRAMES];
		for (int n = 0; n < FRAMES; n++) {
			frames[n] = new i(Gdx.files.internal(name + (n + 1) + ".png"));
		}
		return frames;
	}

	public void setSmooth(boolean smooth) {
		int filter = smooth ? i.LINEAR : i.NEAREST;
		for (int n = 0; n < FRAMES; n++) {
			pixelFrames[n].a(filter);
			trailFrames[n].a(filter);
		}
	}
}
