/*
 * Stand-in for the cocos2d engine: a touch layer of items. A touch that goes down and up on one
 * visible, enabled item calls that item's method.
 */
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.Layer;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Node;

public class Menu extends Layer {
	private MenuItem pressed;

	private Menu() { isTouchEnabled_ = true; }

	public static Menu menu(MenuItem... items) {
		Menu menu = new Menu();
		for (MenuItem item : items) menu.addChild(item);
		return menu;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		press(itemAt(event));
		return pressed != null;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		MenuItem item = pressed;
		press(null);
		if (item == null || item != itemAt(event) || event.getActionMasked() != MotionEvent.ACTION_UP) return false;
		item.activate();
		return true;
	}

	private void press(MenuItem item) {
		if (pressed != null) pressed.setSelected(false);
		pressed = item;
		if (item != null) item.setSelected(true);
	}

	/** Touches come with y from the top; items are placed with y from the bottom. */
	private MenuItem itemAt(MotionEvent event) {
		float height = Director.sharedDirector().getActivity().getResources().getDisplayMetrics().heightPixels;
		float x = event.getX() - getPositionX(), y = height - event.getY() - getPositionY();
		for (Node child : getChildren()) {
			MenuItem item = (MenuItem) child;
			if (item.isVisible() && item.isEnabled() && item.contains(x, y)) return item;
		}
		return null;
	}
}
