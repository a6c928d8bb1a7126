/* Stand-in for the cocos2d engine: a menu entry that calls its target's public method by name. */
package org.cocos2d.menus;

import java.lang.reflect.InvocationTargetException;

import org.cocos2d.nodes.Node;

/**
 * Activation calls the target's public no-argument method named by the selector; an exception
 * thrown inside that method comes back as a RuntimeException of its cause.
 */
public abstract class MenuItem extends Node {
	private final Object target;
	private final String selector;
	private boolean enabled = true;

	MenuItem(Object target, String selector) {
		this.target = target;
		this.selector = selector;
	}

	public void setIsEnabled(boolean enabled) { this.enabled = enabled; }
	boolean isEnabled() { return enabled; }

	abstract boolean contains(float x, float y);
	abstract void setSelected(boolean selected);

	void activate() {
		try {
			target.getClass().getMethod(selector).invoke(target);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("no public " + selector + "()", e);
		}
	}
}
