/*
 * Builds the tool's main window: a black frame holding a background image, with a menu bar whose
 * items open the tool's other windows and dialogs. Before building the menus, the constructor
 * reads path.cfg through DeeD2Path, and that read ends the program when the file cannot be read.
 * Each window-opening item checks a public static int flag and opens its window only while the
 * flag is 0, which refuses a second copy of an open window. Other classes reset these flags to 0,
 * as DeeClient and DeeD2Path do. All help items share one DeeHelp instance.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class DeeD2BackUp extends JFrame {
    private Container c;

    private DeeBackground bg;

    private JMenuBar deeBar;

    private JMenu fileMenu;
    private JMenu backupMenu;
    private JMenu scanMenu;
    private JMenu exchangeMenu;
    private JMenu configMenu;
    private JMenu helpMenu;

    private JMenuItem autorItem;
    private JMenuItem exitItem;
    private JMenuItem saveItem;
    private JMenuItem restoreItem;
    private JMenuItem scanItem;
    private JMenuItem hostItem;
    private JMenuItem joinItem;
    private JMenuItem pathItem;
    private JMenuItem d2PathItem;
    private JMenuItem srItem;
    private JMenuItem hItem;
    private JMenuItem koolItem;

    private DeeLandF deeView;

    private DeeD2Path d2Path = new DeeD2Path();

    private DeeHelp help;

    /**
     * A value of 0 means the matching window may be opened. This class only reads these flags and
     * never sets them.
     */
    public static int calledLogo = 0;
    public static int calledSave = 0;
    public static int calledRestore = 0;
    public static int calledScan = 0;
    public static int calledDeeHost = 0;
    public static int calledDeeClient = 0;
    public static int calledDeePath = 0;


    // ---------------------------------------------------------------------------------------------
    public DeeD2BackUp(){
	super("Dee Diablo2 Backup Tool");
	// If path.cfg is missing or unreadable, getPath shows an error and calls System.exit(1), so no
	// window appears.
	d2Path.getPath();

	DeeMenu();

	setLocation(80, 75);
    }// Constructor

    // ---------------------------------------------------------------------------------------------
    private void DeeMenu(){

	c = getContentPane();
	c.setBackground(Color.black);

	menuBar();

	bg = new DeeBackground();
	JLabel l = new JLabel(bg.getBG());
	c.add(l);

	setSize(640, 500);
	// Shown after the menu and content are in place. The constructor then moves the frame to (80,
	// 75).
	setVisible(true);
    }

    // ---------------------------------------------------------------------------------------------
    public void menuBar(){

	deeBar = new JMenuBar();
	setJMenuBar(deeBar);

	deeView = new DeeLandF(2);
	// One DeeHelp is reused by all four help items; each call builds its own dialog.
	help = new DeeHelp();
	//
	// Menu FILE
	//
	fileMenu = new JMenu("File");
	fileMenu.setMnemonic('F');

	// Autor
	autorItem = new JMenuItem("Autor");
	autorItem.setMnemonic('A');
	autorItem.addActionListener(		new ActionListener(){
		public void actionPerformed(ActionEvent e){
		    if(calledLogo == 0)
			{
			    new DeeLogo();
			}
		}
	    });
	fileMenu.add(autorItem);

	// Exit
	exitItem = new JMenuItem("Exit");
	exitItem.setMnemonic('x');
	exitItem.addActionListener(		new ActionListener(){
		public void actionPerformed(ActionEvent e){
		    // Ends the JVM at once, which also stops any exchange thread still running.
		    System.exit(0);
		}
	    });
	fileMenu.add(exitItem);

	deeBar.add(fileMenu);

	//
	// Menu BACKUP
	//
	backupMenu = new JMenu("Backup");
	backupMenu.setMnemonic('B');

	saveItem = new JMenuItem("Save");
	saveItem.setMnemonic('S');
	saveItem.addActionListener(		new ActionListener(){
		public void actionPerformed(ActionEvent e){
		    if(calledSave == 0)
			{
			    new DeeSaveMenu();
			}
		}
	    });
	backupMenu.add(saveItem);

	restoreItem = new JMenuItem("Restore");
	restoreItem.setMnemonic('R');
	restoreItem.addActionListener(
				      new ActionListener(){
					  public void actionPerformed(ActionEvent e){
					      if(calledRestore == 0)
						  {
						      new DeeRestoreMenu();
						  }
					  }
				      }
				      );
	backupMenu.add(restoreItem);
	deeBar.add(backupMenu);

	//
	// Menu SCAN
	//
	scanMenu = new JMenu("Scan");
	scanMenu.setMnemonic('S');

	scanItem = new JMenuItem("Scanning");
	scanItem.setMnemonic('c');
	scanItem.addActionListener(		new ActionListener(){
		public void actionPerformed(ActionEvent e){
		    if(calledScan == 0)
			{
			    new DeeScan();
			}
		}
	    });
	scanMenu.add(scanItem);
	deeBar.add(scanMenu);

	//
	// Menu EXCHANGE
	//
	exchangeMenu = new JMenu("Exchange");
	exchangeMenu.setMnemonic('E');

	hostItem = new JMenuItem("Host");
	hostItem.setMnemonic('H');
	hostItem.addActionListener(
				   new ActionListener(){
				       public void actionPerformed(ActionEvent e){
					   if(calledDeeHost == 0)
					       {
						   new DeeHost();
					       }
				       }
				   }
				   );
	exchangeMenu.add(hostItem);

	joinItem = new JMenuItem("Join");
	joinItem.setMnemonic('J');
	joinItem.addActionListener(
				   new ActionListener(){
				       public void actionPerformed(ActionEvent e){
					   // Join opens DeeIP, but the guard is calledDeeClient, the flag that
					   // DeeClient's Exit and window close reset.
					   if(calledDeeClient == 0)
					       {
						   new DeeIP();
					       }
				       }
				   }
				   );
	exchangeMenu.add(joinItem);
	deeBar.add(exchangeMenu);

	//
	// Menu CONFIGURATION
	//
	configMenu = new JMenu("Configuration");
	configMenu.setMnemonic('C');

	pathItem = new JMenuItem("Path");
	pathItem.setMnemonic('P');
	pathItem.addActionListener(		new ActionListener(){
		public void actionPerformed(ActionEvent e){
		    if(calledDeePath == 0)
			{
			    // A fresh DeeD2Path writes path.cfg. setPath sets calledDeePath to 1 while its
			    // dialog is up and back to 0 afterwards, whether cancelled or written. The d2Path
			    // field keeps the value read at startup.
			    new DeeD2Path().setPath();
			}
		}
	    });

	configMenu.add(pathItem);
	deeBar.add(configMenu);

	//
	// Menu HELP
	//
	helpMenu = new JMenu("Help");
	helpMenu.setMnemonic('H');

	d2PathItem = new JMenuItem("Diablo2 Path");
	d2PathItem.setMnemonic('p');
	d2PathItem.addActionListener(		new ActionListener(){
		public void actionPerformed(ActionEvent e){
		    help.getD2Path();
		}
	    });
	helpMenu.add(d2PathItem);

	srItem = new JMenuItem("Save and Restore");
	srItem.setMnemonic('a');
	srItem.addActionListener(		new ActionListener(){
		public void actionPerformed(ActionEvent e){
		    help.getSaveRestore();
		}
	    });
	helpMenu.add(srItem);

	hItem = new JMenuItem("Host Problem");
	hItem.setMnemonic('o');
	hItem.addActionListener(		new ActionListener(){
		public void actionPerformed(ActionEvent e){
		    help.getHost();
		}
	    });
	helpMenu.add(hItem);

	koolItem = new JMenuItem("Kool Things");
	koolItem.setMnemonic('o');
	koolItem.addActionListener( new ActionListener(){
		public void actionPerformed(ActionEvent e){
		    help.getKool();
		}
	    });
	helpMenu.add(koolItem);

	deeBar.add(helpMenu);
    }// end Menu

    // ---------------------------------------------------------------------------------------------
    public static void main(String[] args){
	DeeD2BackUp deeGUI = new DeeD2BackUp();
	// Closing the main window exits the program; without this listener the frame would only hide,
	// JFrame's default.
	deeGUI.addWindowListener(
				 new WindowAdapter(){
				     public void windowClosing(WindowEvent e){
					 System.exit(0);
				     }
				 }
				 );
    }
}
