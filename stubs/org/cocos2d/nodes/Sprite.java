/* Stand-in for the cocos2d engine: an image node whose size is read from the app's assets. */
package org.cocos2d.nodes;

import org.cocos2d.types.CCRect;

public class Sprite extends Node {
	private final int width;
	private final int height;

	private Sprite(int[] size) {
		width = size[0];
		height = size[1];
	}

	public static Sprite sprite(String path) {
		return new Sprite(TextureManager.sharedTextureManager().addImage(path));
	}

	/** Unscaled pixel size. */
	public float getWidth() { return width; }
	public float getHeight() { return height; }

	/** The scaled box centred on the position. */
	public CCRect getBoundingBox() {
		float w = width * getScaleX(), h = height * getScaleY();
		return CCRect.make(getPositionX() - w / 2, getPositionY() - h / 2, w, h);
	}
}
