// Stand-in for the framework's live-wallpaper service: a WallpaperService whose engine drives the listener.
// It fills the framework's entry points with plain stand-ins that answer the surface size and frame time,
// keep the input processor that touches go to, open the app's assets and draw nothing; shaders report
// that they compiled and linked.
package com.badlogic.gdx.backends.android;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

public abstract class AndroidLiveWallpaperService extends WallpaperService {
	static {
		GdxNativesLoader.load();
	}

	ApplicationListener listener;
	InputProcessor processor;
	boolean created;
	int width;
	int height;
	float delta;
	final Handler handler = new Handler(Looper.getMainLooper());

	/** Creates the application listener and hands it to initialize. */
	public abstract void onCreateApplication();

	/**
	 * Only keeps the listener, whereas libGDX's own service builds its application, graphics and
	 * input here.
	 */
	public void initialize(ApplicationListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Gdx.app = standIn(Application.class);
		Gdx.graphics = standIn(Graphics.class);
		Gdx.input = standIn(Input.class);
		Gdx.files = standIn(Files.class);
		Gdx.gl = Gdx.gl20 = standIn(GL20.class);
		onCreateApplication();
	}

	<T> T standIn(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, this::answer));
	}

	Object answer(Object proxy, Method method, Object[] args) {
		switch (method.getName()) {
			case "getWidth": return width;
			case "getHeight": return height;
			case "getDeltaTime": return delta;
			case "equals": return proxy == args[0];
			case "setInputProcessor": processor = (InputProcessor) args[0]; return null;
			case "glCreateShader": case "glCreateProgram": return 1;
			case "glGetShaderiv": case "glGetProgramiv":
				int name = (Integer) args[1];
				((IntBuffer) args[2]).put(0, name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
				return null;
			case "internal": return new FileHandle((String) args[0], FileType.Internal) {
				@Override
				public InputStream read() {
					try {
						return getAssets().open(path());
					} catch (IOException ex) {
						throw new GdxRuntimeException("Couldn't read asset " + path(), ex);
					}
				}
			};
		}
		Class<?> type = method.getReturnType();
		return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
	}

	@Override
	public Engine onCreateEngine() {
		return new AndroidWallpaperEngine();
	}

	@Override
	public void onDestroy() {
		listener.dispose();
		super.onDestroy();
	}

	public class AndroidWallpaperEngine extends Engine implements Runnable {
		long lastFrame;

		@Override
		public void onCreate(SurfaceHolder holder) {
			super.onCreate(holder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			AndroidLiveWallpaperService.this.width = width;
			AndroidLiveWallpaperService.this.height = height;
			if (!created) {
				created = true;
				listener.create();
			}
			listener.resize(width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			handler.removeCallbacks(this);
			if (!created) return;
			if (visible) {
				if (listener instanceof AndroidWallpaperListener) ((AndroidWallpaperListener) listener).previewStateChange(isPreview());
				listener.resume();
				lastFrame = SystemClock.uptimeMillis();
				handler.post(this);
			} else {
				listener.pause();
			}
		}

		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			delta = (now - lastFrame) / 1000f;
			lastFrame = now;
			listener.render();
			// Frames are posted to the main looper about every 33 ms, each with the time since the
			// last frame as delta; libGDX instead renders on its GL surface's own thread.
			handler.postDelayed(this, 1000 / 30);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			if (processor == null) return;
			int x = (int) event.getX();
			int y = (int) event.getY();
			// Touches reach the processor at once, as pointer 0 and button 0, and only down, move
			// and up are passed on; libGDX queues them and hands them over at the next frame.
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN: processor.touchDown(x, y, 0, 0); break;
				case MotionEvent.ACTION_MOVE: processor.touchDragged(x, y, 0); break;
				case MotionEvent.ACTION_UP: processor.touchUp(x, y, 0, 0); break;
			}
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			if (listener instanceof AndroidWallpaperListener) ((AndroidWallpaperListener) listener).offsetChange(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
		}

		@Override
		public void onDestroy() {
			handler.removeCallbacks(this);
			super.onDestroy();
		}
	}
}
