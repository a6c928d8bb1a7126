/* Stand-in for the cocos2d engine: a point. */
package org.cocos2d.types;

public class CCPoint {
	public float x;
	public float y;

	public CCPoint() { }

	public static CCPoint make(float x, float y) {
		CCPoint point = new CCPoint();
		point.x = x;
		point.y = y;
		return point;
	}
}
