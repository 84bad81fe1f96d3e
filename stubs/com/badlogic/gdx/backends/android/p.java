// Stand-in for the framework's live-wallpaper listener.
package com.badlogic.gdx.backends.android;

public interface p {
	void a(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset);

	void a(boolean isPreview);
}
