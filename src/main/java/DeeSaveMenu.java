/*
 * Saves a character through DeeZip from a three-row grid: a destination choice of C:/, A:/ or
 * Other, a name field, and SAVE and EXIT buttons. A drive choice passes the typed name and that
 * root to DeeZip. Other opens a save chooser and uses only the directory it was showing when
 * approved, together with the typed name. Success is read from the static DeeZip.ok, any exception
 * shows one error dialog, and DeeD2BackUp.calledSave is 1 while the window is open and 0 after
 * EXIT or closing.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class DeeSaveMenu extends JFrame
{
  private Container content;
  private JPanel choicePanel,buttonPanel,labelPanel,topPanel;
  private ButtonGroup choiceGroup;
  private JRadioButton aBox,cBox,otherBox;
  private JTextField inputCharacter;
  private JLabel saveOn,saveCharacter,saveWarning;
  private JButton but1,but2;
  private JFileChooser deeChooser;
  
  public DeeSaveMenu ()
  {
   super( "Dee Save" );
   DeeD2BackUp.calledSave = 1;
   
   content = getContentPane();         

   content.setLayout( new GridLayout(3,1) );
   
   setLocation( 125,150 );
   
   DeeSave();
      
    addWindowListener(

        new WindowAdapter()
                   {
                    public void windowClosing (WindowEvent e)
                    {
                     DeeD2BackUp.calledSave = 0;
                    }
                   }
             );
   
  setSize( 250,250 );
  setVisible( true );
 }
    
    /**
     * Adds the grid rows in order, so the order of the content.add calls decides which row each
     * panel fills.
     */
    private void DeeSave()
    {
      
     choicePanel = new JPanel();  
     labelPanel = new JPanel();
     topPanel = new JPanel();
     
     topPanel.setLayout( new GridLayout(2,1) );
     choiceGroup = new ButtonGroup(); // group together the check box's
     
     
     saveOn = new JLabel( "Save on: ",SwingConstants.CENTER );
     topPanel.add( saveOn );
     
     cBox = new JRadioButton( "C:/",true ); // ("button_name: ",default selection)
     choiceGroup.add( cBox );
     choicePanel.add( cBox );
     
     aBox = new JRadioButton( "A:/",false );
     choiceGroup.add( aBox );
     choicePanel.add( aBox );
     
     otherBox = new JRadioButton("Other:",false);
     choiceGroup.add( otherBox );
     choicePanel.add( otherBox );
  
     topPanel.add( choicePanel );
     content.add( topPanel );
     
     saveCharacter = new JLabel("Type your character name: ",SwingConstants.CENTER);
     labelPanel.add( saveCharacter,BorderLayout.NORTH );
     
     saveWarning = new JLabel("Be careful the Software is case sensitive!",SwingConstants.CENTER);
     labelPanel.add( saveWarning,BorderLayout.CENTER );
     
     inputCharacter = new JTextField(20); // text field that will help a users input their character name
     labelPanel.add( inputCharacter,BorderLayout.SOUTH );

     content.add( labelPanel );
     
     ImageIcon save = new ImageIcon("save.gif");
          
     ImageIcon exit = new ImageIcon("exit.gif");
     
     buttonPanel = new JPanel(); 
   
    but1 = new JButton("SAVE",save);
      
       but1.addActionListener(
      
          new ActionListener()
          {
            public void actionPerformed(ActionEvent e)
            {
             // The raw text, possibly empty, goes straight to saveFile.
             saveFile( inputCharacter.getText() );
          }
          }
      );
    
     buttonPanel.add(but1);
     
	  but2 = new JButton("EXIT",exit);
	  
	   	 but2.addActionListener(
      
          new ActionListener()
          {
            public void actionPerformed(ActionEvent e)
            {
             // EXIT and the close box both reset the flag to 0.
             dispose();
             DeeD2BackUp.calledSave = 0;
          }
          }
      );
    
      buttonPanel.add(but2);
    
    content.add(buttonPanel);
}

/**
 * The ButtonGroup keeps one button selected and C:/ starts selected, so exactly one block runs.
 */
private void saveFile(String inputC)
{
  try
  {
	    if(aBox.isSelected())
	    {
	    // The wait cursor covers the DeeZip call, which runs on the Swing event thread, so the
	    // window cannot repaint until it returns.
	    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	            // DeeZip takes the name first and the directory second, the reverse of DeeUnZip's
	            // order.
	            new DeeZip(inputC,"A:/");
	inputCharacter.setText("");
	setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	// The outcome is the static DeeZip.ok read after construction. Any value other than 1 shows no
	// message here.
	if ( DeeZip.ok == 1 )
	{
		  JOptionPane.showMessageDialog(null,new StringBuffer().append(inputC).append(" has been successfully saved!").toString(),"Successful",JOptionPane.INFORMATION_MESSAGE);		
	}
	}
    // Same steps as the A:/ block, using the C:/ root.
    if(cBox.isSelected())
	  { 
	  	    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            new DeeZip(inputC,"C:/");
	 inputCharacter.setText("");
	  setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	if ( DeeZip.ok == 1 )
	{
		 JOptionPane.showMessageDialog(null,new StringBuffer().append(inputC).append(" has been successfully saved!").toString(),"Successful",JOptionPane.INFORMATION_MESSAGE);		
	}
	}
      // Here the typed name is kept and used; the chooser supplies only a directory.
      if(  otherBox.isSelected()  )
      {
           DeeFilter deeFilter = new DeeFilter();
                 
              deeChooser = new JFileChooser("C:/");
              deeChooser.setDialogTitle("Dee Save Directory");
              deeChooser.setFileFilter(deeFilter);
              deeChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
              // A cancelled or closed dialog does not return APPROVE_OPTION, and then nothing is
              // saved.
              int result = deeChooser.showSaveDialog(this);
 
              if ( result == JFileChooser.APPROVE_OPTION)
              {
              setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // getCurrentDirectory is the folder the chooser was showing when approved. Any file
            // name typed or selected in the dialog is not used.
            String dir = deeChooser.getCurrentDirectory().getPath();
            new DeeZip(inputC,dir);
           inputCharacter.setText("");
         setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          	if ( DeeZip.ok == 1 )
	{
		JOptionPane.showMessageDialog(null,new StringBuffer().append(inputC).append(" has been successfully saved!").toString(),"Successful",JOptionPane.INFORMATION_MESSAGE);		
	}             
      }
     }
  }
    catch( Exception e )
	{
	     // The name field is not cleared on error, so the same name can be retried.
	     setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		 JOptionPane.showMessageDialog(null,"ERROR!!!\nVerify Directory or Floppy","ERROR",JOptionPane.ERROR_MESSAGE);	
	}
}
}
