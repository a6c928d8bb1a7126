/*
 * Stand-in for the cocos2d engine: a scene that lasts its duration, then gives way to its in-scene.
 * Transitions have no picture.
 */
package org.cocos2d.transitions;

import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Scene;

public class TransitionScene extends Scene {
	private final Scene inScene;

	public TransitionScene(float duration, Scene inScene) {
		this.inScene = inScene;
		schedule("finish", duration);
	}

	public void finish(float dt) {
		unschedule("finish");
		Director.sharedDirector().replaceScene(inScene);
	}
}
