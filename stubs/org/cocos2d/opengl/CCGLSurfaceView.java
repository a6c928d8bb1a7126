/*
 * Stand-in for the cocos2d engine's GL view, with no renderer: it hands its activity to the
 * Director and each touch to the touch-enabled layers of the running scene.
 */
package org.cocos2d.opengl;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.layers.Layer;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Node;

public class CCGLSurfaceView extends View {

	public CCGLSurfaceView(Activity activity) {
		super(activity);
		Director.sharedDirector().setActivity(activity);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Node scene = Director.sharedDirector().getRunningScene();
		if (scene != null) dispatch(scene, event);
		return true;
	}

	private static void dispatch(Node node, MotionEvent event) {
		for (Node child : node.getChildren()) {
			if (child instanceof Layer && ((Layer) child).isTouchEnabled_) {
				Layer layer = (Layer) child;
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN: layer.ccTouchesBegan(event); break;
				case MotionEvent.ACTION_MOVE: layer.ccTouchesMoved(event); break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL: layer.ccTouchesEnded(event); break;
				}
			}
			dispatch(child, event);
		}
	}
}
