// Stand-in for the framework's static entry points, filled by the live-wallpaper service.
package com.badlogic.gdx;

public class e {
	public static f b;
	public static i d;
	public static c e;
	public static com.badlogic.gdx.graphics.f g;
}
