// Stand-in for the framework's files access: opens the app's assets.
package com.badlogic.gdx;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class c {
	final AssetManager assets;

	public c(AssetManager assets) {
		this.assets = assets;
	}

	public InputStream a(String internalPath) {
		try {
			return assets.open(internalPath);
		} catch (IOException ex) {
			throw new RuntimeException("Couldn't read asset " + internalPath, ex);
		}
	}
}
