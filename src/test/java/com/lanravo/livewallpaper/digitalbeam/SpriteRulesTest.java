/*
 * Checks Drop and Pixel by hand with fixed numbers, and calls the wallpaper's private fitImage by
 * reflection, away from any frame loop.
 */
package com.lanravo.livewallpaper.digitalbeam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The rules that the jobs rest on: the drop's push and reset, the pixel's push and return, the image fit. */
@RunWith(RobolectricTestRunner.class)
public class SpriteRulesTest {
	@Test
	public void dropIsPushedSidewaysWithinReachAndResetsPastTheTop() {
		Drop drop = new Drop(100, -16, 16, 16, 800, 480);
		drop.anchor.set(0, 40);
		drop.reset.set(0, 25);
		assertFalse(drop.repelFrom(100, 100));
		assertEquals(0, drop.speed.x, 0);

		assertTrue(drop.repelFrom(110, -16));
		// A touch 10 to the right at the drop's height is within reach, so the drop gets speed x
		// -30 and keeps speed y 0.
		assertEquals(-30, drop.speed.x, 1e-4);
		assertEquals(0, drop.speed.y, 0);

		drop.position.set(100, 470);
		drop.speed.y = 40;
		drop.update(0.1f);
		assertEquals(474, drop.position.y, 1e-3);
		drop.update(0.2f);
		// Going past the 480-high world puts the drop back at -16 with the anchor's speed, and the
		// next update takes its acceleration from reset.
		assertEquals(-16, drop.position.y, 0);
		assertEquals(40, drop.speed.y, 0);
		assertEquals(0, drop.speed.x, 0);
		drop.update(0.1f);
		assertEquals(25, drop.acceleration.y, 0);
		assertEquals(0, drop.acceleration.x, 0);
	}

	@Test
	public void pixelIsPushedAwayWithinReachAndEasesHome() {
		Pixel pixel = new Pixel(100, 100, 16, 16, 800, 480);
		assertTrue(pixel.repelFrom(110, 100));
		// Touched 10 to its right, the pixel aims 60 to the left, at x 40; a single 5 s update
		// then moves it only 6 of those 60, to 94.
		assertEquals(40, pixel.target.x, 1e-4);
		assertEquals(100, pixel.target.y, 1e-4);
		pixel.update(5f);
		assertEquals(94, pixel.position.x, 1e-4);

		assertFalse(pixel.repelFrom(300, 100));
		assertEquals(100, pixel.target.x, 0);
		pixel.repelFrom(110, 100);
		pixel.returnHome();
		assertEquals(100, pixel.target.x, 0);
	}

	@Test
	public void imageFitCoversTheScreenKeepingItsAspect() {
		DigitalBeamWallpaper wallpaper = new DigitalBeamWallpaper(Robolectric.setupService(DigitalBeamService.class));
		// For an 800 x 480 screen, a 1024 square scales to 800 x 800 and 1600 x 400 scales to 1920
		// x 480; each covers both sides with its ratio kept.
		assertEquals(new Point(800, 800), fit(wallpaper, 1024, 1024));
		assertEquals(new Point(1920, 480), fit(wallpaper, 1600, 400));
	}

	static Point fit(DigitalBeamWallpaper wallpaper, int width, int height) {
		return ReflectionHelpers.callInstanceMethod(wallpaper, "fitImage", ClassParameter.from(int.class, width),
				ClassParameter.from(int.class, height), ClassParameter.from(int.class, 800), ClassParameter.from(int.class, 480));
	}
}
