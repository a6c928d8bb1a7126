/* Stand-in for the cocos2d engine: the root node of what is on screen. */
package org.cocos2d.nodes;

public class Scene extends Node {
	public static Scene node() { return new Scene(); }
}
