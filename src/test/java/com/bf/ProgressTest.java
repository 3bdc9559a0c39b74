/*
 * Starts the app with Player, steers it by taps into a loading, level or hotel state, and then
 * checks chapter 1's row in DB.db or screen fields read by reflection. In the save row, [1] is
 * read as the furthest level and [2] as the gold, with the hero-type list beside it. The tests pin
 * the edge cases: the loading screen's hand-over, progress never lowered, gold kept or raised
 * after a failure, a tie counted as a loss, and the hotel's limits.
 */
package com.bf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bf.canvas.GameCanvas;
import com.bf.canvas.GameMenuCanvas;
import com.bf.canvas.LoadingCanvas;
import com.bf.db.DB;
import com.bf.obj.spx.Lead;
import com.bf.tool.GameData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Screen switching, progress and gold kept between levels, and the hotel's limits. */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

	private Player player;

	@Before
	public void start() {
		player = new Player().start();
	}

	private GameCanvas game() {
		return player.activity.gameCanvas;
	}

	private GameMenuCanvas menu() {
		return player.activity.gameMenuCanvas;
	}

	@Test
	public void loadingSwitchesOnlyWhenLoadedAndTheShownValueReaches100() {
		player.settle();
		LoadingCanvas loading = Player.get(player.activity, "loadingCanvas");
		menu().loadingData();
		// With isLoading held true, 100 frames must leave the loading screen in place with its
		// progress under 100.
		player.activity.isLoading = true;
		LoadingCanvas.status = LoadingCanvas.MENU;
		loading.show();
		player.frames(100);
		assertTrue(player.shown() instanceof LoadingCanvas);
		assertTrue((int) Player.get(loading, "progressTemp") < 100);
		// Clearing the flag is not enough within one frame; the shown value must first climb to
		// 100, which happens within 30 more frames here.
		player.activity.isLoading = false;
		player.frames(1);
		assertTrue(player.shown() instanceof LoadingCanvas);
		player.frames(30);
		assertTrue(player.shown() instanceof GameMenuCanvas);
	}

	@Test
	public void passingAnEarlierLevelKeepsTheHigherProgress() {
		player.playLevel1();
		// Saved progress 5 is ahead of level 1, so winning level 1 must not lower it.
		DB.db.getData1()[1] = 5;
		int money = game().getMoney();
		player.killMonsters();
		player.frames(120);
		player.tap(240, 645);
		player.settle();
		assertEquals(5, DB.db.getData1()[1]);
		// The saved gold is the level's gold plus startmoney.
		assertEquals(money + GameData.startmoney, DB.db.getData1()[2]);
	}

	@Test
	public void failingWithMoreThanTheStartingGoldKeepsTheGold() {
		player.playLevel1();
		// With 1000 gold, more than startmoney, failing saves exactly 1000 and clears the hero
		// list to -1.
		game().setMoney(1000);
		game().lead.get(0).setLife(0);
		player.frames(20);
		player.tap(110, 730);
		player.settle();
		assertEquals(1000, DB.db.getData1()[2]);
		assertEquals(-1, DB.db.getLead1()[0]);
	}

	@Test
	public void heroesAndMonstersDyingInTheSameFrameFailTheLevel() {
		player.playLevel1();
		// Both sides are dead before the next frame, and the result is the fail screen 2, not the
		// win screen 1.
		player.killMonsters();
		game().lead.get(0).setLife(0);
		player.frames(120);
		assertEquals(2, (int) Player.get(game(), "status2"));
	}

	@Test
	public void hotelTakesSixHeroesAtMostAndAMaxedUpgradeIsFree() {
		// Six heroes of types 0 to 5 fill the save. After loading, two slides move the strip by
		// 750 (2 x 375), and a tap on the hotel[6] card must not add a seventh.
		DB.db.setData1(new int[] { 1, 0, 5000, 0 });
		DB.db.setLead1(new int[] { 0, 1, 2, 3, 4, 5 });
		DB.db.saveDB();
		player = player.restart();
		player.toMenu(false);
		player.tap(240, 660);
		player.tap(240, 250);
		player.tap(110, 640);
		player.frames(2);
		ArrayList<Lead> roster = Player.get(menu(), "lead");
		player.tap(450, 355);
		player.tap(450, 355);
		player.frames(30);
		player.tap(GameData.hotel[6][0] - 750, GameData.hotel[6][1]);
		assertEquals(7, (int) Player.get(menu(), "status2"));
		assertEquals(6, roster.size());

		player.tap(65, 640);
		// The first upgrade costs leadp[0][0]. Pressing OK again leaves gold unchanged and stays
		// on the hero screen 9.
		player.tap(90, 580);
		player.tap(240, 180);
		assertEquals(5000 - GameData.leadp[0][0], (int) Player.get(GameMenuCanvas.class, "money"));
		player.tap(240, 180);
		assertEquals(5000 - GameData.leadp[0][0], (int) Player.get(GameMenuCanvas.class, "money"));
		assertEquals(9, (int) Player.get(menu(), "status2"));
	}
}
