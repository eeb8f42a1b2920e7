import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class Main {
	private static JTextField txt1;
	private static JTextField txt2;
	private static JTextField txt3;
	private static JTextField txt4;
	private static JFrame mainFrame;


	public static void main(String[] args) {
			//Create app's main window
			mainFrame = new JFrame();
			mainFrame.setSize(260, 280);
			mainFrame.getContentPane().setLayout(null);
			//We use null to have a selfmade panel.
			mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			
			//Button for creating the Sudoku Board
			JButton btn1 = new JButton("Create Sudoku Board");
			//A listener is attached to the button in order to create the board when pressed.
			btn1.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					//Get the vars
					int n = Integer.parseInt(txt4.getText());
					int p = Integer.parseInt(txt1.getText());
					int q = Integer.parseInt(txt2.getText());
					int m = Integer.parseInt(txt3.getText());
					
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
			btn1.setBounds(43, 194, 174, 29);
			mainFrame.getContentPane().add(btn1);
			
			//Creation of text boxes to enter our values.
			txt1 = new JTextField();
			txt1.setBounds(152, 58, 50, 28);
			txt1.setVisible(true);
			mainFrame.getContentPane().add(txt1);
			txt1.setColumns(3);

			txt2 = new JTextField();
			txt2.setBounds(152, 98, 50, 28);
			mainFrame.getContentPane().add(txt2);
			txt2.setColumns(3);

			txt3 = new JTextField();
			txt3.setBounds(152, 140, 50, 28);
			txt3.setVisible(true);
			mainFrame.getContentPane().add(txt3);
			txt3.setColumns(3);
			
			//Labels to identify every box.
			JLabel lbl1 = new JLabel("Rows (P)");
			lbl1.setBounds(61, 62, 61, 16);
			mainFrame.getContentPane().add(lbl1);
			
			JLabel lbl3 = new JLabel("M");
			lbl3.setBounds(61, 146, 61, 16);
			mainFrame.getContentPane().add(lbl3);

			JLabel lbl2 = new JLabel("Columns (Q)");
			lbl2.setBounds(61, 104, 79, 16);
			mainFrame.getContentPane().add(lbl2);
			
			JLabel lblN = new JLabel("N");
			lblN.setBounds(61, 24, 61, 16);
			mainFrame.getContentPane().add(lblN);
			
			txt4 = new JTextField();
			txt4.setBounds(154, 18, 48, 28);
			mainFrame.getContentPane().add(txt4);
			txt4.setColumns(10);
			mainFrame.setVisible(true);
	}
}
