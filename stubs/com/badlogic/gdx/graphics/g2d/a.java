// Stand-in for the framework's animation: picks a frame for a time.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.i;

public class a {
	final float frameDuration;
	final i[] frames;

	public a(float frameDuration, i... frames) {
		this.frameDuration = frameDuration;
		this.frames = frames;
	}

	public i a(float time, boolean looping) {
		int index = (int) (time / frameDuration);
		return frames[looping ? index % frames.length : Math.min(index, frames.length - 1)];
	}
}
