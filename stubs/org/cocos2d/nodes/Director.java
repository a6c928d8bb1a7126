/*
 * Stand-in for the cocos2d engine's director: runs frames on the main Looper (about 60 a second)
 * and swaps scenes at the next frame. It has no renderer.
 */
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Frames are Handler callbacks on the main Looper, not calls from cocos2d's GL render thread, so
 * under Robolectric they run only as a test idles the looper, each with dt equal to the uptime
 * since the last frame.
 */
public class Director {
	private static final long FRAME_MS = 16;
	private static Director shared;

	private Activity activity;
	private Handler handler;
	private Scene running;
	private Scene next;
	private long lastFrame;
	private final Runnable frame = new Runnable() {
		public void run() { frame(); }
	};

	public static Director sharedDirector() {
		if (shared == null) shared = new Director();
		return shared;
	}

	/** Handed over by the view that the activity makes. */
	public void setActivity(Activity activity) { this.activity = activity; }
	public Activity getActivity() { return activity; }
	public Scene getRunningScene() { return running; }

	public void attachInView(View view) { resume(); }

	public void runWithScene(Scene scene) {
		next = null;
		show(scene);
	}

	public void replaceScene(Scene scene) { next = scene; }

	public void pause() {
		if (handler != null) handler.removeCallbacks(frame);
	}

	public void resume() {
		pause();
		handler = new Handler(Looper.getMainLooper());
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, FRAME_MS);
	}

	private void show(Scene scene) {
		if (running != null) running.onExit();
		running = scene;
		scene.onEnter();
	}

	private void frame() {
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastFrame) / 1000f;
		lastFrame = now;
		if (next != null) {
			Scene scene = next;
			next = null;
			show(scene);
		}
		if (running != null) {
			List<Node> nodes = new ArrayList<Node>();
			running.collect(nodes);
			for (Node node : nodes) node.tick(dt);
		}
		handler.postDelayed(frame, FRAME_MS);
	}
}
