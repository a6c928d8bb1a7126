/*
 * Stand-in for the cocos2d engine's image cache. With no renderer, an image is kept as the size
 * read from its header in the app's assets.
 */
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class TextureManager {
	private static final TextureManager shared = new TextureManager();
	private final Map<String, int[]> images = new HashMap<String, int[]>();

	public static TextureManager sharedTextureManager() { return shared; }

	public void removeAllTextures() { images.clear(); }

	int[] addImage(String path) {
		int[] size = images.get(path);
		if (size != null) return size;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = Director.sharedDirector().getActivity().getAssets().open(path)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new IllegalArgumentException("no image " + path, e);
		}
		size = new int[] { options.outWidth, options.outHeight };
		images.put(path, size);
		return size;
	}
}
