package com.AldaVio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Node;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/** Launches the game as Android does; the host's part is media info and an accelerometer. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	ActivityController<Doodle_Boat> controller;
	Sensor accelerometer;

	@Before
	public void launch() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors()).addSensor(accelerometer);
		controller = Robolectric.buildActivity(Doodle_Boat.class).setup();
	}

	static SensorManager sensors() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	static void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The running scene's layer; none while a transition runs. */
	static Node layer() {
		List<Node> children = Director.sharedDirector().getRunningScene().getChildren();
		return children.isEmpty() ? null : children.get(0);
	}

	static <T> T child(Node parent, Class<T> type) {
		for (Node n : parent.getChildren()) if (type.isInstance(n)) return type.cast(n);
		return null;
	}

	/** Frames until the condition holds, for at most 6 s. */
	static void runUntil(BooleanSupplier condition) {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			if (i == 400) throw new AssertionError("never came");
			run(16);
		}
	}

	/** A touch at a point of the 320x480 layout, sent to the game's view. */
	void touch(int action, float x, float y) {
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * global.scaled_width,
				global.window_height - y * global.scaled_height, 0);
		content.getChildAt(0).dispatchTouchEvent(event);
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A finger put down at fromX and moved in small steps along y to toX, then lifted. */
	void drag(float fromX, float toX, float y) {
		touch(MotionEvent.ACTION_DOWN, fromX, y);
		for (float x = fromX; x != toX; touch(MotionEvent.ACTION_MOVE, x, y))
			x = toX > x ? Math.min(x + 6, toX) : Math.max(x - 6, toX);
		touch(MotionEvent.ACTION_UP, toX, y);
	}

	void tilt(float x) {
		shadowOf(sensors()).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { x, 0, 9.8f }).build());
	}

	/** Start from the menu, then frames until READY and GO are over and the race begins. */
	GameLayer race() {
		run(500);
		tap(160, 225);
		runUntil(() -> layer() instanceof GameLayer && !(Boolean) get(layer(), "mfStart"));
		return (GameLayer) layer();
	}

	static Object get(Object object, String name) {
		try {
			return field(object, name).get(object);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	static void set(Object object, String name, Object value) {
		try {
			field(object, name).set(object, value);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Object object, String name) {
		for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new AssertionError("no field " + name);
	}
}
