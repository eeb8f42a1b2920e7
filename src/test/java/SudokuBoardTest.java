import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SudokuBoardTest {
	//A 9x9 puzzle read row by row, 0 = empty cell
	private static final String PUZZLE = "530070000600195000098000060800060003400803001700020006060000280000419005000080079";
	private static final String[] ALGORITHMS = {"Backtracking", "Forward Checking"};
	
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream report = new ByteArrayOutputStream();
	
	@Before
	public void captureReport() {
		// Autoflush, so each line the solver prints is in report as soon as it is printed
		System.setOut(new PrintStream(report, true));
	}
	
	@After
	public void restoreOutput() {
		System.setOut(stdout);
		// Disposing every window keeps the frames of one test out of the next, where frame() would
		// find them
		closeWindows();
	}
	
	private static void closeWindows() {
		for(Window window : Window.getWindows())
			window.dispose();
	}
	
	//Every component of that type inside the container, in the order it was added
	private static <T> List<T> all(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for(Component child : container.getComponents()) {
			if(type.isInstance(child))
				found.add(type.cast(child));
			if(child instanceof Container)
				found.addAll(all((Container)child, type));
		}
		return found;
	}
	
	//The showing frame with that title, null if none
	private static JFrame frame(String title) {
		for(Frame frame : Frame.getFrames())
			if(frame.isShowing() && frame.getTitle().equals(title))
				return (JFrame)frame;
		return null;
	}
	
	private static AbstractButton button(JFrame frame, String text) {
		for(AbstractButton button : all(frame.getContentPane(), AbstractButton.class))
			if(button.getText().equals(text))
				return button;
		throw new AssertionError("No button " + text);
	}
	
	//Presses the button on the event thread as a user would
	//returns the message of the dialog it shows, after closing it, or null if it shows none
	private static String press(AbstractButton button) throws Exception {
		// invokeLater, not invokeAndWait: a click that opens a modal dialog only returns once the
		// dialog is closed, and this thread is the one that closes it
		SwingUtilities.invokeLater(button::doClick);
		//Runs once the press is over or while its modal dialog is open
		SwingUtilities.invokeAndWait(() -> {});
		String message = null;
		for(Window window : Window.getWindows())
			if(window instanceof JDialog && window.isShowing()) {
				// The message comes from the option pane, the first component of the dialog's
				// content pane; only String messages are read
				message = (String)((JOptionPane)((JDialog)window).getContentPane().getComponent(0)).getMessage();
				window.dispose();
			}
		//Lets the press finish after its dialog
		SwingUtilities.invokeAndWait(() -> {});
		return message;
	}
	
	//Opens the main window, types N, P, Q and M and presses "Create Sudoku Board"
	private static String create(int n, int p, int q, int m) throws Exception {
		// Closes earlier windows first, so frame("") can only find the main window this call opens
		closeWindows();
		Main.main(new String[0]);
		JFrame mainFrame = frame("");
		List<JTextField> fields = all(mainFrame.getContentPane(), JTextField.class);
		//From top to bottom: N, Rows (P), Columns (Q), M
		fields.sort(Comparator.comparingInt(Component::getY));
		int[] values = {n, p, q, m};
		for(int i=0; i<4; i++)
			fields.get(i).setText(String.valueOf(values[i]));
		return press(button(mainFrame, "Create Sudoku Board"));
	}
	
	//The numbers the board's cells show, 0 for an empty cell
	private static int[][] cells(JFrame sudoku, int n) {
		List<JTextField> cells = all(sudoku.getContentPane(), JTextField.class);
		assertEquals(n*n, cells.size());
		int[][] grid = new int[n][n];
		for(int i=0; i<n*n; i++) {
			String text = cells.get(i).getText();
			// Cells come in the order they were added, row by row: with n=6, i=7 is [1][1]
			grid[i/n][i%n] = text.isEmpty() ? 0 : Integer.parseInt(text);
		}
		return grid;
	}
	
	//How many cells show a number
	private static int shown(int[][] grid) {
		int shown = 0;
		for(int[] row : grid)
			for(int value : row)
				if(value != 0)
					shown++;
		return shown;
	}
	
	//Selects the algorithm and presses "Solve Sudoku" on the showing board
	private String solve(String algorithm) throws Exception {
		JFrame sudoku = frame("Sudoku");
		button(sudoku, algorithm).setSelected(true);
		// Drops the output of earlier boards and solves, so the checks only see this solve's
		// report
		report.reset();
		return press(button(sudoku, "Solve Sudoku"));
	}
	
	@Test
	public void createsABoardWithMLegalCells() throws Exception {
		assertNull(create(6, 2, 3, 5));
		int[][] grid = cells(frame("Sudoku"), 6);
		assertEquals(5, shown(grid));
		// Only the shown numbers are checked, so empty cells are allowed
		assertTrue(SolverTest.valid(grid, 2, 3, false));
		
		//With 35 of 36 cells, random cells soon leave empty cells with no legal value
		closeWindows();
		// Generating on its own daemon thread with a 10 second join turns a generation that never
		// ends into a failure instead of a hung test
		Thread generator = new Thread(() -> {
			SudokuBoard sb = new SudokuBoard(2, 3);
			sb.drawSudokuBoard();
			sb.generateBoard(35);
		});
		generator.setDaemon(true);
		generator.start();
		generator.join(10000);
		assertFalse("Still generating", generator.isAlive());
		grid = cells(frame("Sudoku"), 6);
		assertEquals(35, shown(grid));
		assertTrue(SolverTest.valid(grid, 2, 3, false));
	}
	
	@Test
	public void refusesNThatIsNotPTimesQAndMOverTheCells() throws Exception {
		assertEquals("N is not p*q", create(5, 2, 3, 1));
		assertEquals("M can't be (p*q)^2", create(6, 2, 3, 37));
		// Neither refusal may leave a board open
		assertNull(frame("Sudoku"));
	}
	
	@Test
	public void solvesANineByNineBoardWithEitherAlgorithm() throws Exception {
		for(String algorithm : ALGORITHMS) {
			SudokuBoard sb = new SudokuBoard(3, 3);
			sb.drawSudokuBoard();
			for(int i=0; i<81; i++)
				if(PUZZLE.charAt(i) != '0')
					sb.setBoardCell(i/9, i%9, PUZZLE.charAt(i) - '0');
			
			assertNull(solve(algorithm));
			int[][] grid = cells(frame("Sudoku"), 9);
			assertTrue(SolverTest.valid(grid, 3, 3, true));
			for(int i=0; i<81; i++)
				if(PUZZLE.charAt(i) != '0')
					assertEquals(PUZZLE.charAt(i) - '0', grid[i/9][i%9]);
			assertTrue(report.toString().contains("Solution: Yes"));
			// Closing the board here keeps frame("Sudoku") from finding it in the next round
			closeWindows();
		}
	}
	
	@Test
	public void stopsTheSolverWhenItsTimeRunsOut() throws Exception {
		//[8][8] has no value left, which the solver only finds after filling every other cell in every way
		SudokuBoard sb = new SudokuBoard(3, 3);
		sb.drawSudokuBoard();
		for(int i=0; i<5; i++)
			sb.setBoardCell(8, i, i+1);
		for(int i=0; i<4; i++)
			sb.setBoardCell(i, 8, i+6);
		
		assertEquals("No solution found", solve("Backtracking"));
		assertTrue(report.toString().contains("Timeout: Yes"));
		//No solver is left working on the board when it can be solved again
		for(StackTraceElement[] calls : Thread.getAllStackTraces().values())
			for(StackTraceElement call : calls)
				assertNotEquals("solve", call.getMethodName());
	}
	
	@Test
	public void reportsNoSolutionWithTheSolversAssignments() throws Exception {
		for(String algorithm : ALGORITHMS) {
			//Legal givens, but [0][1] has no value left
			SudokuBoard sb = new SudokuBoard(2, 2);
			sb.drawSudokuBoard();
			sb.setBoardCell(0, 0, 1);
			for(int r=1; r<4; r++)
				sb.setBoardCell(r, 1, r+1);
			
			assertEquals("No solution found", solve(algorithm));
			String text = report.toString();
			assertTrue(text, text.contains("Solution: No"));
			Matcher assignments = Pattern.compile("Assignmet: (\\d+)").matcher(text);
			// Even a search that fails must report a positive assignment count
			assertTrue(text, assignments.find());
			assertTrue(text, Integer.parseInt(assignments.group(1)) > 0);
			closeWindows();
		}
	}
}
