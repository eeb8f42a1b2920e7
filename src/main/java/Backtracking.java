public class Backtracking {
	protected int[][] sudokuBoard = null;
	protected int rows = 0;
	protected int columns = 0;
	protected int boardSize = 0;
	
	protected int totalAssignments = 0;
	
	//Constructor which initializes the sudokuBoard to the NxN matrix provided board
	public Backtracking(int[][] sudokuBoard, int rows, int columns) {
		// The caller's array itself is kept, so solve fills that array in place and getSolvedBoard
		// returns the same one.
		this.sudokuBoard = sudokuBoard;
		this.rows = rows;
		this.columns = columns;
		this.boardSize = rows * columns;
		this.totalAssignments = 0;
	}
	
	//isLegalMove verifies if value can be placed at [rowPos][columnPos]
	//True if the value is not yet in the same column, row or block.
	//False if the value already exists there so the move is illegal.
	public boolean isLegalMove(int value, int rowPos, int columnPos) {
		// Top-left corner of the block holding the cell; blocks are rows tall and columns wide.
		// With rows=2, columns=3: rowPos 5 gives 4, columnPos 4 gives 3.
		int rowOffset = (rowPos / this.rows) * this.rows;
		int columnOffset = (columnPos / this.columns) * this.columns;
		
		for(int i=0; i<this.boardSize; i++) {
			if(this.sudokuBoard[i][columnPos] == value) {
				return false;
			}
			
			if(this.sudokuBoard[rowPos][i] == value) {
				return false;
			}
		}
		
		for(int i = rowOffset; i<rowOffset+this.rows; i++) {
			for(int j = columnOffset; j<columnOffset+this.columns; j++) {
				if(this.sudokuBoard[i][j] == value) {
					return false;
				}
			}
		}
		
		return true;
	}
	
	//solve attemps to solve the puzzle when called
	//row and column describe the [row][column] to insert the new value
	//row = row position
	//column = column position
	//returns true once a solution is found
	//returns false if no value leads to a solution from [row][column]
	public boolean solve(int row, int column) {
		//Gives up once the thread is interrupted (the solver's time ran out)
		if(Thread.currentThread().isInterrupted())
			return false;
		
		//Boundary check
		if(row == this.boardSize) {
			// Cells are visited down each column: past the last row, go to row 0 of the next
			// column; past the last column every cell is filled.
			row = 0;
			if(++column == this.boardSize)
				return true;
		}
		
		if(this.sudokuBoard[row][column] != 0)
			return solve(row+1, column);
		
		for(int value = 1; value<=this.boardSize; value++) {
			if(isLegalMove(value, row, column)) {
				this.sudokuBoard[row][column] = value;
				this.totalAssignments++;
					
				if(solve(row + 1, column))
					return true;
			}
		}
		
		// Also reached after an interrupt: isInterrupted leaves the flag set, so every pending
		// call fails and each cell filled on the way is reset to 0.
		this.sudokuBoard[row][column] = 0;
		return false;
	}
	
	//getSolvedBoard allows to check a solved board once solve returns true
	//returns the sudokuBoard[][] to check a solved puzzle
	public int[][] getSolvedBoard() {
		return this.sudokuBoard;
	}
	
	//getTotalAssignments returns the total assignments
	//returns the total assigments
	public int getTotalAssignments() {
		return this.totalAssignments;
	}
}
