package com.lanravo.common;

/**
 * Static screen facts: the world size, the orientation and the display's rotation.
 */
public class ScreenInfo {
	public static boolean landscape = false;
	static int width;
	static int height;
	static int rotation;

	public static void setSize(int width_, int height_) {
		width = width_;
		height = height_;
	}

	public static int getWidth() {
		return width;
	}

	public static int getHeight() {
		return height;
	}

	/**
	 * The screen's width in its current orientation: the smaller size in portrait, the larger in
	 * landscape.
	 */
	public static int getScreenWidth() {
		return landscape ? Math.max(width, height) : Math.min(width, height);
	}

	public static void setLandscape(boolean landscape_) {
		landscape = landscape_;
	}

	public static void setRotation(int rotation_) {
		rotation = rotation_;
	}
}
