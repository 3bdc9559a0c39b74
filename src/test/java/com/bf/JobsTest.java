/*
 * Drives the game end to end through Player. Each test starts a fresh activity, taps points in the
 * 480x800 game space, lets frames run, and then reads the screens' private fields by reflection to
 * see what the game decided. The route runs from the loading screen and the sound question to the
 * main menu, then through a chapter's hotel, hero screen, gold shop and level map into GameCanvas
 * levels and back. DB.db is read to check what reached the save. After each test the billing stub
 * is put back to the answer the shop test treats as unpaid.
 */
package com.bf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.bf.baoweiwaixingqiu.R;
import com.bf.canvas.GameCanvas;
import com.bf.canvas.GameLogoCanvas;
import com.bf.canvas.GameMenuCanvas;
import com.bf.canvas.LoadingCanvas;
import com.bf.db.DB;
import com.bf.obj.spx.Agg;
import com.bf.obj.spx.Goods;
import com.bf.obj.spx.Lead;
import com.bf.sound.MuAuPlayer;
import com.bf.status.PS;
import com.bf.tool.GameData;
import com.bf.tool.LayerData;

import cn.cmgame.billing.api.GameInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** One test a job of the game, played through BFFAActivity's view. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	private Player player;

	@Before
	public void start() {
		player = new Player().start();
	}

	@After
	public void unpaid() {
		// The shop test sets answer 1 to get a paid purchase; without this reset, later tests
		// would see purchases succeed.
		GameInterface.answerForTest(3);
	}

	// ---- routes through the screens ----

	private GameMenuCanvas menu() {
		// Read from the activity on each call, because a new start or restart replaces the
		// activity.
		return player.activity.gameMenuCanvas;
	}

	private GameCanvas game() {
		return player.activity.gameCanvas;
	}

	private int status2() {
		// In these tests the menu's status2 values mean: -1 bare menu, 0 exit prompt, 1 chapter
		// list, 2 overwrite prompt, 3 empty chapter, 5 saved chapter, 6 mode choice, 12 tutorial,
		// 7 hotel, 8 level map, 9 hero screen, 11 hire prompt, 10 refusal popup, 66 gold shop.
		return Player.get(menu(), "status2");
	}

	private int gameStatus2() {
		return Player.get(game(), "status2");
	}

	private int gold() {
		// money is a static of GameMenuCanvas, so the class itself is passed and get reads it with
		// a null owner.
		return Player.get(GameMenuCanvas.class, "money");
	}

	private ArrayList<Lead> roster() {
		// The hero list that the hotel adds to and the hero screen sells from.
		return Player.get(menu(), "lead");
	}

	private boolean soundPlayed(int raw) {
		// aup is the effects SoundPool, and it is null once sound is off (see the last test), so
		// call this only with sound on.
		SoundPool pool = Player.get(MuAuPlayer.muaup, "aup");
		return shadowOf(pool).wasResourcePlayed(raw);
	}

	// ---- the jobs ----

	@Test
	public void startRunsTheLoadingScreenThenAsksForSound() {
		// Just after start, the loading screen is in its LOGO stage; settle runs frames until it
		// hands over, and by then its shown progress must be 100.
		assertTrue(player.shown() instanceof LoadingCanvas);
		assertEquals(LoadingCanvas.LOGO, LoadingCanvas.status);
		player.settle();
		assertTrue(player.shown() instanceof GameLogoCanvas);
		assertEquals(100, (int) Player.get(Player.get(player.activity, "loadingCanvas"), "progressTemp"));
	}

	@Test
	public void soundQuestionTurnsSoundOnOrOffAndOpensTheMenu() {
		// toMenu(true) answers the sound question on its left side (x 60), and toMenu(false) on
		// its right side (x 420).
		player.toMenu(true);
		assertTrue(PS.IS_SoundMU && PS.IS_SoundAU);
		MediaPlayer music = Player.get(MuAuPlayer.muaup, "mup");
		assertTrue(music.isPlaying());
		assertTrue(player.shown() instanceof GameMenuCanvas);

		// A fresh start brings the sound question back so the other answer can be tried.
		player = new Player().start();
		player.toMenu(false);
		assertFalse(PS.IS_SoundMU || PS.IS_SoundAU);
		// With sound off, no MediaPlayer exists at all, not even a paused one.
		assertNull(Player.get(MuAuPlayer.muaup, "mup"));
		assertTrue(player.shown() instanceof GameMenuCanvas);
	}

	@Test
	public void menuArrowsPageWithSkipAndWrap() {
		player.toMenu(false);
		// From page 0, the right arrow (370, 660) gives 3, 4, 5, 6 and then wraps to 0, so the
		// arrows skip pages 1 and 2.
		int[] right = { 3, 4, 5, 6, 0 };
		for (int expected : right) {
			player.tap(370, 660);
			assertEquals(expected, (int) Player.get(menu(), "status"));
		}
		// The left arrow (110, 660) steps the same way backwards: 0 to 6, then four more taps give
		// 5, 4, 3, 0.
		player.tap(110, 660);
		assertEquals(6, (int) Player.get(menu(), "status"));
		for (int i = 0; i < 4; i++) {
			player.tap(110, 660);
		}
		assertEquals(0, (int) Player.get(menu(), "status"));
		// The middle button (240, 660) on page 0 opens the chapter list.
		player.tap(240, 660);
		assertEquals(1, status2());
	}

	@Test
	public void soundSettingsLoadAndFreeTheMusic() {
		player.toMenu(false);
		player.tap(370, 660);
		// The middle button on page 3 opens the sound settings (statusSel 3); x 60 at y 680 turns
		// music on and closes them, and x 420 turns it off.
		player.tap(240, 660);
		assertEquals(3, (int) Player.get(menu(), "statusSel"));
		player.tap(60, 680);
		MediaPlayer music = Player.get(MuAuPlayer.muaup, "mup");
		assertTrue(music.isPlaying());
		assertEquals(-1, (int) Player.get(menu(), "statusSel"));
		// EMULATE makes an illegal-state call put the shadow player into its error state instead
		// of ignoring it, so this stop and start pair must leave the music truly playing.
		shadowOf(music).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		MuAuPlayer.muaup.mupStop();
		MuAuPlayer.muaup.mupStart();
		assertTrue(music.isPlaying());

		player.tap(240, 660);
		player.tap(420, 680);
		// Turning music off must release the player (state END) and drop the reference, not just
		// pause it.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		assertNull(Player.get(MuAuPlayer.muaup, "mup"));
		assertFalse(PS.IS_SoundMU);
	}

	@Test
	public void helpPagesOpenScrollAndClose() {
		player.toMenu(false);
		player.tap(370, 660);
		// Two right taps reach page 4, the help; one more tap later reaches page 5.
		player.tap(370, 660);
		player.tap(240, 660);
		assertEquals(4, (int) Player.get(menu(), "statusSel"));
		// helpCur is read before frames run, and after 10 frames it must be smaller, so the help
		// moves by itself.
		int cursor = Player.get(com.bf.tool.Eff.eff, "helpCur");
		player.frames(10);
		assertTrue((int) Player.get(com.bf.tool.Eff.eff, "helpCur") < cursor);
		// (415, 740) closes both page 4 and page 5, setting statusSel back to -1.
		player.tap(415, 740);
		assertEquals(-1, (int) Player.get(menu(), "statusSel"));

		player.tap(370, 660);
		player.tap(240, 660);
		assertEquals(5, (int) Player.get(menu(), "statusSel"));
		player.tap(415, 740);
		assertEquals(-1, (int) Player.get(menu(), "statusSel"));
	}

	@Test
	public void backAsksToExitAndCancelStays() {
		player.toMenu(false);
		// Back on the menu opens the exit prompt (0), and (420, 690) closes it.
		player.back();
		assertEquals(0, status2());
		player.tap(420, 690);
		assertEquals(-1, status2());

		player.back();
		// (60, 690) does not finish the activity at once; it shows an AlertDialog, and its
		// negative button must leave the game running on the menu.
		player.tap(60, 690);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		player.frames(2);
		assertFalse(player.activity.isFinishing());
		assertTrue(player.shown() instanceof GameMenuCanvas);

		// Closing with (420, 690), paging left to page 6 and pressing the middle button must raise
		// a new dialog, not the cancelled one.
		player.tap(420, 690);
		player.tap(110, 660);
		player.tap(240, 660);
		assertFalse(dialog == ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void newGameGoesThroughModeAndTutorialToTheHotel() {
		player.toMenu(false);
		// Chapter 1 at (240, 250) gives 3, then (65, 630) gives the mode choice 6, and classic at
		// (240, 350) gives the tutorial 12; one tap per menuteach entry ends in the hotel, 7.
		player.tap(240, 660);
		assertEquals(1, status2());
		player.tap(240, 250);
		assertEquals(3, status2());
		player.tap(65, 630);
		assertEquals(6, status2());
		player.tap(240, 350);
		assertEquals(12, status2());
		for (int i = 0; i < LayerData.menuteach.length; i++) {
			player.tap(240, 400);
		}
		assertEquals(7, status2());
		// A new classic chapter starts with GameData.startmoney gold and gamemodel 0.
		assertEquals(GameData.startmoney, gold());
		assertEquals(0, (int) Player.get(menu(), "gamemodel"));
	}

	@Test
	public void savedChapterLoadsOrIsOverwritten() {
		// In the saved row, index 2 is the gold (777) and index 3 the mode (1, shown later as
		// gamemodel). Each non-negative lead entry becomes a hero of that type, so {2, 5} gives a
		// roster of two. After a restart, the same route shows the saved-chapter prompt 5 instead
		// of 3.
		DB.db.setData1(new int[] { 1, 3, 777, 1 });
		DB.db.setLead1(new int[] { 2, 5, -1, -1, -1, -1 });
		DB.db.saveDB();
		player = player.restart();
		player.toMenu(false);
		player.tap(240, 660);
		player.tap(240, 250);
		assertEquals(5, status2());
		// (110, 640) continues the saved chapter, loading its gold, mode and heroes.
		player.tap(110, 640);
		player.frames(2);
		assertEquals(7, status2());
		assertEquals(777, gold());
		assertEquals(1, (int) Player.get(menu(), "gamemodel"));
		assertEquals(2, roster().size());
		assertEquals(5, roster().get(1).getType());

		// (380, 720) leaves the hotel for the menu. Reopening chapter 1 and choosing (370, 640)
		// gives the overwrite prompt 2, and going on to the mode choice 6 already clears the saved
		// row and resets gold to startmoney.
		player.tap(380, 720);
		player.tap(240, 660);
		player.tap(240, 250);
		player.tap(370, 640);
		assertEquals(2, status2());
		player.tap(65, 630);
		assertEquals(6, status2());
		assertEquals(0, DB.db.getData1()[0]);
		assertEquals(-1, DB.db.getLead1()[0]);
		assertEquals(GameData.startmoney, gold());
	}

	@Test
	public void hotelScrollsAndSellsHeroesForGold() {
		player.newGame(0);
		// The right arrow (450, 355) slides the hotel strip, which rests at -375 after 20 frames;
		// the left arrow (30, 355) slides it back to 0.
		player.tap(450, 355);
		player.frames(20);
		assertEquals(-375, (int) Player.get(menu(), "hotelx"));
		player.tap(30, 355);
		player.frames(20);
		assertEquals(0, (int) Player.get(menu(), "hotelx"));

		// Hero 0's card at (118, 370) opens the hire prompt 11; OK at (240, 180) pays leadprice[0]
		// and adds one hero.
		player.tap(118, 370);
		assertEquals(11, status2());
		player.tap(240, 180);
		assertEquals(7, status2());
		assertEquals(GameData.startmoney - GameData.leadprice[0], gold());
		assertEquals(1, roster().size());

		// Three slides put the strip at 3 x -375 = -1125, so the card at strip x 1243 is tapped on
		// screen at 1243 - 1125 = 118.
		for (int i = 0; i < 3; i++) {
			player.tap(450, 355);
			player.frames(20);
		}
		player.tap(1243 - 1125, 370);
		player.tap(240, 180);
		// Hiring that hero ends in popup 10 instead, and the roster stays at one; (415, 650)
		// closes the popup back to the hotel.
		assertEquals(10, status2());
		assertEquals(1, roster().size());
		player.tap(415, 650);
		assertEquals(7, status2());
	}

	@Test
	public void heroScreenUpgradesAndSells() {
		player.newGame(0);
		player.tap(118, 370);
		player.tap(240, 180);
		// (65, 640) opens the hero screen, 9. The first upgrade at (90, 580) plus OK raises attack
		// to leadmanattack[0] and costs leadp[0][0].
		player.tap(65, 640);
		assertEquals(9, status2());
		player.tap(90, 580);
		player.tap(240, 180);
		assertEquals(GameData.leadmanattack[0], roster().get(0).getAttack());
		assertEquals(GameData.startmoney - GameData.leadprice[0] - GameData.leadp[0][0], gold());

		// The second upgrade at (390, 580) is refused with popup 10 here, and attack2 stays off.
		player.tap(390, 580);
		player.tap(240, 180);
		assertEquals(10, status2());
		assertFalse(roster().get(0).isAttack2());
		player.tap(415, 650);

		// Selling at (395, 180) returns leadprice[0] / 2 with integer division, so a price of 101
		// would give 50. The screen then returns to the hotel with an empty roster.
		int before = gold();
		player.tap(65, 640);
		player.tap(395, 180);
		assertEquals(7, status2());
		assertEquals(before + GameData.leadprice[0] / 2, gold());
		assertTrue(roster().isEmpty());
	}

	@Test
	public void goldShopIsUnpaidUnlessATestSaysPaid() {
		player.newGame(0);
		// (80, 160) in the hotel opens the gold shop, 66. With the stub unpaid, the pack at (370,
		// 200) shows the cancel toast and leaves gold alone.
		player.tap(80, 160);
		assertEquals(66, status2());
		player.tap(370, 200);
		player.frames(2);
		assertEquals("购买道具取消！", ShadowToast.getTextOfLatestToast());
		assertEquals(GameData.startmoney, gold());

		// Answer 1 makes the stub pay. The pack at (370, 290) adds 10000 gold and writes the new
		// total into chapter 1's save row at index 2.
		GameInterface.answerForTest(1);
		player.tap(370, 290);
		player.frames(2);
		assertEquals(GameData.startmoney + 10000, gold());
		assertEquals(GameData.startmoney + 10000, DB.db.getData1()[2]);
		player.tap(380, 720);
		assertEquals(7, status2());
	}

	@Test
	public void levelMapStartsALevelAndEndlessStartsAtOnce() {
		player.newGame(0);
		player.tap(118, 370);
		player.tap(240, 180);
		// (100, 720) opens the level map, 8, and (430, 765) closes it. Later, a tap at (240, 190)
		// keeps the map open, and the start button (50, 765) opens GameCanvas at layerc 0.
		player.tap(100, 720);
		assertEquals(8, status2());
		player.tap(430, 765);
		assertEquals(7, status2());
		player.tap(100, 720);
		player.tap(240, 190);
		assertEquals(8, status2());
		player.tap(50, 765);
		player.settle();
		assertTrue(player.shown() instanceof GameCanvas);
		assertEquals(0, (int) Player.get(game(), "layerc"));

		// In endless mode, the level map button starts a level at once, at layerc 10.
		player = new Player().start();
		player.newGame(1);
		player.tap(118, 370);
		player.tap(240, 180);
		player.tap(100, 720);
		player.settle();
		assertTrue(player.shown() instanceof GameCanvas);
		assertEquals(10, (int) Player.get(game(), "layerc"));
	}

	@Test
	public void levelSetUpPlacesHeroesMonstersAndStonesAndTeaches() {
		player.newGame(0);
		player.tap(118, 370);
		player.tap(240, 180);
		// Hires the card at (243, 370) as well, so two heroes enter the level.
		player.tap(243, 370);
		player.tap(240, 180);
		player.tap(100, 720);
		player.tap(110, 190);
		player.settle();
		// Before play, status2 5 is shown. The heroes stand at startl rows 2 and 3, and the
		// monster and stone counts match LayerData's entries for level 0.
		assertEquals(5, gameStatus2());
		assertEquals(GameData.startl[2][0], game().lead.get(0).getX());
		assertEquals(GameData.startl[2][1], game().lead.get(0).getY());
		assertEquals(GameData.startl[3][0], game().lead.get(1).getX());
		assertEquals(LayerData.aggcount[0], game().agg.size());
		assertEquals(LayerData.stonecount[0], game().goods.size());

		// (415, 740) starts play (-1). After 20 frames hero 0 stands at y 570 and the teaching
		// overlay is up; it closes after one tap per gameteach entry.
		player.tap(415, 740);
		assertEquals(-1, gameStatus2());
		player.frames(20);
		assertEquals(570, game().lead.get(0).getY());
		assertTrue(game().showteach);
		for (int i = 0; i < LayerData.gameteach.length; i++) {
			player.tap(240, 400);
		}
		assertFalse(game().showteach);
	}

	@Test
	public void buttonsMoveHeroesAndDragsSnapToCells() {
		player.playLevel1();
		Lead hero = game().lead.get(0);
		game().agg.clear();
		game().goods.clear();
		// The board is emptied except for one monster at y 450, one 60-pixel cell ahead of where
		// the hero lands after a step up.
		Agg monster = new Agg(210, 450, 0, 0);
		game().agg.add(monster);
		// The up button (190, 770) scrolls the background by 60 and moves the hero from 570 to
		// 510. That counts one step and damages the monster ahead.
		player.tap(190, 770);
		player.frames(20);
		assertEquals(60, game().bgmove);
		assertEquals(510, hero.getY());
		assertEquals(1, (int) Player.get(game(), "stepcount"));
		assertTrue(monster.getLife() < GameData.agglife[0]);

		player.frames(30);
		// Left (90, 770) and right (390, 770) each move the hero one 60-pixel cell: 210 to 150,
		// then back to 210.
		player.tap(90, 770);
		player.frames(50);
		assertEquals(150, hero.getX());
		player.tap(390, 770);
		player.frames(50);
		assertEquals(210, hero.getX());

		// With bgmove at 60, screen y is board y plus 60. The drag starts on the hero at hero y +
		// 60, and its end (335, 640) snaps to the cell at x 330, board y 630 - 60 = 570.
		player.drag(210, hero.getY() + 60, 335, 640);
		player.frames(10);
		assertEquals(330, hero.getX());
		assertEquals(630 - 60, hero.getY());
	}

	@Test
	public void goldIsTappedHealPacksHealAndStonesBreak() {
		player.playLevel1();
		Lead hero = game().lead.get(0);
		game().agg.clear();
		// One far-off monster at y -150 keeps the board from being empty, since an empty board
		// ends the level as won.
		game().agg.add(new Agg(90, -150, 0, 0));
		game().goods.clear();
		int before = game().getMoney();
		// Goods of type 0 carrying GameData.money are gold: one tap pays that amount and removes
		// the item.
		game().goods.add(new Goods(390, 450, 0, 0, GameData.money));
		player.tap(390, 450);
		player.frames(2);
		assertEquals(before + GameData.money, game().getMoney());
		assertTrue(game().goods.isEmpty());

		hero.setLife(10);
		// Type 1 is a heal pack; dragged onto the hero, it restores life to getStartlife.
		game().goods.add(new Goods(390, 450, 1, 0, 0));
		player.drag(390, 450, hero.getX(), hero.getY());
		player.frames(2);
		assertEquals(hero.getStartlife(), hero.getLife());

		// Type 2 is a stone one cell above the hero. It blocks canMoveup, and after ten
		// attackstone calls the next frames drop it from goods.
		Goods stone = new Goods(hero.getX(), hero.getY() - 60, 2, 0, 0);
		game().goods.add(stone);
		assertFalse(hero.canMoveup(hero.getX(), hero.getY()));
		for (int i = 0; i < 10; i++) {
			hero.attackstone(stone);
		}
		player.frames(2);
		assertFalse(game().goods.contains(stone));
	}

	@Test
	public void pauseMenuResumesSoundsHelpsAndExits() {
		player.playLevel1();
		// (400, 40) opens the pause menu (0). Resume at (240, 300) closes it, and Back opens it
		// again.
		player.tap(400, 40);
		assertEquals(0, gameStatus2());
		player.tap(240, 300);
		assertEquals(-1, gameStatus2());
		player.back();
		assertEquals(0, gameStatus2());

		// (240, 390) opens the pause sound settings, where (60, 680) turns music on. (240, 480)
		// opens help (pauseSel 2), which closes at (415, 740).
		player.tap(240, 390);
		player.tap(60, 680);
		assertTrue(PS.IS_SoundMU);
		player.tap(240, 480);
		assertEquals(2, (int) Player.get(game(), "pauseSel"));
		player.tap(415, 740);
		assertEquals(-1, (int) Player.get(game(), "pauseSel"));

		// Exit (395, 700) and then (60, 680) save and return to the menu. The row marks chapter 1
		// used ([0] = 1) and keeps hero type 0 first.
		player.tap(395, 700);
		player.tap(60, 680);
		player.settle();
		assertTrue(player.shown() instanceof GameMenuCanvas);
		assertEquals(1, DB.db.getData1()[0]);
		assertEquals(0, DB.db.getLead1()[0]);
	}

	@Test
	public void winningWalksOutSavesProgressAndTheLastLevelEndsTheGame() {
		player.playLevel1();
		// Once every monster is dead, 120 frames reach the win screen, status2 1. Its button (240,
		// 645) returns to the hotel and stores progress 1 at index 1.
		player.killMonsters();
		player.frames(120);
		assertTrue(game().agg.isEmpty());
		assertEquals(1, gameStatus2());
		player.tap(240, 645);
		player.settle();
		assertEquals(7, status2());
		assertEquals(1, DB.db.getData1()[1]);

		// Progress 14 is set with the map open, so (370, 650) starts the last level. Winning it
		// gives status2 3, and its button (240, 715) ends at the bare menu, -1.
		player.tap(100, 720);
		DB.db.getData1()[1] = 14;
		player.tap(370, 650);
		player.settle();
		game().agg.clear();
		player.frames(120);
		assertEquals(3, gameStatus2());
		player.tap(240, 715);
		player.settle();
		assertEquals(-1, status2());
	}

	@Test
	public void losingShowsTheFailScreen() {
		player.playLevel1();
		// Hero life 0 gives the fail screen, 2. The first time, (110, 730) returns to the hotel;
		// the second time, (370, 730) returns to the menu.
		game().lead.get(0).setLife(0);
		player.frames(20);
		assertEquals(2, gameStatus2());
		player.tap(110, 730);
		player.settle();
		assertEquals(7, status2());

		// Failing clears the saved heroes (see ProgressTest), so hero 0 is hired again before the
		// retry.
		player.tap(118, 370);
		player.tap(240, 180);
		player.tap(100, 720);
		player.tap(110, 190);
		player.settle();
		game().lead.get(0).setLife(0);
		player.frames(40);
		assertEquals(2, gameStatus2());
		player.tap(370, 730);
		player.settle();
		assertEquals(-1, status2());
	}

	@Test
	public void savesLastAfterARestart() {
		player.playLevel1();
		int money = game().getMoney();
		player.tap(400, 40);
		player.tap(395, 700);
		player.tap(60, 680);
		player.settle();
		player = player.restart();
		assertEquals(1, DB.db.getData1()[0]);
		// money at most startmoney is saved with startmoney added (GameCanvas keyAction, pause_2)
		assertEquals(money + GameData.startmoney, DB.db.getData1()[2]);
		// Index 3 is 0 for classic mode; after the restart the chapter opens with the
		// saved-chapter prompt, 5.
		assertEquals(0, DB.db.getData1()[3]);
		assertEquals(0, DB.db.getLead1()[0]);
		player.toMenu(false);
		player.tap(240, 660);
		player.tap(240, 250);
		assertEquals(5, status2());
	}

	@Test
	public void soundOnPlaysMusicAndEffectsSoundOffPlaysNothing() {
		player.toMenu(true);
		MediaPlayer music = Player.get(MuAuPlayer.muaup, "mup");
		// With sound on, the menu music loops, and a right-arrow tap plays effect au0 but not au8.
		assertTrue(music.isLooping());
		player.tap(370, 660);
		assertTrue(soundPlayed(R.raw.au0));
		assertFalse(soundPlayed(R.raw.au8));

		player = new Player().start();
		player.toMenu(false);
		player.tap(370, 660);
		// With sound off, neither the SoundPool nor the MediaPlayer exists.
		assertNull(Player.get(MuAuPlayer.muaup, "aup"));
		assertNull(Player.get(MuAuPlayer.muaup, "mup"));
	}
}
