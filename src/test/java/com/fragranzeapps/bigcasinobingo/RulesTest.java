/*
 * Checks the rules under the screens. The win pattern of each room is checked through
 * GameScene.check on a 25-cell mark array. Other tests check the column ranges of card and drawn
 * numbers, the room and coin rules for Play, and what a win does to the unlocked room. Several
 * tests build a GameScene directly with no taps. They store the room as Bingo's level first,
 * because the tests show the pattern following that stored level.
 */
package com.fragranzeapps.bigcasinobingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galbenix.MegaCasinoBingo.scene.GameScene;
import com.galbenix.MegaCasinoBingo.scene.game.Board;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;

/** The rules the jobs rest on. */
public class RulesTest extends GameDriver {
	/**
	 * Cells are indices 0..24, where 0..4 is a column and 0,5,10,15,20 a row. So 2,7,17,22 is the
	 * middle row without cell 12, which counts as free.
	 */
	private boolean wins(int room, int... cells) {
		boolean[] selects = new boolean[25];
		for (int cell : cells) {
			selects[cell] = true;
		}
		return wins(room, selects);
	}

	private boolean wins(int room, boolean[] selects) {
		bingo.setLevel(room);
		return new GameScene().check(selects);
	}

	@Test
	public void eachRoomWinsOnItsOwnPattern() {
		assertTrue("a row, the centre free", wins(0, 2, 7, 17, 22));
		assertTrue("a column", wins(0, 0, 1, 2, 3, 4));
		assertFalse("a row less one", wins(0, 0, 5, 10, 15));
		assertFalse("a diagonal in room 0", wins(0, 0, 6, 18, 24));
		assertTrue("four corners", wins(1, 0, 4, 20, 24));
		assertFalse("three corners", wins(1, 0, 4, 20));
		assertTrue("a diagonal", wins(2, 0, 6, 18, 24));
		assertTrue("the other diagonal", wins(2, 4, 8, 16, 20));
		assertFalse("a diagonal less one", wins(2, 4, 8, 16));
		boolean[] full = new boolean[25];
		Arrays.fill(full, true);
		// A full array fails in room 4 but wins in room 3 even with the centre cleared. Clearing
		// cell 24 as well makes it fail.
		assertFalse("room 4 leaves the win to the card", wins(4, full));
		full[12] = false;
		assertTrue("the whole card", wins(3, full));
		full[24] = false;
		assertFalse("the whole card less one", wins(3, full));
	}

	@Test
	public void aRoomFourCardWinsWhenAllItsPatternIsMarked() {
		bingo.load("Ann");
		bingo.setCoin(20);
		bingo.setLimitLevel(4);
		bingo.setLevel(4);
		enter("Ann");
		GameScene game = round(1);
		Board board = boards(game).get(0);
		for (int number = 0; number < 75; number++) {
			game.buffer.add(number);
		}
		List<CCNode> pattern = new ArrayList<CCNode>();
		for (CCNode node : board.getChildren()) {
			if (node.getVisible() && "img/bingocard_pattern_mark.png".equals(image(node))) {
				pattern.add(node);
			}
		}
		assertTrue(pattern.size() >= 8);
		for (CCNode cell : pattern.subList(1, pattern.size())) {
			tapOn(board, cell);
		}
		assertFalse(bingoButton(board).isEnabled());
		tapOn(board, pattern.get(0));
		assertTrue(bingoButton(board).isEnabled());
	}

	@Test
	public void numbersComeFromTheirColumn() {
		// Cell x positions lie 158 apart with the middle column at 0, so round(x/158)+2 gives
		// columns 0..4. There are 24 labels because the centre has none. After initNum, each
		// column's 15 getNum calls must give distinct numbers, counted from 0, in that column.
		GameScene game = new GameScene();
		List<CCLabel> cells = cells(boards(game).get(0));
		assertEquals(24, cells.size());
		for (CCLabel cell : cells) {
			int column = Math.round(cell.getPosition().x / 158) + 2;
			assertEquals(column, (Integer.parseInt(cell.getString()) - 1) / 15);
		}
		game.initNum();
		Set<Integer> drawn = new HashSet<Integer>();
		for (int column = 0; column < 5; column++) {
			for (int i = 0; i < 15; i++) {
				int number = game.getNum(column);
				assertEquals(column, number / 15);
				assertTrue(drawn.add(number));
			}
		}
	}

	@Test
	public void playNeedsAnUnlockedRoomAndMoreThanTenCoinsForAPaidOne() {
		bingo.load("Ann");
		bingo.setCoin(50);
		bingo.setLevel(2);
		bingo.setLimitLevel(1);
		enter("Ann");
		assertNotNull(shown("main_locked_button.png"));
		bingo.setCoin(10);
		tap(624, 511);
		assertNotNull(shown("main_locked_button.png"));
		bingo.setCoin(11);
		tap(624, 511);
		tap(1450, 511);
		assertNotNull(shown("main_play_button.png"));
		tap(1024, 484);
		assertEquals(1, bingo.getCoin());
	}

	@Test
	public void aWinUnlocksNothingBelowTheHighestUnlockedRoom() {
		bingo.setLimitLevel(2);
		new GameScene().setWin();
		assertEquals(2, bingo.getLimitLevel());
	}
}
