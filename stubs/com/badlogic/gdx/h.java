// Stand-in for the framework's application listener.
package com.badlogic.gdx;

public abstract class h {
	public abstract void a();

	public abstract void a(int width, int height);

	public abstract void b();

	public abstract void c();

	public abstract void d();

	public abstract void e();
}
