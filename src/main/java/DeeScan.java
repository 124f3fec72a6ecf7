/*
 * Shows a small window listing the names in the C: drive root that end in ".dee". The constructor
 * sets the shared DeeD2BackUp.calledScan flag to 1, and closing the window or pressing EXIT sets
 * it back to 0. The list must be filled by scanForMeBaby before scanMenu runs, since scanMenu
 * wraps that text area in a scroll pane. RESCAN throws this window away and builds a new one,
 * which repeats the scan.
 */
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
*
* Scan class, looks for the .dee files in the root directory
*
*/
public class DeeScan extends JFrame{
	private Container contentPane;
	private JPanel buttonPanel;
	private File file;
	private String[] files;
    private JTextArea scanArea;
    private JScrollPane savedCharacter;
    private JButton but1;
    private JButton but2;
    private JLabel topLabel;

	public DeeScan(){
		super("Dee Scan");
		DeeD2BackUp.calledScan = 1;
		contentPane = getContentPane();
		// Three rows, filled in order by scanMenu: the label, the scrolled list and the button
		// panel.
		contentPane.setLayout(new GridLayout(3,1));
		scanForMeBaby();
		scanMenu();
		addWindowListener(new WindowAdapter() {
	    	public void windowClosing(WindowEvent e) {
	    		DeeD2BackUp.calledScan = 0;
    		}
   		});
		setLocation(125,150);
		setSize(275,275);
		setVisible(true);
	}

	/*
	* Builds the label, the result list and the RESCAN/EXIT buttons
	*/
	private void scanMenu(){
		buttonPanel = new JPanel();
		topLabel = new JLabel("Scanning your C: drive for .dee Files",JLabel.CENTER);
		contentPane.add(topLabel);
		contentPane.add(new JScrollPane(scanArea));
		ImageIcon rescan = new ImageIcon("restore.gif");
		ImageIcon exit = new ImageIcon("exit.gif");

		but1 = new JButton("RESCAN",rescan);
		but1.addActionListener(
			new ActionListener() {
               public void actionPerformed(ActionEvent e) {
               	 dispose();
               	 // The new frame sets calledScan back to 1, and dispose does not fire
               	 // windowClosing, so the flag stays raised across a rescan.
               	 new DeeScan();
               }
           }
        );
		buttonPanel.add(but1);

		but2 = new JButton("EXIT",exit);
		but2.addActionListener(
			new ActionListener() {
               public void actionPerformed(ActionEvent e) {
               	 dispose();
               	 // EXIT clears the flag itself, because dispose does not trigger windowClosing.
               	 DeeD2BackUp.calledScan = 0;
               }
            }
        );
		buttonPanel.add(but2);
		contentPane.add(buttonPanel);
	}

	/*
	* Looks for files that end with (.dee) in the root directory,
	* it only searches the C drive
	*/
	private void scanForMeBaby(){
		file = new File("C:/");
	    files = file.list();
    	scanArea = new JTextArea(10,30);
		scanArea.setEditable(false);
		// list() returns null when C:/ is missing or unreadable
		if(files == null)
			return;
    	// The suffix test is case-sensitive, so "a.DEE" is skipped, and subfolders are never
    	// searched.
    	for(int i = 0; i < files.length; i ++){
      		if(files[i].endsWith(".dee")){
        		scanArea.setCaretPosition(0);
        		scanArea.append(" " + files[i] + "\n");
      		}
    	}
  	}
}
