/*
 * Stand-in for the cocos2d engine: a node that takes touches (handed on by CCGLSurfaceView) and,
 * while in the running scene, the device's accelerometer.
 */
package org.cocos2d.layers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Node;

/**
 * Touches come here from CCGLSurfaceView walking the running scene, not from a touch dispatcher as
 * in cocos2d, and the accelerometer listener passes on SensorManager's values unchanged.
 */
public class Layer extends Node {
	public boolean isTouchEnabled_;
	public boolean isAccelerometerEnabled_;

	private final SensorEventListener accelerometer = new SensorEventListener() {
		public void onSensorChanged(SensorEvent event) {
			ccAccelerometerChanged(event.values[0], event.values[1], event.values[2]);
		}
		public void onAccuracyChanged(Sensor sensor, int accuracy) { }
	};

	public static Layer node() { return new Layer(); }

	public boolean ccTouchesBegan(MotionEvent event) { return false; }
	public boolean ccTouchesMoved(MotionEvent event) { return false; }
	public boolean ccTouchesEnded(MotionEvent event) { return false; }
	public void ccAccelerometerChanged(float accelX, float accelY, float accelZ) { }

	@Override
	public void onEnter() {
		super.onEnter();
		if (isAccelerometerEnabled_) {
			SensorManager sensors = sensors();
			sensors.registerListener(accelerometer, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_GAME);
		}
	}

	@Override
	public void onExit() {
		if (isAccelerometerEnabled_) sensors().unregisterListener(accelerometer);
		super.onExit();
	}

	private static SensorManager sensors() {
		return (SensorManager) Director.sharedDirector().getActivity().getSystemService(Context.SENSOR_SERVICE);
	}
}
