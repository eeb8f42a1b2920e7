import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class SudokuBoard {
	private int n;
	private int rows;
	private int columns;
	private int[][] board;
	private JTextField[][] cellsArray;
	private JFrame myFrame;
	private JPanel sudokuPanel;
	private JButton btnSolve;
	private ButtonGroup optionsGroup;
	private JRadioButton rdbtn1;
	private JRadioButton rdbtn2;

	Backtracking bt;
	ForwardChecking fc;
	
	long startTime;
	long endTime;
	
	//Constructor of Class and also draw the main frame of the application.
	public SudokuBoard(int p, int q) {
		rows= p;
		columns= q;
		// Side length of the board; p=2, q=3 gives a 6x6 board of blocks 2 rows by 3 columns.
		n = p*q;
		
		// 0 marks an empty cell everywhere in the program.
		board = new int[n][n];
		
		//Set all the values in the board to 0
		for(int i =0; i<n;i++)
			for(int j=0; j<n; j++)
				board[i][j] = 0;
		
		myFrame = new JFrame("Sudoku");
		myFrame.getContentPane().setLayout(null);
		
		sudokuPanel = new JPanel();
		sudokuPanel.setSize(920,740);
		// Cells are added row by row, so cellsArray[i][j] lands in grid row i, column j.
		sudokuPanel.setLayout(new GridLayout(n,n));
		myFrame.getContentPane().add(sudokuPanel);
		
		
		//Add the button used to solve the puzzle
		btnSolve = new JButton("Solve Sudoku");
		// The solver runs on a pool thread so the wait for it can be bounded; this listener waits
		// on the event thread for up to 60 seconds.
		btnSolve.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
		
				//Thread method
				Callable<Object> callable = new Callable<Object>() {
				
					@Override
						public Object call() throws Exception {
							//Get what radiobutton is selected
							String buttonSelected = "";
								
							// The selected button's text must match one of the strings compared
							// below exactly.
							Enumeration<AbstractButton> buttons = optionsGroup.getElements();
							while(buttons.hasMoreElements()) {
								AbstractButton button = buttons.nextElement();
									
								if(button.isSelected()) {
									buttonSelected = button.getText();
									break;
								}
							}
								
							//solve board
							int totalAssigments = 0;
								
							//Check what algorithm to run to solve the board
							if(buttonSelected.equals("Backtracking")) {
								// The solver gets board itself, so a successful solve fills board
								// and reDrawBoard shows it.
								bt = new Backtracking(board, rows, columns);
									
								//start timer for performance checking
								startTime = System.currentTimeMillis();
								
								if(bt.solve(0,0)) {
									//Stops timer for performance checking
									endTime = System.currentTimeMillis();
									//Shows results
									reDrawBoard();
									totalAssigments = bt.getTotalAssignments();
								}
								else {
									endTime = System.currentTimeMillis();
									totalAssigments = bt.getTotalAssignments();
									long totalTime = endTime - startTime;
									// The failure report ends in "No"; the caller tells results
									// apart by that last character.
									return "Time: " + String.valueOf(totalTime) + " milliseconds \nAssignmet: " + String.valueOf(totalAssigments) + "\nSolution: No";
								}
							}
							else if (buttonSelected.equals("Forward Checking")) {
									fc = new ForwardChecking(board, rows, columns);
									
									//Start timer for performance checking
									startTime = System.currentTimeMillis();
									
									if(fc.solve(0,0)) {
										endTime = System.currentTimeMillis();
										reDrawBoard();
										totalAssigments = fc.getTotalAssignments();
									}
									else {
										endTime = System.currentTimeMillis();
										totalAssigments = fc.getTotalAssignments();
										long totalTime = endTime - startTime;
										return "Time: " + String.valueOf(totalTime) + " milliseconds \nAssignmet: " + String.valueOf(totalAssigments) + "\nSolution: No";
									}
							}
							long totalTime = endTime - startTime;
								
							return "Time: " + String.valueOf(totalTime) + " milliseconds \nAssigmnet: " + String.valueOf(totalAssigments) + "\nSolution: Yes";
						}
				};
					
				// The task already submitted still runs after shutdown; the pool takes no new
				// ones.
				ExecutorService executorService = Executors.newCachedThreadPool();
				Future<Object> task = executorService.submit(callable);
				//No other task: the solver thread ends with this one
				executorService.shutdown();
					try {
						//Wait at most 1 minute for the solver
						String finalReport = (String)task.get(60L, TimeUnit.SECONDS);
						// Only the last character is read: "Solution: No" ends in 'o', "Solution:
						// Yes" in 's'. Changing either wording changes this test.
						if(finalReport.charAt(finalReport.length() - 1) == 'o')
							JOptionPane.showMessageDialog(myFrame, "No solution found", "No solution", JOptionPane.ERROR_MESSAGE);
						System.out.println(finalReport);
						System.out.println("Timeout: No\n");
					} catch (ExecutionException ex) {
						// An exception thrown inside the solver arrives wrapped in
						// ExecutionException and leaves the listener unchecked.
						throw new RuntimeException(ex);
					} catch (TimeoutException te) {
						//Stops the solver and waits till it has let go of the board, so it can be solved again
						task.cancel(true);
						try {
							// Waits at most 60 more seconds; the solver stops at its next
							// isInterrupted check and resets the cells it filled.
							executorService.awaitTermination(60L, TimeUnit.SECONDS);
						} catch(InterruptedException in) {
							System.out.println("interrupted");
						}
						JOptionPane.showMessageDialog(myFrame, "No solution found", "No solution", JOptionPane.ERROR_MESSAGE);
						System.out.println("Time: Longer than 1 minute");
						System.out.println("Solution: No");
						System.out.println("Timeout: Yes\n");
					} catch(InterruptedException in) {
						System.out.println("interrupted");
					}
				}		
		});
		btnSolve.setBounds(318, 739, 219, 36);
		myFrame.getContentPane().add(btnSolve);
		//Add the two buttons to choose radio algorithm to run
		rdbtn1 = new JRadioButton("Backtracking");
		// Preselected, and within a ButtonGroup, so one algorithm is always chosen.
		rdbtn1.setSelected(true);
		rdbtn1.setBounds(23, 742, 109, 23);
		rdbtn2 = new JRadioButton("Forward Checking");
		rdbtn2.setBounds(134, 742, 109, 23);
		myFrame.getContentPane().add(rdbtn1);
		myFrame.getContentPane().add(rdbtn2);
		optionsGroup = new ButtonGroup();
		optionsGroup.add(rdbtn1);
		optionsGroup.add(rdbtn2);
		
		initializeBoard();
	}
	
	//Methods
	
	//Draws Sudoku Board.
	public void drawSudokuBoard() {
		cellsArray= new JTextField[n][n];
		
		for(int i=0;i<n;i++)
			for (int j=0;j<n;j++) {
				//read-only cell for each board position
				cellsArray[i][j]= new JTextField(0);
				// Font shrinks as the board grows: n=9 gives 30 points, n=16 gives 16 (integer
				// division).
				cellsArray[i][j].setFont(new Font("Tahoma", Font.PLAIN, 270/n));
				// Values reach the display only through setBoardCell and reDrawBoard.
				cellsArray[i][j].setEditable(false);
				
				sudokuPanel.add(cellsArray[i][j]);
			
			}
		myFrame.setSize(940, 880);
		myFrame.setVisible(true);
		myFrame.getContentPane().add(sudokuPanel);
	}
	
	//Generates M cells with random values. 
	public void generateBoard(int m) {
		int randomRow = 0;
		int randomColumn = 0;
		int randomNumber = 0;
		boolean reAssign;
				
		for(int assigned = 0; assigned<m; assigned++) {
			//No empty cell can take a value any more: start again from an empty board
			if(!hasLegalCell()) {
				for(int i=0; i<n; i++)
					for(int j=0; j<n; j++) {
						board[i][j] = 0;
						cellsArray[i][j].setText("");
					}
				// -1 becomes 0 after the loop's increment, so all m cells are placed again on the
				// cleared board.
				assigned = -1;
				continue;
			}
			
			// This search ends because hasLegalCell just confirmed an empty cell with a legal
			// value exists.
			randomRow = getRandomNumber();
			randomColumn = getRandomNumber();
			
			//An empty cell where some value is still legal
			while(board[randomRow][randomColumn] != 0 || !hasLegalValue(randomRow, randomColumn)) {
				randomRow = getRandomNumber();
				randomColumn = getRandomNumber();
			}
			
			reAssign = true;
			
			while(reAssign == true) {
				reAssign=false;
				// Value in 1..n; retried until legal, which ends because hasLegalValue held for
				// this cell.
				randomNumber = 1 + (int)(Math.random()*n);
			
				if(!isLegal(randomNumber, randomRow, randomColumn))
					reAssign = true;
			}
			
			//Set value to board
			this.setBoardCell(randomRow, randomColumn, randomNumber);
			board[randomRow][randomColumn] = randomNumber;
		}
	}
	/**
	 * Keeps the board array and the displayed text in step.
	 */
	public void setBoardCell(int row, int column, int value) {
		this.board[row][column] = value;
		this.cellsArray[row][column].setText(String.valueOf(value));
	}
	
	//initializeBoard sets cells to 0 while n is smaller than rows and columns
	private void initializeBoard() {
		for(int row = 0; this.n<this.rows; row++)
			for(int column=0; this.n<this.columns; column++)
				board[row][column] = 0;
	}
	
	//hasLegalValue is true if some value can still be placed at [row][column]
	private boolean hasLegalValue(int row, int column) {
		for(int value = 1; value<=n; value++)
			if(isLegal(value, row, column))
				return true;
		return false;
	}
	
	//hasLegalCell is true if some empty cell can still take a value
	private boolean hasLegalCell() {
		for(int i = 0; i<n; i++)
			for(int j=0; j<n; j++)
				if(board[i][j] == 0 && hasLegalValue(i, j))
					return true;
		return false;
	}
	
	//Random row or column index in 0..n-1
	private int getRandomNumber() {
		// Math.random is in [0,1), so the result is 0..n-1; n=6 gives 0 to 5.
		return 0 + (int)(Math.random()*n);
	}
	
	public void reDrawBoard() {
		// Empty cells would show as 0; this is called only after a successful solve.
		for(int i = 0; i<this.n; i++)
			for(int j=0; j<n; j++)
				this.cellsArray[i][j].setText(String.valueOf(this.board[i][j]));
	}
	
	//isLegal verifies if value can be placed at [rowPos][columnPos]
		//True if the value is not yet in the same column, row or block.
		//False if the value already exists there so the move is illegal.
		public boolean isLegal(int value, int rowPos, int columnPos) {
			// Same check as isLegalMove, but on this board while generateBoard fills it.
			int rowOffset = (rowPos / this.rows) * this.rows;
			int columnOffset = (columnPos / this.columns) * this.columns;
			
			for(int i=0; i<this.n; i++) {
				if(this.board[i][columnPos] == value) {
					return false;
				}
				
				if(this.board[rowPos][i] == value) {
					return false;
				}
			}
			
			for(int i = rowOffset; i<rowOffset+this.rows; i++) {
				for(int j = columnOffset; j<columnOffset+this.columns; j++) {
					if(this.board[i][j] == value) {
						return false;
					}
				}
			}
			return true;
		}
}
