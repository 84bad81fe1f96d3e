package com.lanravo.livewallpaper.digitalbeam;

/**
 * The app's wallpaper service: hands the wallpaper to the framework's live-wallpaper service.
 */
public class DigitalBeamService extends com.badlogic.gdx.backends.android.a {
	@Override
	public void a() {
		a(new DigitalBeamWallpaper(this));
	}
}
