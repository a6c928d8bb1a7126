/* Stand-in for the cocos2d engine's action manager. The game runs no actions, so none is kept. */
package org.cocos2d.actions;

public class ActionManager {
	private static final ActionManager shared = new ActionManager();

	public static ActionManager sharedManager() { return shared; }

	public void removeAllActions() { }
}
