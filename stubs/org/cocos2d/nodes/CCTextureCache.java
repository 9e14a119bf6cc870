/* Stand-in for the cocos2d-for-Android engine: reads each image from the app's assets once, for its size. */
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
	private static final CCTextureCache shared = new CCTextureCache();
	private final Map<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		return shared;
	}

	/**
	 * Reads only the image's size and caches it by path, while the engine's cache loads the whole
	 * image into a texture.
	 */
	public CCTexture2D addImage(String path) {
		CCTexture2D texture = textures.get(path);
		if (texture == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(path)) {
				BitmapFactory.decodeStream(in, null, options);
			} catch (IOException e) {
				throw new RuntimeException("missing image " + path, e);
			}
			texture = new CCTexture2D(path, options.outWidth, options.outHeight);
			textures.put(path, texture);
		}
		return texture;
	}
}
