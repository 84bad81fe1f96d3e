// Stand-in for the framework's texture: an image read from the app's assets, its size and its filter.
package com.badlogic.gdx.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.badlogic.gdx.files.FileHandle;


public class i {
	public static final int NEAREST = 9728;
	public static final int LINEAR = 9729;

	public final int width;
	public final int height;
	public int filter = NEAREST;

	public i(FileHandle file) {
		Bitmap bitmap = BitmapFactory.decodeStream(file.read());
		if (bitmap == null) throw new RuntimeException("Couldn't decode texture");
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		bitmap.recycle();
	}

	public void a(int filter) {
		this.filter = filter;
	}
}
