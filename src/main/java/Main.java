import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class Main {
	private static JTextField txtP;
	private static JTextField txtQ;
	private static JTextField txtM;
	private static JTextField txtN;
	private static JFrame mainFrame;


	public static void main(String[] args) {
			//Create app's main window
			mainFrame = new JFrame();
			mainFrame.setSize(260, 280);
			// With no layout manager, every component is placed by its setBounds rectangle.
			mainFrame.getContentPane().setLayout(null);
			//We use null to have a selfmade panel.
			mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			
			//Button for creating the Sudoku Board
			JButton btnCreate = new JButton("Create Sudoku Board");
			//A listener is attached to the button in order to create the board when pressed.
			btnCreate.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					//Get the vars
					int n = Integer.parseInt(txtN.getText());
					// These parseInt calls throw NumberFormatException on empty or non-numeric
					// text, so the listener stops and no board is made.
					int p = Integer.parseInt(txtP.getText());
					int q = Integer.parseInt(txtQ.getText());
					int m = Integer.parseInt(txtM.getText());
					
					// N must equal p*q and M cannot exceed the (p*q)^2 cells; p=2, q=3 needs N=6
					// and allows M up to 36. The board is drawn before it is filled because
					// generateBoard writes into the text fields drawSudokuBoard creates.
					if(n == p*q && m <= p*q*(p*q)) {
						//If input is valid, Sudoku Board p x q is created.
						SudokuBoard sb = new SudokuBoard(p, q);
						//Draws Sudoku board.
						sb.drawSudokuBoard();
						//Generates Sudoku Board with m=M random cells. 
						sb.generateBoard(m);
					} 
					else if (n != p*q)
						JOptionPane.showMessageDialog(mainFrame, "N is not p*q", "Error", JOptionPane.ERROR_MESSAGE);
					else if (m > p*q*(p*q))
						JOptionPane.showMessageDialog(mainFrame, "M can't be (p*q)^2", "Error", JOptionPane.ERROR_MESSAGE);
				}
			});
			btnCreate.setBounds(43, 194, 174, 29);
			mainFrame.getContentPane().add(btnCreate);
			
			//Creation of text boxes to enter our values.
			txtP = new JTextField();
			txtP.setBounds(152, 58, 50, 28);
			txtP.setVisible(true);
			mainFrame.getContentPane().add(txtP);
			txtP.setColumns(3);

			txtQ = new JTextField();
			txtQ.setBounds(152, 98, 50, 28);
			mainFrame.getContentPane().add(txtQ);
			txtQ.setColumns(3);

			txtM = new JTextField();
			txtM.setBounds(152, 140, 50, 28);
			txtM.setVisible(true);
			mainFrame.getContentPane().add(txtM);
			txtM.setColumns(3);
			
			//Labels to identify every box.
			JLabel lblP = new JLabel("Rows (P)");
			lblP.setBounds(61, 62, 61, 16);
			mainFrame.getContentPane().add(lblP);
			
			JLabel lblM = new JLabel("M");
			lblM.setBounds(61, 146, 61, 16);
			mainFrame.getContentPane().add(lblM);

			JLabel lblQ = new JLabel("Columns (Q)");
			lblQ.setBounds(61, 104, 79, 16);
			mainFrame.getContentPane().add(lblQ);
			
			JLabel lblN = new JLabel("N");
			lblN.setBounds(61, 24, 61, 16);
			mainFrame.getContentPane().add(lblN);
			
			txtN = new JTextField();
			txtN.setBounds(154, 18, 48, 28);
			mainFrame.getContentPane().add(txtN);
			txtN.setColumns(10);
			// Shown only after all fields and labels are added.
			mainFrame.setVisible(true);
	}
}
