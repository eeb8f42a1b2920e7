import java.util.ArrayList;

public class ForwardChecking extends Backtracking {
	/**
	 * One bookKeeping entry [rowPos][columnPos][value] set by checkForward, kept so it can be
	 * reset to 0.
	 */
	public class SudokuBoardCoordinates {
		public int rowPos = 0;
		public int columnPos = 0;
		public int value = 0;
		
		public SudokuBoardCoordinates(int row, int column, int value) {
			this.rowPos = row;
			this.columnPos = column;
			this.value = value;
		}
	}
	
	/**
	 * Runs after the superclass constructor, so boardSize is already set. A 1 at [r][c][v] means v
	 * is ruled out for cell [r][c]; index 0 of the last dimension is never used.
	 */
	private int[][][] bookKeeping = new int[this.boardSize][this.boardSize][this.boardSize+1]; //Auxilary matrix to store all the domains (n x n x (n+1)), indexed by value
	
	//Default constructor to initialize the starting sudokuBoard when ForwardChecking is called
	public ForwardChecking(int[][] sudokuBoard, int rows, int columns) {
		super(sudokuBoard, rows, columns);
		
		//Set all the palce in the bookKeeping matrix to 0
		for(int i = 0; i<this.boardSize; i++)
			for(int j=0; j<this.boardSize; j++)
				for(int k=1; k<=this.boardSize; k++)
					this.bookKeeping[i][j][k] = 0;
		
		//iterate over the so that
		//if sudokuBoard[i][j] and value k matches 
		//then insert 1 else insert 0
		for(int i = 0; i<this.boardSize; i++)
			for(int j = 0; j<this.boardSize; j++)
				for(int k=1; k<=this.boardSize; k++)
				{
					// Each given value rules itself out in its row, column and block, its own cell
					// included; the else branch keeps the 1s left by earlier givens.
					if(sudokuBoard[i][j] == k) {
						this.bookKeeping[i][j][k] = 1;
						
						//Check for values to mark as 1 since this is a new board
						initialCheckForward(sudokuBoard[i][j], i, j);
					}
					else
						if(this.bookKeeping[i][j][k] != 1)
							this.bookKeeping[i][j][k] = 0;
				}
	}
	
	//The algorithm of the solve method is the same as implemented in the backtracking.
	//The only difference here is that it checks checks for the values with 1 matching the value in the solve function.
	//row and column describe the [row][column] to insert the new value
	//row = row position
	//column = column position
	//returns true once a solution is found
	//returns false if no value leads to a solution from [row][column]
	@Override
	public boolean solve(int row, int column) {
		//Gives up once the thread is interrupted (the solver's time ran out)
		if(Thread.currentThread().isInterrupted())
			return false;
		if(row == this.boardSize) {
			row = 0;
			if(++column == this.boardSize)
				return true;
		}
		
		if(this.sudokuBoard[row][column] != 0)
			return solve(row+1, column);
		

		// A 1 skips a value without scanning; isLegalMove is still checked because marks made
		// while solving only reach cells from the current one onward.
		for(int i=1; i<=this.boardSize; i++)
			if(this.bookKeeping[row][column][i] != 1 && isLegalMove(i, row, column)) {
				this.sudokuBoard[row][column] = i;
				this.totalAssignments++;

				//Keep track of the positions set to 1 in the checkForward so that
				//they can be restored in case that solve returns false 
				ArrayList<SudokuBoardCoordinates> backTrackCoordinates = this.checkForward(i, row, column);
				
				if(solve(row+1, column)) {
					return true;
				}
				
				this.sudokuBoard[row][column] = 0;
				// The cell is cleared and this placement's marks undone before the next value is
				// tried.
				this.restoreFromFailCheckForward(backTrackCoordinates);
			}
		
		// No reset is needed here: the cell is 0 because either no value was tried or the last try
		// cleared it.
		return false;
	}
	
	//initialCheckForward fills the bookKeeping with 1 as in the var is occupied
	//value = value in the cell
	//rowPos = row to check
	//columnPos = column to check
	private void initialCheckForward(int value, int rowPos, int columnPos) {
		int rowOffset = (rowPos / this.rows) * this.rows;
		int columnOffset = (columnPos / this.columns) * this.columns;
		
		for(int i=0; i<this.boardSize; i++) {
			this.bookKeeping[i][columnPos][value] = 1;
			this.bookKeeping[rowPos][i][value] = 1;
		}
		
		for(int i=rowOffset; i<rowOffset+this.rows; i++)
			for(int j=columnOffset; j<columnOffset+this.columns; j++)
				this.bookKeeping[i][j][value] = 1;
	}
	
	//checkForward sets the value in the bookKeeping matrix to 1 for the rest of the column and row and the whole block
	//the positions set in the column and row, and the block positions that were 0 before, are placed in an ArrayList for backtrack purposes
	//this bookKeeping matrix is to be used by other cells (matrix[][])
	//the ArrayList of changed coordinates for backtrack purposes is returned
	//value = value in the cell
	//rowPos = row to check
	//columnPos = column to be checked
	private ArrayList<SudokuBoardCoordinates> checkForward(int value, int rowPos, int columnPos) {
		ArrayList<SudokuBoardCoordinates> backTrackCoordinates = new ArrayList<SudokuBoardCoordinates>();
		int rowOffset = (rowPos / this.rows) * this.rows;
		int columnOffset = (columnPos / this.columns) * this.columns;
		
		//(rowPos & columnPos) Starting point since the top right half of the bookKeeping matrix is being already checked
		//by values inserted before the position being checked in this recursive session 
		
		for(int i = rowPos; i<this.boardSize; i++) {
			// Only the rest of the column downward and of the row rightward are marked; each of
			// these entries is recorded even if it already held 1.
			this.bookKeeping[i][columnPos][value] = 1;
			backTrackCoordinates.add(new SudokuBoardCoordinates(i, columnPos, value));
		}
		
 		for(int i = columnPos; i<this.boardSize; i++) {
 			this.bookKeeping[rowPos][i][value] = 1;
 			backTrackCoordinates.add(new SudokuBoardCoordinates(rowPos, i, value));
		}
		 
 		// Block entries are recorded only when they change from 0 to 1.
 		for(int i=rowOffset; i<rowOffset+this.rows; i++)
 			for(int j=columnOffset; j<columnOffset+this.columns; j++)
 				if(this.bookKeeping[i][j][value] != 1) {
 					this.bookKeeping[i][j][value] = 1;
 					backTrackCoordinates.add(new SudokuBoardCoordinates(i, j, value));
 				}
		
		return backTrackCoordinates;
	}
	
	//restoreFromFailCheckForward resets all the values in the bookKeeping to 0 from the ArrayList that tracked the changed
	//meaning that every position in the ArrayList that hold its passed value will turn 0
	private void restoreFromFailCheckForward(ArrayList<SudokuBoardCoordinates> backTrackCoordinates) {
		for(SudokuBoardCoordinates backTrackCoordinate : backTrackCoordinates) {
			this.bookKeeping[backTrackCoordinate.rowPos][backTrackCoordinate.columnPos][backTrackCoordinate.value] = 0;
		}
	}
	
	//Not being used
	//restoreFromFailCheckForward restores the 1 in the bookKeeping matrix to 0 if there is no 1 in an earlier row or column for the same value
	private void restoreFromFailCheckForward(int value, int rowPos, int columnPos) {
		int rowOffset = (rowPos / this.rows) * this.rows;
		int columnOffset = (columnPos / this.columns) * this.columns;
		
		for(int i=rowPos; i<this.boardSize; i++)
			this.bookKeeping[i][columnPos][value] = 0;

 		for(int i=columnPos; i<this.boardSize; i++)
			this.bookKeeping[rowPos][i][value] = 0;
		 
 		for(int i=rowOffset; i<rowOffset+this.rows; i++)
 			for(int j=columnOffset; j<columnOffset+this.columns; j++) {
 				boolean willRestore = true;
 				//Check rows
 				for(int k = 0; k<i; k++)
 					if(this.bookKeeping[k][j][value] == 1)
 						willRestore = false;

 				//Check columns
 				for(int k=0; k<j; k++)
 					if(this.bookKeeping[i][k][value] == 1)
 						willRestore = false;
 				
 				if(willRestore)
 					this.bookKeeping[i][j][value] = 0;
 			}
	}
}
