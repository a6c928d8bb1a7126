/*
 * Checks the rules of the setup sliders and the race by forcing states instead of playing for
 * them. Tests set private GameLayer fields such as oilMass, slowMass and the tile offsets by
 * reflection, then let one or a few frames apply the rule. race() from the base class returns the
 * layer once the countdown is over, so the forced values are not overwritten by the start.
 */
package com.AldaVio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import java.util.List;

import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Label;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.transitions.FadeTransition;
import org.cocos2d.types.CCRect;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** The rules the setup screen and the race rest on. */
public class RaceRulesTest extends GameTestBase {

	@Test
	public void sliderClampsLeftAndRightOfTrack() {
		run(500);
		tap(160, 150);
		run(1100);
		SetupLayer setup = (SetupLayer) layer();
		// Dragging to x = 101, past the track's left end at 102, clamps the value to 0. The paddle
		// stops at 102, and the fore bar sits at 160 - 55 = 105 with zero width.
		drag(160, 101, 161);
		assertEquals(0, shadowOf(global.background_wav).getLeftVolume(), 0);
		assertEquals(0, setup.sliderMusicFore.getScaleX(), 0);
		assertEquals(105, setup.sliderMusicFore.getPositionX(), 1e-3);
		assertEquals(102, setup.sliderMusicPaddle.getPositionX(), 1e-3);
		// x = 219 lies past the right end at 212, so the value clamps to 1 and the bar is centred
		// at 160.
		drag(101, 219, 161);
		assertEquals(1, shadowOf(global.background_wav).getRightVolume(), 0);
		assertEquals(1, setup.sliderMusicFore.getScaleX(), 0);
		assertEquals(160, setup.sliderMusicFore.getPositionX(), 0);
	}

	@Test
	public void brakeLowersSpeedAndDrainsBarThenSpeedRecovers() {
		GameLayer game = race();
		// Holding a touch at (160, 300) brakes. The bar drains by 8 for each unit of speed lost,
		// so a velocity of 6 leaves slowMass at 110 - 8 * 2 = 94.
		touch(MotionEvent.ACTION_DOWN, 160, 300);
		run(160);
		float velocity = (Float) get(game, "velocity"), slow = (Float) get(game, "slowMass");
		assertTrue(velocity < 8);
		assertEquals(110 - 8 * (8 - velocity), slow, 1e-3);
		assertEquals(slow / 110 * global.scaled_width, game.slow_state.getScaleX(), 1e-3);
		touch(MotionEvent.ACTION_UP, 160, 300);
		// After release the speed returns to 8, but slowMass is not refilled.
		run(300);
		assertEquals(8f, get(game, "velocity"));
		assertEquals(slow, get(game, "slowMass"));
	}

	@Test
	public void oilRunningDryEndsRace() {
		GameLayer game = race();
		set(game, "oilMass", 0.3f);
		runUntil(() -> (Boolean) get(game, "gameOver"));
		assertEquals(0f, get(game, "oilMass"));
		assertEquals(0, game.oil_state.getScaleX(), 0);
	}

	@Test
	public void oilCanAndSlowPickupRefillBars() {
		GameLayer game = race();
		set(game, "oilMass", 50f);
		set(game, "slowMass", 50f);
		// Both pickups are put on the boat so that one frame collects them. Oil is 50, minus that
		// frame's drain of 0.25, plus 10, giving 59.75. Slow is 50 + 20 = 70.
		Sprite oil = actor(game, 3), slow = actor(game, 4);
		oil.setPosition(game.boat.getPositionX(), game.boat.getPositionY());
		slow.setPosition(game.boat.getPositionX(), game.boat.getPositionY());
		run(16);
		assertFalse(oil.isVisible());
		assertFalse(slow.isVisible());
		assertEquals(50 - 0.25f + 10, (Float) get(game, "oilMass"), 1e-3);
		assertEquals(70f, get(game, "slowMass"));
	}

	@Test
	public void steeringClampedAtBothEdgesShowsBankedSprite() {
		GameLayer game = race();
		// A negative tilt moves the boat right. It is clamped at 300 * scaled_width on the right
		// and 20 * scaled_width on the left, and the banked sprite follows its x.
		tilt(-100);
		assertEquals(300 * global.scaled_width, game.boat.getPositionX(), 1e-3);
		assertEquals(game.boat.getPositionX(), game.boat_right.getPositionX(), 0);
		assertTrue(game.boat_right.isVisible());
		assertFalse(game.boat.isVisible());
		tilt(100);
		assertEquals(20 * global.scaled_width, game.boat.getPositionX(), 1e-3);
		assertTrue(game.boat_left.isVisible());
		assertFalse(game.boat_right.isVisible());
		tilt(0);
		assertTrue(game.boat.isVisible());
		assertFalse(game.boat_left.isVisible());
	}

	@Test
	public void crashExplodesBoatAndReturnsToMenuWithScore() {
		GameLayer game = race();
		assertFalse(global.explode_wav.isPlaying());
		// A full left tilt runs the boat into the start tile's bank. The explosion starts with its
		// sound and the boat is removed; once the fade begins, the last explosion frame has been
		// removed too.
		tilt(100); // the start tile's left bank
		runUntil(() -> game.explosion1[0].isVisible());
		assertEquals(State.STARTED, shadowOf(global.explode_wav).getState());
		assertFalse(game.getChildren().contains(game.boat));
		runUntil(() -> Director.sharedDirector().getRunningScene() instanceof FadeTransition);
		assertFalse(game.getChildren().contains(game.explosion1[14]));
		run(1100);
		MenuLayer menu = (MenuLayer) layer();
		// The menu's label and g_nScore both carry the race's final score.
		assertEquals(game.lblScore.getString(), child(menu, Label.class).getString());
		assertEquals(game.lblScore.getString(), String.valueOf(global.g_nScore));
	}

	@Test
	public void upperTileObstacleCrashesBoatAfterLowerTileHasPassed() {
		GameLayer game = race();
		tilt(100); // the boat to the left edge, where every layout's first obstacle stands
		// mnBGIndex2 counts from 1, so 1 - 1 selects bgRect1. Its first rect is the obstacle
		// checked here.
		CCRect first = new CCRect[][] { global.bgRect1, global.bgRect2, global.bgRect3, global.bgRect4 }
				[(Integer) get(game, "mnBGIndex2") - 1][0];
		set(game, "tileOffset1", -400f); // the start tile's banks are below the boat
		set(game, "tileOffset2", game.boat.getPositionY() - (first.origin.y + first.size.height / 2) * global.scaled_height);
		run(16);
		assertTrue((Boolean) get(game, "gameOver"));
	}

	/** A visible actor of the given kind (3 oil, 4 slow). */
	private static Sprite actor(GameLayer game, int type) {
		// Returns the first visible actor of the given type, so an actor already collected is
		// skipped.
		for (Object actor : (List<?>) get(game, "actor_array")) {
			Sprite sprite = (Sprite) get(actor, "actor_sprite");
			if ((Integer) get(actor, "actor_type") == type && sprite.isVisible()) return sprite;
		}
		throw new AssertionError("no actor of kind " + type);
	}
}
