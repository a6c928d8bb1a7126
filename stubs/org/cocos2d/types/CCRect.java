/* Stand-in for the cocos2d engine: a rectangle from its lower left corner. */
package org.cocos2d.types;

public class CCRect {
	public final CCPoint origin;
	public final CCSize size = new CCSize();

	private CCRect(float x, float y, float width, float height) {
		origin = CCPoint.make(x, y);
		size.width = width;
		size.height = height;
	}

	public static CCRect make(float x, float y, float width, float height) {
		return new CCRect(x, y, width, height);
	}

	/** Edges included. */
	public boolean contains(float x, float y) {
		return x >= origin.x && x <= origin.x + size.width && y >= origin.y && y <= origin.y + size.height;
	}

	/** Rectangles that only touch at an edge do not intersect. */
	public static boolean intersectsRect(CCRect a, CCRect b) {
		return a.origin.x < b.origin.x + b.size.width && b.origin.x < a.origin.x + a.size.width
				&& a.origin.y < b.origin.y + b.size.height && b.origin.y < a.origin.y + a.size.height;
	}
}
