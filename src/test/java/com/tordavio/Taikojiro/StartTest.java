/*
 * Starts the activity and follows the opening. StartMargine shows the icon at its asset's width; a
 * tap scales it to 1.1, and it rotates and moves right until Welcome replaces it between 2.65 and
 * 2.85 seconds. On Welcome, the Web, Setting and Start buttons are tapped in turn and must start a
 * browser intent, the settings activity and song select; BACK on Welcome finishes the activity.
 */
package com.tordavio.Taikojiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;

import com.tordavio.Taikojiro.NewJiro.StartMargine;
import com.tordavio.Taikojiro.NewJiro.WelcomeScene;
import com.tordavio.Taikojiro.NewJiro.select.songS;

import org.andengine.entity.shape.RectangularShape;
import org.junit.Test;

/** The start: opening roll-in, then Welcome with its title and buttons. */
public class StartTest extends GameTestBase {

	@Test
	public void opensWelcomeAfterTheRollIn() throws Exception {
		start();
		assertTrue(scene() instanceof StartMargine);
		RectangularShape icon = (RectangularShape) scene().getChildByIndex(0);
		assertEquals(BitmapFactory.decodeStream(activity.getAssets().open("gfx/Wel/ic.png")).getWidth(), icon.getWidth(), 0);
		float x0 = icon.getX();
		tap(425, 250);
		assertEquals(1.1f, icon.getScaleX(), 1e-6);
		idle(1.35);
		assertTrue(icon.getRotation() > 0);
		assertTrue(icon.getX() > x0);
		idle(1.3);
		assertTrue("not before 2.8 s", scene() instanceof StartMargine);
		idle(0.2);
		assertTrue(scene() instanceof WelcomeScene);
		assertTrue(texts(scene()).contains("ver 1.0"));

		// Web: the homepage in a browser.
		tap(425, 270 + 76 * 2 + 20);
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertTrue(web.getDataString().startsWith("http"));

		// Setting: the settings screen.
		tap(425, 270 + 76 + 20);
		assertEquals(SettingActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Start: song select.
		tap(425, 290);
		assertTrue(scene() instanceof songS);
		assertSame(scene(), nowScene());
	}

	@Test
	public void backOnWelcomeFinishes() {
		start();
		idle(3);
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(activity.isFinishing());
		// The scene stays set after the activity starts finishing.
		assertNotEquals(null, nowScene());
	}
}
