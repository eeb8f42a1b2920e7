import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SolverTest {
	//valid is true when no number repeats in a row, column or p x q block
	//full = every cell must also hold a number
	static boolean valid(int[][] grid, int p, int q, boolean full) {
		int n = p*q;
		for(int r=0; r<n; r++)
			for(int c=0; c<n; c++) {
				if(grid[r][c] == 0) {
					if(full)
						return false;
					continue;
				}
				// Two equal numbers clash when they share the row, the column or the block of p
				// rows by q columns, so with p=2, q=3 cells [2][3] and [3][5] both lie in block
				// 1,1
				for(int r2=0; r2<n; r2++)
					for(int c2=0; c2<n; c2++)
						if((r2 != r || c2 != c) && grid[r2][c2] == grid[r][c]
								&& (r2 == r || c2 == c || (r2/p == r/p && c2/q == c/q)))
							return false;
			}
		return true;
	}
	
	//The solver as the board creates it for each radio button
	private static Backtracking solver(boolean forwardChecking, int[][] board, int p, int q) {
		return forwardChecking ? new ForwardChecking(board, p, q) : new Backtracking(board, p, q);
	}
	
	@Test
	public void solvesABoardWithBlocksOfTwoRowsByThreeColumns() {
		for(boolean forwardChecking : new boolean[] {false, true}) {
			int[][] board = new int[6][6];
			assertTrue(solver(forwardChecking, board, 2, 3).solve(0, 0));
			assertTrue(valid(board, 2, 3, true));
		}
	}
	
	@Test
	public void failsOnAnUnsolvableBoardAndEmptiesItsCellsAgain() {
		for(boolean forwardChecking : new boolean[] {false, true}) {
			//Row 0 already holds 1 and column 1 holds 2 to 6, so [0][1] has no value left
			int[][] board = new int[6][6];
			board[0][0] = 1;
			for(int r=1; r<6; r++)
				board[r][1] = r+1;
			// Copies every row, since cloning only the outer array would share the rows with board
			// and compare it with itself
			int[][] givens = new int[6][];
			for(int r=0; r<6; r++)
				givens[r] = board[r].clone();
			
			assertFalse(solver(forwardChecking, board, 2, 3).solve(0, 0));
			assertArrayEquals(givens, board);
		}
	}
	
	@Test
	public void givesUpWhenItsThreadIsInterrupted() {
		for(boolean forwardChecking : new boolean[] {false, true}) {
			//As the board's worker once its time has run out
			int[][] board = new int[6][6];
			Thread.currentThread().interrupt();
			// finally clears the flag even when the assertion fails, so later tests on this thread
			// don't start interrupted
			try {
				assertFalse(solver(forwardChecking, board, 2, 3).solve(0, 0));
			} finally {
				Thread.interrupted();
			}
			assertArrayEquals(new int[6][6], board);
		}
	}
}
