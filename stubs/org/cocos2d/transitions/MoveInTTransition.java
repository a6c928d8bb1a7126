/* Stand-in for the cocos2d engine: a transition with no picture (see TransitionScene). */
package org.cocos2d.transitions;

import org.cocos2d.nodes.Scene;

public class MoveInTTransition extends TransitionScene {
	public MoveInTTransition(float duration, Scene inScene) { super(duration, inScene); }
}
