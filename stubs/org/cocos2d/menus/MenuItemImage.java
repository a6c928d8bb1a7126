/* Stand-in for the cocos2d engine: a menu entry shown by one image, and another while pressed. */
package org.cocos2d.menus;

import org.cocos2d.nodes.Sprite;
import org.cocos2d.types.CCRect;

/**
 * A hit is tested on the normal image's size times the item's scale, centred on the item's
 * position, with no image for the disabled state.
 */
public class MenuItemImage extends MenuItem {
	private final Sprite normal;
	private final Sprite selected;

	private MenuItemImage(String normalImage, String selectedImage, Object target, String selector) {
		super(target, selector);
		normal = Sprite.sprite(normalImage);
		selected = Sprite.sprite(selectedImage);
		selected.setVisible(false);
		addChild(normal);
		addChild(selected);
	}

	public static MenuItemImage item(String normalImage, String selectedImage, Object target, String selector) {
		return new MenuItemImage(normalImage, selectedImage, target, selector);
	}

	@Override
	boolean contains(float x, float y) {
		float w = normal.getWidth() * getScaleX(), h = normal.getHeight() * getScaleY();
		return CCRect.make(getPositionX() - w / 2, getPositionY() - h / 2, w, h).contains(x, y);
	}

	@Override
	void setSelected(boolean on) {
		normal.setVisible(!on);
		selected.setVisible(on);
	}
}
