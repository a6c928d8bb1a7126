package com.AldaVio;

import static org.junit.Assert.*;

import android.view.WindowManager;

import org.cocos2d.menus.Menu;
import org.cocos2d.nodes.Label;
import org.cocos2d.nodes.Node;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** One test a job, each started the way a user starts it. */
public class JobsTest extends GameTestBase {

	@Test
	public void launchShowsSplashThenMenu() {
		assertTrue((controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(320, global.window_width, 0);
		assertEquals(470, global.window_height, 0);
		assertEquals(1.0f, global.scaled_width, 1e-6);
		assertEquals(470 / 480f, global.scaled_height, 1e-6);
		assertNotNull(global.background_wav);
		assertNotNull(global.explode_wav);
		assertNotNull(global.food_wav);
		assertEquals(2, ShadowLog.getLogsForTag("AdController").size());
		assertEquals(1, ShadowLog.getLogsForTag("AndroidSDKProvider").size());

		MenuLayer menu = (MenuLayer) layer();
		assertEquals(0.2f * global.scaled_height, menu.back.getScaleY(), 1e-6);
		assertEquals(1, menu.getChildren().size());
		run(500);
		assertFalse(global.loading);
		Menu items = null;
		Label score = null;
		for (Node n : menu.getChildren()) {
			if (n instanceof Menu) items = (Menu) n;
			if (n instanceof Label) score = (Label) n;
		}
		assertEquals(2, items.getChildren().size());
		assertEquals(String.valueOf(global.g_nScore), score.getString());
	}
}
