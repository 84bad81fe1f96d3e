/*
 * Runs a libGDX live wallpaper that turns an image into a grid of tinted cells and animates rising
 * drops over it. render() drives everything: while state is Setup it calls initialize(), which
 * sizes the camera and batch and then has buildGrid() create the Pixel and Drop arrays. Each frame
 * after that updates and draws both arrays, then sleeps to hold the frame rate. Image, color and
 * smooth changes, and size or orientation changes, only set state back to Setup, so the rebuild
 * happens on the next frame on the render thread. Touches push nearby cells and drops away from
 * the touched point.
 */
package com.lanravo.livewallpaper.digitalbeam;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.WindowManager;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.lanravo.common.ScreenInfo;

import java.util.Random;

public class DigitalBeamWallpaper implements ApplicationListener, OnSharedPreferenceChangeListener, InputProcessor, AndroidWallpaperListener {

	// Application wallpaper service attributes
	WallpaperService service;
	/**
	 * Read from the private "settings" file; the keys used are image, color, pixel_type,
	 * pixel_touch and smooth.
	 */
	SharedPreferences prefs;

	// Application attributes
	enum State {Setup, Running}
	/**
	 * Setup means the grid must be built on the next render(); render, touch and offset handlers
	 * do nothing until it is Running.
	 */
	State state = State.Setup;

	// Graphics attributes
	OrthographicCamera camera;
	SpriteBatch batch;
	Vector3 touchVector;
	com.badlogic.gdx.graphics.e mesh;
	PixelStyle pixelStyle = new PixelStyle();

	// Background attributes
	Pixel[] pixels;
	Drop[] drops;
	String imagePath;

	// Configuration attributes
	int fps = 30;
	/**
	 * Milliseconds per frame, 1000 / fps by integer division: 33 at 30 fps, 50 at 20 fps; render()
	 * sleeps off whatever part of it a frame did not use.
	 */
	int frameDelay = 0;
	long lastFrameTime = 0;
	long frameTime = 0;
	float offsetX = 0f;
	/**
	 * Chooses between the two blend setups in render(); while false, cells and drops are drawn
	 * additively.
	 */
	boolean invertBlend = false;
	/**
	 * Edge length of each grid cell in world units; a width of 800 gives 800 / 16 + 1 = 51
	 * columns.
	 */
	float pixelSize = 16;
	/**
	 * Multiplies each frame's delta before it reaches the Pixel and Drop updates.
	 */
	float speedScale = 1f;

	boolean touchEnabled = true;

	// customization attributes
	boolean hasCustomImage = false;
	boolean hasCustomColor = false;
	/**
	 * Used instead of WallpaperConfig.colorValue for tinting and drop color while hasCustomColor
	 * is set.
	 */
	int customColor = 0xffffffff;


	// Constructor
	public DigitalBeamWallpaper(WallpaperService service) {
		this.service = service;
		prefs = service.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	@Override
	public void create() {
		// Must run before the preference load below, because WallpaperConfig.setPixelType copies
		// pixelStyle's animations into the static fields that the draw methods read.
		pixelStyle.load();
		Gdx.input.setInputProcessor(this);

		// Landscape is read the same way in checkOrientation.
		int orientation = service.getResources().getConfiguration().orientation;
		// Set before the first build so buildGrid picks the right vertical offset on the first
		// frame.
		ScreenInfo.setLandscape(orientation == Configuration.ORIENTATION_LANDSCAPE);

		// check the application id.
		if (service.getPackageName().length() == "https://play.google.com/store/apps/details?id=com.lanravo.livewallpaper.digitalbeam".substring(46).length()) {
			// Reached only when the package name is as long as the text after "id=" in the store
			// link; otherwise no later preference change is delivered.
			prefs.registerOnSharedPreferenceChangeListener(this);
		}

		// An empty key takes the first branch of onSharedPreferenceChanged, loading every setting
		// at once and requesting a build.
		onSharedPreferenceChanged(prefs, "");
	}

	/**
	 * Image and color changes force a rebuild because their colors are baked into each Pixel and
	 * Drop in buildGrid(); smooth forces one because initialize() re-reads it. Pixel type and
	 * touch take effect without a rebuild, since textures are read from WallpaperConfig at draw
	 * time and touchEnabled is checked on each event.
	 */
	public void onSharedPreferenceChanged(SharedPreferences p, String key)
	{
		if (key.equals("")) {
			WallpaperConfig.setImage(prefs.getString("image", "1"));
			WallpaperConfig.setColor(prefs.getString("color", "1"));
			WallpaperConfig.setPixelType(prefs.getString("pixel_type", "1"), pixelStyle);
			touchEnabled = prefs.getBoolean("pixel_touch", true);
			state = State.Setup;
		} else if (key.equals("smooth")) {
			state = State.Setup;
		} else if (key.equals("image")) {
			WallpaperConfig.setImage(prefs.getString("image", "1"));
			state = State.Setup;
		} else if (key.equals("color")) {
			WallpaperConfig.setColor(prefs.getString("color", "1"));
			state = State.Setup;
		} else if (key.equals("pixel_type")) {
			WallpaperConfig.setPixelType(prefs.getString("pixel_type", "1"), pixelStyle);
		} else if (key.equals("pixel_touch")) {
			touchEnabled = prefs.getBoolean("pixel_touch", true);
		}
	}

	/**
	 * Runs from render() while state is Setup; state becomes Running only at the end, so an early
	 * return leaves Setup and this is retried every frame with nothing drawn.
	 */
	private void initialize() {
		// Read before the check below, so smooth is applied even when setup stops there.
		pixelStyle.setSmooth(prefs.getBoolean("smooth", true));

		// check the application id.
		if (service.getPackageName().hashCode() != 1501539285)
		{
			// Reached when the package name's hash code differs from the fixed value above.
			return;
		}

		ScreenInfo.setSize(800, 480);

		// Camera and batch are created once and reused on later rebuilds; only the viewport and
		// projection are refreshed.
		if(camera == null) camera = new OrthographicCamera(ScreenInfo.getWidth(), ScreenInfo.getHeight());
		camera.viewportWidth = ScreenInfo.getWidth();
		camera.viewportHeight = ScreenInfo.getHeight();
		// Centering the camera at half width and height puts world (0,0) at the bottom-left corner
		// with y pointing up, the space Pixel and Drop positions use.
		camera.position.set(ScreenInfo.getWidth() / 2, ScreenInfo.getHeight() / 2, 0);
		camera.update();

		if(batch == null) batch = new SpriteBatch();
		batch.setProjectionMatrix(camera.combined);

		buildGrid();

		state = State.Running;
	}

	private void checkOrientation()
	{
		int oldWidth = ScreenInfo.getWidth();
		int oldHeight = ScreenInfo.getHeight();
		boolean oldLandscape = ScreenInfo.landscape;

		ScreenInfo.setSize(800, 480);

		ScreenInfo.setRotation(((WindowManager) service.getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation());

		int orientation = service.getResources().getConfiguration().orientation;
		ScreenInfo.setLandscape(orientation == Configuration.ORIENTATION_LANDSCAPE);

		// Any change in the landscape flag or world size marks the grid for rebuild on the next
		// render().
		if ((ScreenInfo.landscape != oldLandscape) || (ScreenInfo.getWidth() != oldWidth) || (ScreenInfo.getHeight() != oldHeight)) {
			state = State.Setup;
		}
	}

	private void buildGrid()
	{
		// check the application id.
		if (!"https://play.google.com/store/apps/details?id=com.lanravo.livewallpaper.digitalbeam".substring(46).equals(service.getPackageName())) {
			// Returns without building when the package name differs from the text after "id=" in
			// the store link.
			return;
		}

		// lower frame rate on large screens
		fps = (Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) > 1024) ? 20 :30;
		// The larger surface dimension above 1024 lowers fps to 20; lastFrameTime restarts so the
		// first sleep is measured from now.
		lastFrameTime = System.currentTimeMillis();
		frameDelay = 1000/ fps;


		mesh = new com.badlogic.gdx.graphics.e();
		touchVector = new Vector3();



		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inDither = true;
		opt.inScaled = false;
		opt.inPreferredConfig = Bitmap.Config.RGB_565;

		Bitmap sourceImage = null;
		if(hasCustomImage) {
			sourceImage = loadImage(imagePath);
		}
		// Falls back to the bundled drawable when no custom image is set or it failed to load.
		if(sourceImage == null) sourceImage = BitmapFactory.decodeResource(service.getResources(), WallpaperConfig.imageResource, opt);

		Bitmap background = Bitmap.createBitmap(sourceImage.getWidth(), sourceImage.getHeight(), Bitmap.Config.RGB_565);
		Bitmap tinted = Bitmap.createBitmap(sourceImage.getWidth(), sourceImage.getHeight(), Bitmap.Config.RGB_565);

		// desaturate the image, then tint it with the beam color
		Paint paint = new Paint();
		ColorMatrix colorMatrix = new ColorMatrix();
		colorMatrix.setSaturation(0);
		paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		Canvas c = new Canvas(background);
		c.setDensity(Bitmap.DENSITY_NONE);
		c.drawBitmap(sourceImage, 0, 0, paint);

		// The lighting filter multiplies each gray channel by the beam color's channel / 255, so a
		// gray of 128 stays 128 under a channel of 255 and becomes 0 under a channel of 0.
		paint.setColorFilter(new LightingColorFilter(hasCustomColor ? customColor : WallpaperConfig.colorValue, 0x000000));
		Canvas d = new Canvas(tinted);
		d.setDensity(Bitmap.DENSITY_NONE);
		d.drawBitmap(background, 0, 0, paint);

		Point size = fitImage(sourceImage.getWidth(), sourceImage.getHeight(), ScreenInfo.getWidth(), ScreenInfo.getHeight());
		Bitmap fullsized = Bitmap.createScaledBitmap(tinted, size.x, size.y, true);

		// The intermediates are recycled only after createScaledBitmap has produced its own
		// bitmap.
		background.recycle();
		tinted.recycle();
		sourceImage.recycle();



		float ps = pixelSize;
		// The +1 adds a row and column for the partial cell at the far edge: 480 / 16 gives 30
		// rows, plus 1 makes 31.
		int columns = ((int) (ScreenInfo.getWidth() / ps)) + 1;
		int rows = ((int) (ScreenInfo.getHeight() / ps)) + 1;
		int offsetX = (size.x - ScreenInfo.getWidth())/2;
		// The covering image is centered horizontally; vertically only in landscape, while
		// portrait samples from the image's top.
		int offsetY = (ScreenInfo.landscape) ? (size.y - ScreenInfo.getHeight())/2 : 0;

		pixels = new Pixel[rows * columns];
		for(int i = 0; i < pixels.length; i++) {
			float pixelX = (i % columns) * ps;
			float pixelY = (float) (Math.floor(i / columns)* ps);
			pixels[i] = new Pixel(pixelX, pixelY, ps, ps, ScreenInfo.getWidth(), ScreenInfo.getHeight());

			// Each cell takes the color under its center; y is flipped because bitmap rows grow
			// downward while world y grows upward. For column 1, row 1 at height 480: x = 16 + 8 +
			// offsetX and y = 480 - 16 - 8 = 456 + offsetY.
			int x = (int) ((pixelX + (ps/2f))) + offsetX;
			int y = (int) ((ScreenInfo.getHeight() - pixelY - (ps/2f))) + offsetY;

			// Clamping keeps getPixel in range for the extra edge row and column, whose centers
			// can fall past the scaled image.
			if(x < 0) x = 0;
			if(x >= size.x) x = size.x - 1;

			if(y < 0) y = 0;
			if(y >= size.y) y = size.y - 1;

			// A random start of 0 to 3 seconds offsets each cell's animation frame.
			pixels[i].time = ((float)Math.random()  * 3);
			pixels[i].setColor(fullsized.getPixel(x, y));
		}

		// Recycled only after every cell has read its color.
		fullsized.recycle();

		Random random = new Random();
		drops = new Drop[columns];
		for(int i = 0; i < drops.length; i++) {
			// s is shared by speed and acceleration, so a fast-starting drop also accelerates
			// harder: s = 0.5 gives speed 40 and acceleration 25.
			float s = random.nextFloat();
			// One drop per column, starting one cell below y = 0 and rising, since speed and
			// acceleration are positive y.
			drops[i] = new Drop((i * ps), 0f - ps, ps, ps, ScreenInfo.getWidth(), ScreenInfo.getHeight());
			drops[i].setColor(hasCustomColor ? customColor : WallpaperConfig.colorValue);
			drops[i].time = ((float)Math.random() * 2);
			// A value from 0.2 to 0.8, used as the drop's alpha when drawn.
			drops[i].scale = ((float)Math.random() * 0.6f) + 0.2f;
			drops[i].speed.set(0, ((60f * s) + 10f));
			// anchor and reset keep the starting speed and acceleration so Drop.resetIfOffscreen
			// can restore them.
			drops[i].anchor.set(drops[i].speed);
			drops[i].acceleration.set(0, ((40f * s) + 5f));
			drops[i].reset.set(drops[i].acceleration);
		}

	}

	private Bitmap loadImage(String imagePath) {
		// The value "-1" means no custom image.
		if (imagePath.equals("-1")) return null;

		Uri bitmapUri = Uri.parse(imagePath);
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// The first decode reads only the dimensions; a fresh stream is opened for the real
			// decode below.
			opt.inJustDecodeBounds = true;
			opt.inScaled = false;
			BitmapFactory.decodeStream(service.getContentResolver().openInputStream(bitmapUri), null, opt);
			int width = opt.outWidth;
			int height = opt.outHeight;

			// Sampling takes the smaller of the two ratios and only when both exceed 1: with
			// maxSize 540 and a 2000 by 1500 image, widthRatio is 4 and heightRatio 3, so
			// inSampleSize is 3.
			final float maxSize = ScreenInfo.getScreenWidth() / 2.0F;
			int heightRatio = (int) Math.ceil(height / (maxSize));
			int widthRatio = (int) Math.ceil(width / (maxSize));
			if (heightRatio > 1 && widthRatio > 1) {
				if (heightRatio > widthRatio) {
					opt.inSampleSize = widthRatio;
				} else {
					opt.inSampleSize = heightRatio;
				}
			}

			opt.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeStream(service.getContentResolver().openInputStream(bitmapUri), null, opt);
			Log.v("DigitalBeamLW", "Image loaded!");
			Log.v("DigitalBeamLW", "Image width: " + String.valueOf(bitmap.getWidth()));
			Log.v("DigitalBeamLW", "Image height: " + String.valueOf(bitmap.getHeight()));
			return bitmap;
		} catch (Exception e) {
			// Any exception while opening or decoding yields null, so buildGrid uses the bundled
			// image.
			Log.v("ERROR", e.toString());
			return null;
		}

	}

	/**
	 * Returns a size that covers the screen and keeps the image's aspect ratio. For 800 by 480
	 * (ratio 0.6), a 1000 by 1000 image becomes 800 by 800 and a 1000 by 500 image (ratio 0.5)
	 * becomes 960 by 480.
	 */
	private Point fitImage(int imageWidth, int imageHeight, int screenWidth, int screenHeight) {
		float screenRatio = ((float) screenHeight) / screenWidth;
		float imageRatio = ((float) imageHeight) / imageWidth;

		Point size = new Point(0,0);
		if (screenRatio <= imageRatio) {
			size.x = screenWidth;
			size.y = (int) (screenWidth * imageRatio);
		} else if (screenRatio > imageRatio) {
			size.x = (int) (screenHeight / imageRatio);
			size.y = screenHeight;
		}

		return size;
	}


	@Override
	public void render()
	{

		// Builds lazily on the render thread; if the build stops early, nothing is drawn this
		// frame.
		if (state == State.Setup) initialize();
		if (state != State.Running)
		{
			return;
		}
		float delta = Gdx.graphics.getDeltaTime();

		Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		batch.enableBlending();
		batch.begin();
		// Both branches end with the source-alpha, one-minus-source-alpha blend mode set on the batch.
		if (invertBlend) {
			// Cells are added to the framebuffer weighted by one minus their alpha; drops then use
			// ordinary alpha blending.
			batch.setBlendFunction(GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_ONE);

			for (int i = 0; i < pixels.length; i++) {
				pixels[i].update(delta * speedScale);
				pixels[i].draw(batch);
			}
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			for (int i = 0; i < drops.length; i++) {
				drops[i].update(delta * speedScale);
				drops[i].draw(batch);
			}
		}
		else {
			// Additive blending: each cell and drop adds its alpha-scaled color, so drops passing
			// over cells brighten them.
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);

			for (int i = 0; i < pixels.length; i++) {
				pixels[i].update(delta * speedScale);
				pixels[i].draw(batch);
			}
			for (int i = 0; i < drops.length; i++) {
				drops[i].update(delta * speedScale);
				drops[i].draw(batch);
			}
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
		batch.end();



		try
		{
			// With frameDelay 33 and 12 ms elapsed since lastFrameTime, the sleep is 21 ms;
			// lastFrameTime is reset after sleeping.
			frameTime = (System.currentTimeMillis() - lastFrameTime);
			if (frameTime < frameDelay)
			{
				Thread.sleep(frameDelay - frameTime);
				lastFrameTime = System.currentTimeMillis();	
			}
			else
			{
				lastFrameTime = System.currentTimeMillis();
			}
		}
		catch (Throwable t)
		{
			// Only the sleep can throw here; the frame has already been drawn.
			t.printStackTrace();
		}
	}

	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (state != State.Running) return false;
		if (!touchEnabled) return false;

		// unproject turns screen coordinates, y down, into world coordinates, y up, matching cell
		// and drop positions.
		camera.unproject(touchVector.set(screenX, screenY, 0));

		// Cells outside the touch radius get their target reset to home inside repelFrom, so only
		// nearby cells move.
		for(int i = 0; i < pixels.length; i++) {
			pixels[i].repelFrom(touchVector.x, touchVector.y);
		}
		for(int j = 0; j < drops.length; j++) {
			drops[j].repelFrom(touchVector.x, touchVector.y);
		}
		// Returns false so the touch is not marked as handled.
		return false;
	}
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (state != State.Running) return false;
		if (!touchEnabled) return false;
		for(int i = 0; i < pixels.length; i++) {
			// Only cells are sent home; drops keep their sideways push until they pass the top and
			// reset.
			pixels[i].returnHome();
		}
		return false;
	}
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (state != State.Running) return false;
		if (!touchEnabled) return false;
		camera.unproject(touchVector.set(screenX, screenY, 0));

		for(int i = 0; i < pixels.length; i++) {
			pixels[i].repelFrom(touchVector.x, touchVector.y);
		}
		for(int j = 0; j < drops.length; j++) {
			drops[j].repelFrom(touchVector.x, touchVector.y);
		}
		return false;
	}
	public boolean keyDown(int keycode) {
		return false;
	}
	public boolean keyUp(int keycode) {
		return false;
	}
	public boolean keyTyped(char character) {
		return false;
	}
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}


	public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset)
	{
		if (state != State.Running) {
			return;
		}

		// In preview the offset stays at the midpoint of the width difference (160 for a
		// difference of 320); otherwise xOffset from 0 to 1 moves it across the whole difference.
		if (centered)
			offsetX = ((ScreenInfo.getWidth() - ScreenInfo.getScreenWidth()) / 2.0F);
		else {
			offsetX = ((ScreenInfo.getWidth() - ScreenInfo.getScreenWidth()) * xOffset);
		}
	}

	boolean centered = false;
	public void previewStateChange(boolean centered) {
		this.centered = centered;
	}


	public void resize(int width, int height) {
		// Only compares size and orientation; any rebuild happens in the next render().
		checkOrientation();
	}
	public void pause() {}
	public void resume() {
	}
	public void dispose() {
	}
}
