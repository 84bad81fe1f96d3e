package com.lanravo.livewallpaper.digitalbeam;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

/**
 * The app's wallpaper service: hands the wallpaper to the framework's live-wallpaper service.
 */
public class DigitalBeamService extends AndroidLiveWallpaperService {
	@Override
	public void onCreateApplication() {
		initialize(new DigitalBeamWallpaper(this));
	}
}
