/*
 * Plays Android's part for the wallpaper service under Robolectric. The constructor binds the
 * service through its wallpaper interface, catches the engine it attaches, reports a 480 x 800
 * portrait surface, turns the display on and makes the engine visible. The other methods stand in
 * for rotation, surface changes and touches, and run advances the paused main looper so that
 * posted frames and callbacks play out.
 */
package com.lanravo.livewallpaper.digitalbeam;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.display.DisplayManagerGlobal;
import android.os.Binder;
import android.os.Looper;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.DisplayInfo;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

/** Does the host's part: binds the wallpaper service as Android does and shows its engine. */
class Host {
	final DigitalBeamService service;
	IWallpaperEngine engine;
	WallpaperService.Engine surface;

	Host(Class<? extends DigitalBeamService> type, boolean preview) throws Exception {
		service = Robolectric.setupService(type);
		// The connection only keeps the engine handed to attachEngine; preview is passed through
		// so that the engine's isPreview follows it.
		IWallpaperService.Stub.asInterface(service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE))).attach(
				new IWallpaperConnection.Default() {
					@Override
					public void attachEngine(IWallpaperEngine attached, int displayId) {
						engine = attached;
					}
				}, new Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, preview, 800, 480, new Rect(), 0,
				WallpaperManager.FLAG_SYSTEM, null);
		// Drains the attach work so that engine is set before it is used.
		run(0);
		// mEngine is the wrapped WallpaperService.Engine, and the host calls its surface callbacks
		// directly from then on.
		surface = ReflectionHelpers.getField(engine, "mEngine");
		// Robolectric's window gives no valid surface, so the host reports one of a portrait phone.
		changeSurface(480, 800);
		turnDisplayOn();
		engine.setVisibility(true);
		run(0);
	}

	/** Robolectric's display never reports a committed state, so the host turns it on. */
	void turnDisplayOn() {
		DisplayInfo display = DisplayManagerGlobal.getInstance().getDisplayInfo(0);
		display.committedState = Display.STATE_ON;
		ReflectionHelpers.callInstanceMethod(Shadow.extract(DisplayManagerGlobal.getInstance()), "changeDisplay",
				ClassParameter.from(int.class, 0), ClassParameter.from(DisplayInfo.class, display));
	}

	void rotate(String qualifiers, int width, int height) {
		// Qualifiers such as "+land" change before the surface does, so the new configuration is
		// already in place when the wallpaper sees the new size.
		RuntimeEnvironment.setQualifiers(qualifiers);
		turnDisplayOn();
		changeSurface(width, height);
	}

	void changeSurface(int width, int height) {
		surface.onSurfaceChanged(surface.getSurfaceHolder(), PixelFormat.RGBX_8888, width, height);
	}

	void touch(int action, float x, float y) throws Exception {
		engine.dispatchPointer(MotionEvent.obtain(0, 0, action, x, y, 0));
		run(0);
	}

	DigitalBeamWallpaper wallpaper() {
		return (DigitalBeamWallpaper) ReflectionHelpers.getField(service, "listener");
	}

	void run(long millis) {
		// Runs every task due within millis of looper time; at the stub's 33 ms frame delay,
		// run(1000) gives about 30 frames.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
