// Stand-in for the framework's live-wallpaper service: a WallpaperService whose engine drives the listener.
package com.badlogic.gdx.backends.android;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.b_2;
import com.badlogic.gdx.c;
import com.badlogic.gdx.e;
import com.badlogic.gdx.f;
import com.badlogic.gdx.h;
import com.badlogic.gdx.i;

public abstract class a extends WallpaperService {
	h listener;
	boolean created;
	final Handler handler = new Handler(Looper.getMainLooper());

	/** Creates the application listener and hands it to a(h). */
	public abstract void a();

	public void a(h listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		e.b = new f();
		e.d = new i();
		e.e = new c(getAssets());
		e.g = new com.badlogic.gdx.graphics.f();
		a();
	}

	@Override
	public Engine onCreateEngine() {
		return new b();
	}

	@Override
	public void onDestroy() {
		listener.e();
		super.onDestroy();
	}

	public class b extends Engine implements Runnable {
		long lastFrame;

		@Override
		public void onCreate(SurfaceHolder holder) {
			super.onCreate(holder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			e.b.width = width;
			e.b.height = height;
			if (!created) {
				created = true;
				listener.a();
			}
			listener.a(width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			handler.removeCallbacks(this);
			if (!created) return;
			if (visible) {
				if (listener instanceof p) ((p) listener).a(isPreview());
				listener.d();
				lastFrame = SystemClock.uptimeMillis();
				handler.post(this);
			} else {
				listener.c();
			}
		}

		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			e.b.delta = (now - lastFrame) / 1000f;
			lastFrame = now;
			listener.b();
			handler.postDelayed(this, 1000 / 30);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			b_2 input = e.d.processor;
			if (input == null) return;
			int x = (int) event.getX();
			int y = (int) event.getY();
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN: input.a(x, y, 0, 0); break;
				case MotionEvent.ACTION_MOVE: input.a(x, y, 0); break;
				case MotionEvent.ACTION_UP: input.b(x, y, 0, 0); break;
			}
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			if (listener instanceof p) ((p) listener).a(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
		}

		@Override
		public void onDestroy() {
			handler.removeCallbacks(this);
			super.onDestroy();
		}
	}
}
