/*
 * Static settings read by buildGrid and by the Pixel and Drop draw methods. setImage ignores its
 * argument and always picks the same drawable; setColor maps "2" to one color and any other value
 * to another.
 */
package com.lanravo.livewallpaper.digitalbeam;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;

public class WallpaperConfig {
	@SuppressWarnings({ "static-access" })
	public static void setImage(String string) {
		imageResource = R.drawable.image1;
	}

	public static int imageResource;
	public static int colorValue = -1;

	public static void setColor(String string) {
		if (string.equals("2")) {
			colorValue = 0xffff0096;
		} else {
			colorValue = 0xff00ff00;
		}
	}

	/**
	 * Null until setPixelType runs; Pixel.draw and Drop.draw read it every frame.
	 */
	public static Animation<Texture> texture;
	public static Animation<Texture> secondTexture;

	/**
	 * Ignores the string and copies pixelStyle's two animations, so pixelStyle must already be
	 * loaded.
	 */
	public static void setPixelType(String string, PixelStyle pixelStyle) {
		secondTexture = pixelStyle.trailAnimation;
		texture = pixelStyle.pixelAnimation;
	}

}
