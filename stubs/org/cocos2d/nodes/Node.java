/*
 * Stand-in for the cocos2d engine, which no registry serves: the part every node shares (children
 * in z order, position, scale, rotation, visibility and timers by method name). Nothing is drawn.
 */
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Node {
	private final ArrayList<Node> children = new ArrayList<Node>();
	// timer name -> { interval, time gathered since its last call }
	private final Map<String, float[]> timers = new LinkedHashMap<String, float[]>();
	private int zOrder;
	private boolean running;
	private boolean visible = true;
	private float x, y, rotation;
	private float scaleX = 1, scaleY = 1;

	public void addChild(Node child) { addChild(child, 0); }

	public void addChild(Node child, int z) {
		child.zOrder = z;
		int i = 0;
		while (i < children.size() && children.get(i).zOrder <= z) i++;
		children.add(i, child);
		if (running) child.onEnter();
	}

	/** A node that is not a child is ignored. Cleanup also drops the child's timers. */
	public void removeChild(Node child, boolean cleanup) {
		if (!children.remove(child)) return;
		if (running) child.onExit();
		if (cleanup) child.timers.clear();
	}

	public void removeAllChildren(boolean cleanup) {
		for (Node child : getChildren()) removeChild(child, cleanup);
	}

	/** A copy, in z order. */
	public List<Node> getChildren() { return new ArrayList<Node>(children); }

	public void setPosition(float x, float y) { this.x = x; this.y = y; }
	public float getPositionX() { return x; }
	public float getPositionY() { return y; }
	public void setScaleX(float s) { scaleX = s; }
	public void setScaleY(float s) { scaleY = s; }
	public float getScaleX() { return scaleX; }
	public float getScaleY() { return scaleY; }
	public void setRotation(float r) { rotation = r; }
	public void setVisible(boolean v) { visible = v; }
	public boolean isVisible() { return visible; }

	/** Calls the public method selector(float dt) once the time gathered reaches interval. */
	public void schedule(String selector, float interval) { timers.put(selector, new float[] { interval, 0 }); }
	public void unschedule(String selector) { timers.remove(selector); }

	public void onEnter() {
		running = true;
		for (Node child : getChildren()) child.onEnter();
	}

	public void onExit() {
		running = false;
		for (Node child : getChildren()) child.onExit();
	}

	/** This node and all below it, parents first. */
	void collect(List<Node> out) {
		out.add(this);
		for (Node child : children) child.collect(out);
	}

	/** One frame of dt seconds for this node's timers; none fires once the node has left the scene. */
	void tick(float dt) {
		for (String name : new ArrayList<String>(timers.keySet())) {
			float[] timer = timers.get(name);
			if (timer == null || !running) continue;
			timer[1] += dt;
			if (timer[1] < timer[0]) continue;
			float gathered = timer[1];
			timer[1] = 0;
			try {
				getClass().getMethod(name, float.class).invoke(this, gathered);
			} catch (InvocationTargetException e) {
				throw new RuntimeException(e.getCause());
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("no public " + name + "(float)", e);
			}
		}
	}
}
