/* Stand-in for the cocos2d engine: a size. */
package org.cocos2d.types;

public class CCSize {
	public float width;
	public float height;
}
