/*
 * Runs each user-facing job end to end on the activity that GameTestBase has already set up. Time
 * moves only through run and runUntil, which idle the main Looper where the Director posts its
 * frames. Input goes through tap, drag and tilt in the 320x480 layout. Results are read from the
 * static fields of global and from layer fields, some of them private and read by reflection. The
 * menu has its buttons only after about 500 ms of splash, so every test that taps the menu runs
 * that long first.
 */
package com.AldaVio;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.WindowManager;

import java.util.List;

import org.cocos2d.menus.Menu;
import org.cocos2d.nodes.Label;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.transitions.FadeTransition;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** One test a job, each started the way a user starts it. */
public class JobsTest extends GameTestBase {

	@Test
	public void launchShowsSplashThenMenu() {
		assertTrue((controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// Robolectric's default screen is 320x470, so scaled_width is 320/320 = 1 and
		// scaled_height is 470/480 ≈ 0.979.
		assertEquals(320, global.window_width, 0);
		assertEquals(470, global.window_height, 0);
		assertEquals(1.0f, global.scaled_width, 1e-6);
		assertEquals(470 / 480f, global.scaled_height, 1e-6);
		assertNotNull(global.background_wav);
		assertNotNull(global.explode_wav);
		assertNotNull(global.food_wav);
		// The ad stub logs once per loadNotification, so launching asks for two notifications and
		// starts the other SDK once.
		assertEquals(2, ShadowLog.getLogsForTag("AdController").size());
		assertEquals(1, ShadowLog.getLogsForTag("AndroidSDKProvider").size());

		MenuLayer menu = (MenuLayer) layer();
		assertEquals(0.2f * global.scaled_height, menu.back.getScaleY(), 1e-6);
		assertEquals(1, menu.getChildren().size());
		// After the splash the menu gains a Menu with two items and a score label, and loading is
		// cleared.
		run(500);
		assertFalse(global.loading);
		assertEquals(2, child(menu, Menu.class).getChildren().size());
		assertEquals(String.valueOf(global.g_nScore), child(menu, Label.class).getString());
	}

	@Test
	public void startFadesIntoRace() {
		run(500);
		// (160, 225) is the start button. The fade is still running at 900 ms and has ended by
		// 1100 ms.
		tap(160, 225);
		run(900);
		assertTrue(Director.sharedDirector().getRunningScene() instanceof FadeTransition);
		run(200);
		assertTrue(layer() instanceof GameLayer);
	}

	@Test
	public void setupSlidersSetVolumesAndBackReturnsToMenu() {
		run(500);
		// (160, 150) opens the setup screen. A slider's value is (x - 102) / 110, clamped to 0..1,
		// so x = 157 gives 55/110 = 0.5.
		tap(160, 150);
		run(1100);
		SetupLayer setup = (SetupLayer) layer();
		tap(157, 239);
		assertEquals(0.5f, shadowOf(global.explode_wav).getLeftVolume(), 1e-3);
		assertEquals(0.5f, shadowOf(global.food_wav).getRightVolume(), 1e-3);
		assertEquals(0.5f, setup.sliderSoundFore.getScaleX(), 1e-3);
		// The fore bar is centred 55 * (1 - value) left of 160, so 0.5 gives 160 - 27.5.
		assertEquals(160 - 27.5f, setup.sliderSoundFore.getPositionX(), 1e-3);
		// y = 161 is the music track, and dragging to x = 130 gives (130 - 102) / 110 = 28/110 ≈
		// 0.255.
		drag(160, 130, 161);
		assertEquals(28 / 110f, shadowOf(global.background_wav).getLeftVolume(), 1e-3);
		assertEquals(28 / 110f, setup.sliderMusicFore.getScaleX(), 1e-3);

		// (160, 50) is the back button.
		tap(160, 50);
		run(1100);
		MenuLayer menu = (MenuLayer) layer();
		assertEquals(global.scaled_height, menu.back.getScaleY(), 1e-6);
		assertEquals(3, menu.getChildren().size());
	}

	@Test
	public void raceCountsDownThenScrollsScoresAndDrainsOil() {
		run(500);
		tap(160, 225);
		run(1100);
		GameLayer game = (GameLayer) layer();
		Sprite ready = game.ready, startBoat = game.boat;
		// Still inside the countdown, READY is shown and growing, and tilting does not yet move
		// the boat off 160.
		run(250);
		assertTrue(ready.isVisible());
		assertTrue(ready.getScaleX() > global.scaled_width / 2);
		tilt(-5);
		assertEquals(160, startBoat.getPositionX(), 0);
		// mnGameState reaching 1 swaps READY for a new sprite, and mfStart turning false replaces
		// the starting boat.
		runUntil(() -> (Integer) get(game, "mnGameState") == 1);
		assertNotSame(ready, game.ready);
		assertFalse(game.getChildren().contains(ready));
		runUntil(() -> !(Boolean) get(game, "mfStart"));
		assertNotSame(startBoat, game.boat);
		assertFalse(game.getChildren().contains(startBoat));

		float water = game.water1.getPositionY(), cloud = game.cloud.getPositionY();
		// In about ten 16 ms frames of racing, the score, oil bar, water and cloud all change.
		run(160);
		assertTrue(Integer.parseInt(game.lblScore.getString()) >= 9);
		assertTrue(game.oil_state.getScaleX() < global.scaled_width);
		assertTrue(game.water1.getPositionY() < water);
		assertTrue(game.cloud.getPositionY() < cloud);
	}

	@Test
	public void pauseFreezesRaceUntilResumeAndRestartStartsAfresh() {
		GameLayer game = race();
		run(100);
		// (291, 28) pauses the race. While paused, 500 ms changes neither the score nor the water.
		tap(291, 28);
		assertTrue(game.resume.isVisible());
		assertTrue(game.restart.isVisible());
		String score = game.lblScore.getString();
		float water = game.water1.getPositionY();
		run(500);
		assertEquals(score, game.lblScore.getString());
		assertEquals(water, game.water1.getPositionY(), 0);

		// (160, 295) resumes, and (160, 196) restarts after a second pause.
		tap(160, 295);
		assertFalse(game.resume.isVisible());
		run(100);
		assertNotEquals(score, game.lblScore.getString());

		tap(291, 28);
		tap(160, 196);
		// One frame is needed because the Director only swaps in a scene set with replaceScene at
		// its next frame.
		run(16);
		GameLayer fresh = (GameLayer) layer();
		assertNotSame(game, fresh);
		assertEquals("0", fresh.lblScore.getString());
		assertEquals(0, get(fresh, "mnGameState"));
	}

	@Test
	public void lifecyclePausesResumesAndReleases() {
		MediaPlayer[] players = { global.background_wav, global.explode_wav, global.food_wav };
		assertFalse(global.explode_wav.isPlaying());
		assertFalse(global.food_wav.isPlaying());
		// The explosion is started here so that resuming can be seen to restart a sound that was
		// playing.
		global.explode_wav.start(); // an explosion still sounding when the activity pauses
		MenuLayer menu = (MenuLayer) layer();
		controller.pause();
		for (MediaPlayer p : players) assertEquals(State.PAUSED, shadowOf(p).getState());
		float splash = menu.back.getScaleY();
		// The splash scale does not change because Director.pause removes the pending frame.
		run(500);
		assertEquals(splash, menu.back.getScaleY(), 0);

		controller.resume();
		assertEquals(State.STARTED, shadowOf(global.background_wav).getState());
		assertEquals(State.STARTED, shadowOf(global.explode_wav).getState());
		assertFalse(global.food_wav.isPlaying());
		run(500);
		assertFalse(global.loading);

		controller.pause().stop().destroy();
		for (MediaPlayer p : players) assertEquals(State.END, shadowOf(p).getState());
		// Destroying the activity releases all three players and clears the global references.
		assertNull(global.background_wav);
		assertNull(global.explode_wav);
		assertNull(global.food_wav);
	}

	@Test
	public void bootAsksForNotification() {
		// Clearing the log first means only the boot receiver's request is counted.
		ShadowLog.clear();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AdController");
		assertEquals(1, logs.size());
		assertTrue(logs.get(0).msg.contains("LEADBOLT_PUBLISHER_ID"));
	}
}
