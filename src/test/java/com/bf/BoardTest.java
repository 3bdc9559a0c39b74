/*
 * Checks the board's rules on a real GameCanvas started under Robolectric. Each test empties the
 * board, places heroes, monsters and goods at cell centres, and calls their move checks, attacks
 * and run steps directly. land drives the bullets that attacks create until their effects apply.
 * Damage, rewards and drops are checked against the GameData tables.
 */
package com.bf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bf.canvas.GameCanvas;
import com.bf.obj.eff.Bullet;
import com.bf.obj.spx.Agg;
import com.bf.obj.spx.Goods;
import com.bf.obj.spx.Lead;
import com.bf.obj.spx.ManAction;
import com.bf.tool.GameData;
import com.bf.tool.LayerData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The board's rules: moves blocked by edges, stones, heroes and monsters; attack patterns;
 * damage, kill rewards and drops. Cells: columns x 90 to 390, rows y 30 + 60k.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {

	private GameCanvas g;

	@Before
	public void emptyBoard() {
		// Each test starts from a fresh activity's game screen and clears its four lists, so only
		// the pieces a test places are on the board.
		g = new Player().start().activity.gameCanvas;
		g.lead.clear();
		g.agg.clear();
		g.goods.clear();
		g.bullet.clear();
	}

	private Lead hero(int x, int y, int type) {
		Lead h = new Lead(x, y, type, 0);
		g.lead.add(h);
		return h;
	}

	private Agg monster(int x, int y, int type) {
		Agg a = new Agg(x, y, type, 0);
		g.agg.add(a);
		return a;
	}

	private Goods goods(int x, int y, int type) {
		Goods s = new Goods(x, y, type, 0, GameData.money);
		g.goods.add(s);
		return s;
	}

	/** Runs every bullet in flight to its end. */
	private void land() {
		// Iterates a copy so that bullets which leave g.bullet during run do not disturb the loop;
		// the cap of 100 passes stops a bullet that never ends.
		for (int i = 0; i < 100 && !g.bullet.isEmpty(); i++) {
			new ArrayList<Bullet>(g.bullet).forEach(Bullet::run);
		}
	}

	@Test
	public void everyFifthLevelAddsABossAboveTheOtherMonsters() {
		ArrayList<Lead> roster = new ArrayList<Lead>();
		roster.add(new Lead(0, 0, 0, 0));
		g.initLead(roster);
		g.setwhichdo(0);
		for (int level : new int[] { 3, 4, 9, 14 }) {
			g.setLayer(level);
			g.loadingData();
			int bosses = 0;
			for (Agg a : g.agg) {
				if (a.getType() >= 7) {
					bosses++;
					// The boss type grows every five levels: level 4 gives 7, level 9 gives 8 and
					// level 14 gives 9, while level 3 gets no boss.
					assertEquals(6 + (level + 1) / 5, a.getType());
					assertEquals(210, a.getX());
					// The boss starts at 330 - 600 = -270, above the board.
					assertEquals(330 - 600, a.getY());
				}
			}
			assertEquals(level == 3 ? 0 : 1, bosses);
			assertEquals(LayerData.aggcount[level] + bosses, g.agg.size());
			assertEquals(LayerData.stonecount[level], g.goods.size());
			g.disingData();
		}
	}

	@Test
	public void heroMovesStopAtEdgesStonesAndMonstersButNotAtGold() {
		Lead h = hero(210, 570, 0);
		assertTrue(h.canMoveup(210, 570));
		// Gold (type 0) lets the hero step onto its cell; a stone (type 2) and a monster do not.
		Goods gold = goods(210, 510, 0);
		assertTrue(h.canMoveup(210, 570));
		g.goods.remove(gold);
		goods(210, 510, 2);
		assertFalse(h.canMoveup(210, 570));
		g.goods.clear();
		monster(210, 510, 0);
		assertFalse(h.canMoveup(210, 570));

		// From row 90 a hero may rise to 30, the top row, but not above it; the side edges are
		// columns 90 and 390.
		assertTrue(h.canMoveup(150, 90));
		assertFalse(h.canMoveup(150, 30));
		assertFalse(h.canMoveleft(90, 570));
		assertTrue(h.canMoveleft(150, 570));
		assertFalse(h.canMoveright(390, 570));
		assertTrue(h.canMoveright(330, 570));
	}

	@Test
	public void aNewHeroBelowTheLimitRisesButUnderAStoneSettlesAndCanDie() {
		Lead free = hero(150, 690, 0);
		for (int i = 0; i < 60; i++) {
			free.run();
		}
		// The hero rises from 690 and rests at 570, two cells up, even after 60 runs.
		assertEquals(570, free.getY());
		Lead h = hero(210, 630, 0);
		goods(210, 570, 2);
		h.setLife(0);
		for (int i = 0; i < 4; i++) {
			h.run();
		}
		// Status 5 is also the status that a killed monster reaches in the kill test.
		assertEquals(5, h.getStatus());
	}

	@Test
	public void heroesInAColumnMoveTogetherUnlessTheFrontOneIsBlockedOrDying() {
		Lead back = hero(210, 630, 0);
		Lead front = hero(210, 570, 1);
		assertTrue(back.canMoveup(210, 630));
		goods(210, 510, 2);
		assertFalse(back.canMoveup(210, 630));
		g.goods.clear();
		// A front hero in status 5 blocks the one behind it, just as a stone in front of the front
		// hero does.
		front.setStatus(5);
		assertFalse(back.canMoveup(210, 630));
	}

	@Test
	public void monsterMovesStopAtTheBottomHeroesStonesMonstersAndBosses() {
		Agg a = monster(210, 450, 0);
		assertTrue(a.canMovedown(210, 450));
		Lead h = hero(210, 510, 0);
		assertFalse(a.canMovedown(210, 450));
		g.lead.remove(h);
		// A monster at 630 may go down to 690, but one at 690 may not go lower.
		assertTrue(a.canMovedown(210, 630));
		assertFalse(a.canMovedown(210, 690));

		assertFalse(a.canMoveleft(90, 450));
		assertFalse(a.canMoveright(390, 450));
		goods(150, 450, 2);
		assertFalse(a.canMoveleft(210, 450));
		monster(270, 450, 1);
		assertFalse(a.canMoveright(210, 450));

		// The boss covers columns 150 to 270, so the monster at 330 cannot step left into 270.
		monster(210, 270, 7);
		Agg side = monster(330, 270, 0);
		assertFalse(side.canMoveleft(330, 270));
	}

	@Test
	public void monstersOnTheTopRowStepSidewaysButNothingLiesAboveTheArea() {
		Agg a = monster(210, 30, 0);
		assertTrue(a.canMoveleft(210, 30));
		assertTrue(a.canMoveright(210, 30));
		assertEquals(10, a.judgeagg(210, -30));
	}

	@Test
	public void heroesShootTheFirstMonsterInTheirPatternAndTypeFourShootsAll() {
		Lead h = hero(210, 570, 0);
		// At offset {1, -1} this monster lies outside type 0's pattern {0, -1}, {0, -2}; the one
		// at 450 is at {0, -2}.
		monster(270, 510, 0);
		h.runAttack();
		assertTrue(g.bullet.isEmpty());
		Agg far = monster(210, 450, 0);
		h.runAttack();
		assertEquals(1, g.bullet.size());
		assertEquals(ManAction.ac4, h.man.actionStatus);
		land();
		// 40 life less the hero's attack of 20 leaves 20.
		assertEquals(GameData.agglife[0] - GameData.leadattack[0], far.getLife());
		assertTrue(g.aggnum.contains(far));
		assertEquals(ManAction.ac2, far.agg.actionStatus);

		g.agg.clear();
		Lead all = hero(210, 630, 4);
		monster(150, 570, 0);
		monster(270, 570, 0);
		all.runAttack();
		// Type 4's pattern {-1, -1}, {0, -1}, {1, -1} from 630 reaches both monsters at 570, one
		// bullet each.
		assertEquals(2, g.bullet.size());
	}

	@Test
	public void heroesShootStonesToPieces() {
		Lead h = hero(210, 570, 0);
		Goods stone = goods(210, 510, 2);
		for (int i = 0; i < 10; i++) {
			h.runAttack();
			land();
		}
		// Ten shots from the type 0 hero leave the stone in status 1.
		assertEquals(1, stone.getStatus());
	}

	@Test
	public void healerHealsTheFirstDamagedNeighbourOnly() {
		Lead healer = hero(210, 570, 5);
		Lead full = hero(150, 570, 0);
		Lead hurt = hero(270, 570, 0);
		hurt.setLife(30);
		healer.runAttack();
		// Of the healer's side neighbours, the full-life hero at {-1, 0} is untouched and the hurt
		// one at {1, 0} goes from 30 to 40.
		assertEquals(40, hurt.getLife());
		assertEquals(GameData.leadlife[0], full.getLife());
	}

	@Test
	public void monstersShootHeroesInTheirPatternAndTypeSixShootsAll() {
		Lead left = hero(150, 570, 0);
		Lead right = hero(270, 570, 3);
		Agg one = monster(210, 510, 2);
		one.runAttack();
		assertEquals(1, g.bullet.size());
		land();
		// Type 2 reaches both heroes yet fires once, at {-1, 1} first in its pattern; the damage
		// is indexed by the hero's type, 100 - 20 for type 0.
		assertEquals(GameData.leadlife[0] - GameData.aggattack[0], left.getLife());
		assertEquals(GameData.leadlife[3], right.getLife());

		g.agg.clear();
		monster(210, 510, 6).runAttack();
		assertEquals(2, g.bullet.size());
		land();
		assertEquals(GameData.leadlife[3] - GameData.aggattack[3], right.getLife());
	}

	@Test
	public void killsRewardSkilledHeroesAndMayDropGoldOrAHealPack() {
		Lead fighter = hero(210, 570, 4);
		fighter.setAttack1(true);
		Lead medic = hero(150, 570, 1);
		medic.setAttack1(true);
		medic.setLife(50);
		int drops = 0;
		for (int i = 0; i < 30; i++) {
			Agg a = monster(210, 450, 0);
			while (a.getLife() > 0) {
				fighter.attackagg(a);
			}
			assertEquals(5, a.getStatus());
			assertEquals(ManAction.ac3, a.agg.actionStatus);
			if (!g.goods.isEmpty()) {
				Goods drop = g.goods.remove(0);
				// A drop is only gold or a heal pack and lands in the dead monster's column.
				assertTrue(drop.getType() == 0 || drop.getType() == 1);
				assertEquals(210, drop.getX());
				drops++;
			}
			assertTrue(g.goods.isEmpty());
		}
		assertTrue(drops > 0);
		// Over 30 kills the fighter's attack rose by 10 in all.
		assertEquals(GameData.leadattack[4] + 10, fighter.getAttack());

		Agg a = monster(150, 450, 0);
		while (a.getLife() > 0) {
			medic.attackagg(a);
		}
		// The medic's kill raises its life from 50 to 60.
		assertEquals(60, medic.getLife());
	}
}
