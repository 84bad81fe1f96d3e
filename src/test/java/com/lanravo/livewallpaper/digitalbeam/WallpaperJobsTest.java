/*
 * Each test binds either the real service or a subclass under another package name through a fresh
 * Host, lets 100 ms of frames pass and reads the wallpaper's fields to check one job. The jobs are
 * drawing and drop motion, touch pushes, live settings, rotation, scroll offsets, and staying idle
 * as a copy. Settings go through the "settings" shared preferences, and the running wallpaper
 * picks them up on the next frames.
 */
package com.lanravo.livewallpaper.digitalbeam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.lanravo.common.ScreenInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each job of the wallpaper, run from its service as the host binds it. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperJobsTest {
	// The grid cell at the world's centre (400, 240) lies in image1's disc; cell 0 on its ground.
	static final int CENTRE = 15 * 51 + 25;

	Host host;
	DigitalBeamWallpaper wallpaper;

	/**
	 * Replaces host and wallpaper, so one test can start twice to compare modes.
	 */
	void start(Class<? extends DigitalBeamService> type, boolean preview) throws Exception {
		host = new Host(type, preview);
		host.run(100);
		wallpaper = host.wallpaper();
	}

	@Test
	public void showsTheTintedImageAndMovesDrops() throws Exception {
		start(DigitalBeamService.class, false);
		assertEquals(DigitalBeamWallpaper.State.Running, wallpaper.state);
		// 31 rows of 51 cells make 1581, and CENTRE is row 15, column 25.
		assertEquals(1581, wallpaper.pixels.length);
		assertEquals(51, wallpaper.drops.length);
		Pixel shape = wallpaper.pixels[CENTRE];
		assertTrue(shape.green > 0.8f && shape.red == 0 && shape.blue == 0);
		assertTrue(wallpaper.pixels[0].green < 0.2f);

		Drop drop = wallpaper.drops[3];
		float y = drop.position.y;
		host.run(100);
		assertTrue(drop.position.y > y);
		// Just past the 480-high world and given a sideways speed, the drop should be back at its
		// home height within 33 ms, with its anchor speed and zero sideways speed.
		drop.position.y = 481;
		drop.speed.set(5, 500);
		host.run(33);
		assertEquals(drop.home.y, drop.position.y, 0);
		assertEquals(drop.anchor.y, drop.speed.y, 0);
		assertEquals(0, drop.speed.x, 0);
	}

	@Test
	public void touchPushesPixelsAndDropsAwayAndLiftSendsPixelsHome() throws Exception {
		start(DigitalBeamService.class, false);
		Pixel left = wallpaper.pixels[CENTRE - 1];
		Pixel corner = wallpaper.pixels[0];
		Drop drop = wallpaper.drops[25];
		drop.position.y = 240;
		// Screen (246, 400) on the 480 x 800 surface is world (410, 240).
		host.touch(MotionEvent.ACTION_DOWN, 246, 400);
		// This is checked before any frame runs, so the push happens on the down event itself.
		assertTrue(drop.speed.x < 0);
		host.run(300);
		assertTrue(left.position.x < left.home.x - 20);
		// Screen (6, 790) is world (10, 10).
		host.touch(MotionEvent.ACTION_MOVE, 6, 790);
		// Dragging to the corner moves the push there. After a second the first cell has been
		// driven off-screen to the left, while the centre's neighbour, now out of reach, eases
		// back to within 2 of home.
		host.run(1000);
		assertTrue(corner.position.x < -20);
		assertEquals(left.home.x, left.position.x, 2);
		host.touch(MotionEvent.ACTION_UP, 6, 790);
		host.run(1000);
		// Lifting sends pixels home, and a second brings the corner to within 3.
		assertEquals(corner.home.x, corner.position.x, 3);
	}

	@Test
	public void settingsRebuildOrSwapWhileRunning() throws Exception {
		start(DigitalBeamService.class, false);
		SharedPreferences prefs = host.service.getSharedPreferences("settings", 0);
		Pixel[] grid = wallpaper.pixels;
		prefs.edit().putString("color", "2").commit();
		host.run(100);
		// A colour change rebuilds the grid rather than retinting it.
		assertNotSame(grid, wallpaper.pixels);
		Pixel shape = wallpaper.pixels[CENTRE];
		assertTrue(shape.red > 0.8f && shape.green == 0 && shape.blue > 0.4f && shape.blue < 0.6f);

		grid = wallpaper.pixels;
		prefs.edit().putString("image", "2").commit();
		host.run(100);
		assertNotSame(grid, wallpaper.pixels);

		grid = wallpaper.pixels;
		prefs.edit().putBoolean("smooth", false).commit();
		host.run(100);
		assertNotSame(grid, wallpaper.pixels);
		assertEquals(TextureFilter.Nearest, WallpaperConfig.texture.getKeyFrame(0, true).getMinFilter());

		grid = wallpaper.pixels;
		// With the shared texture cleared, a pixel type change is expected to set it to the new
		// style's pixel animation while keeping the same grid.
		WallpaperConfig.texture = null;
		prefs.edit().putString("pixel_type", "2").commit();
		host.run(100);
		assertSame(wallpaper.pixelStyle.pixelAnimation, WallpaperConfig.texture);
		assertSame(grid, wallpaper.pixels);

		prefs.edit().putBoolean("pixel_touch", false).commit();
		host.touch(MotionEvent.ACTION_DOWN, 240, 400);
		host.run(300);
		assertEquals(wallpaper.pixels[CENTRE - 1].home.x, wallpaper.pixels[CENTRE - 1].position.x, 0);
	}

	@Test
	public void rotationRebuildsAndSameOrientationDoesNot() throws Exception {
		start(DigitalBeamService.class, false);
		Pixel[] grid = wallpaper.pixels;
		host.changeSurface(480, 800);
		host.run(100);
		// Reporting the same portrait size again keeps the grid.
		assertSame(grid, wallpaper.pixels);

		host.rotate("+land", 800, 480);
		host.run(100);
		assertTrue(ScreenInfo.landscape);
		assertNotSame(grid, wallpaper.pixels);

		grid = wallpaper.pixels;
		host.rotate("+port", 480, 800);
		host.run(100);
		assertFalse(ScreenInfo.landscape);
		assertNotSame(grid, wallpaper.pixels);
	}

	@Test
	public void offsetsScrollUnlessPreviewed() throws Exception {
		start(DigitalBeamService.class, false);
		// An xOffset of 1, a step of 0.25 and a pixel offset of -320 give offsetX 320 on the home
		// screen, but 160 in preview.
		host.surface.onOffsetsChanged(1f, 0, 0.25f, 0, -320, 0);
		assertEquals(320, wallpaper.offsetX, 0);

		start(DigitalBeamService.class, true);
		host.surface.onOffsetsChanged(1f, 0, 0.25f, 0, -320, 0);
		assertEquals(160, wallpaper.offsetX, 0);
	}

	/**
	 * Reports another package name, which the wallpaper answers by staying in Setup.
	 */
	public static class Copy extends DigitalBeamService {
		@Override
		public String getPackageName() {
			return "com.example.copy";
		}
	}

	@Test
	public void copyUnderAnotherIdDrawsNothingAndIgnoresSettings() throws Exception {
		start(Copy.class, false);
		assertEquals(DigitalBeamWallpaper.State.Setup, wallpaper.state);
		assertNull(wallpaper.pixels);
		host.service.getSharedPreferences("settings", 0).edit().putBoolean("pixel_touch", false).commit();
		// touchEnabled stays true, so the copy ignores the setting.
		assertTrue(wallpaper.touchEnabled);
	}
}
