/*
 * Checks that DB.db keeps both chapter rows across a reload. The @Before step fills and saves both
 * rows, and each test then puts a new DB in DB.db, so every assert reads what storage returns, not
 * the arrays still held in memory. The asserts also fix what an empty chapter looks like: {0, 0,
 * 0, -1} for its four data values and six -1 entries for its hero list.
 */
package com.bf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bf.db.DB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The save row: written, read back by a new DB, a chapter deleted, all reset. */
@RunWith(RobolectricTestRunner.class)
public class DbTest {

	@Before
	public void saveBothChapters() {
		// Player.start rebuilds DB.db and the app's other statics before these rows are written.
		new Player().start();
		DB.db.setData1(new int[] { 1, 4, 900, 1 });
		DB.db.setLead1(new int[] { 3, 7, -1, -1, -1, -1 });
		DB.db.setData2(new int[] { 1, 2, 50, 0 });
		DB.db.setLead2(new int[] { 9, 8, 7, 6, 5, 4 });
		DB.db.saveDB();
	}

	@Test
	public void savedChaptersAreReadBack() {
		// Replacing DB.db forces the values to come back through a new DB's loading, so the
		// asserts see what saveDB stored.
		DB.db = new DB();
		assertTrue(DB.db.getIsold());
		assertArrayEquals(new int[] { 1, 4, 900, 1 }, DB.db.getData1());
		assertArrayEquals(new int[] { 3, 7, -1, -1, -1, -1 }, DB.db.getLead1());
		assertArrayEquals(new int[] { 1, 2, 50, 0 }, DB.db.getData2());
		assertArrayEquals(new int[] { 9, 8, 7, 6, 5, 4 }, DB.db.getLead2());
	}

	@Test
	public void deletingAChapterKeepsTheOther() {
		// A new DB is built after delData1 so the check covers the stored state; chapter 2 must
		// come back unchanged.
		DB.db.delData1();
		DB.db = new DB();
		assertArrayEquals(new int[] { 0, 0, 0, -1 }, DB.db.getData1());
		assertArrayEquals(new int[] { -1, -1, -1, -1, -1, -1 }, DB.db.getLead1());
		assertArrayEquals(new int[] { 1, 2, 50, 0 }, DB.db.getData2());
		assertArrayEquals(new int[] { 9, 8, 7, 6, 5, 4 }, DB.db.getLead2());
	}

	@Test
	public void resetClearsEverything() {
		DB.db.delDB();
		DB.db = new DB();
		// getIsold reads true after saveDB and false after delDB.
		assertFalse(DB.db.getIsold());
		assertArrayEquals(new int[] { 0, 0, 0, -1 }, DB.db.getData1());
		assertArrayEquals(new int[] { 0, 0, 0, -1 }, DB.db.getData2());
		assertArrayEquals(new int[] { -1, -1, -1, -1, -1, -1 }, DB.db.getLead2());
	}
}
