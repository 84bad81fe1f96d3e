/*
 * Starts the wallpaper through Host without asserting anything and lets a second of frames run. It
 * then prints sample pixels and the first three drops at three points: after that second, 0.3 s
 * into a touch at the screen's centre, and a second after the finger lifts.
 */
package com.lanravo.livewallpaper.digitalbeam;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the wallpaper on Robolectric as Android would, touches it once and prints what it did. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperExample {
	@Test
	public void run() throws Exception {
		Host host = new Host(DigitalBeamService.class, false);
		host.run(1000);
		DigitalBeamWallpaper wallpaper = host.wallpaper();
		System.out.println("state " + wallpaper.state + ", " + wallpaper.pixels.length + " pixels, " + wallpaper.drops.length + " drops");
		print(wallpaper, "after 1 s");
		host.touch(MotionEvent.ACTION_DOWN, 240, 400);
		host.run(300);
		print(wallpaper, "0.3 s after a touch at the centre");
		host.touch(MotionEvent.ACTION_UP, 240, 400);
		host.run(1000);
		print(wallpaper, "1 s after the finger lifts");
	}

	static void print(DigitalBeamWallpaper wallpaper, String when) {
		System.out.println(when + ":");
		// With 1581 cells, 0 and 1580 are the two ends, and 790 is the middle cell with its two
		// row neighbours.
		for (int i : new int[] {0, 789, 790, 791, 1580}) {
			Pixel pixel = wallpaper.pixels[i];
			System.out.printf("  pixel %4d at %6.1f,%6.1f (home %3.0f,%3.0f) rgb %.2f %.2f %.2f%n", i, pixel.position.x,
					pixel.position.y, pixel.home.x, pixel.home.y, pixel.red, pixel.green, pixel.blue);
		}
		for (int i = 0; i < 3; i++) {
			Drop drop = wallpaper.drops[i];
			System.out.printf("  drop %d at %6.1f,%6.1f speed %5.1f,%5.1f%n", i, drop.position.x, drop.position.y, drop.speed.x, drop.speed.y);
		}
	}
}
