/*
 * Restores a saved character through DeeUnZip. The window is a three-row grid: a source choice of
 * C:/, A:/ or Other, a name field, and RESTORE and EXIT buttons. For a drive, RESTORE passes that
 * root and the typed name to DeeUnZip. For Other, a file chooser filtered by DeeFilter picks a
 * file, which is passed instead, and the typed name is discarded. Success is read afterwards from
 * the static DeeUnZip.ok, and DeeD2BackUp.calledRestore is 1 while the window is open and 0 after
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
import java.io.File;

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

public class DeeRestoreMenu extends JFrame
{     
    private Container content;
    private JPanel choicePanel,buttonPanel,labelPanel,topPanel;
    private ButtonGroup choiceGroup;
    private JRadioButton aBox,cBox,otherBox;
    private JTextField inputCharacter;
    private JLabel saveOn,saveCharacter,saveWarning;
    private JButton but1,but2;
    private JFileChooser deeChooser;
    
  public DeeRestoreMenu()
  {
    super( "Dee Restore" );
    DeeD2BackUp.calledRestore = 1;
    
    content = getContentPane();
    
    content.setLayout( new GridLayout(3,1) );
    
    setLocation( 125,150 );
   
    DeeRestore();
    
    addWindowListener(

        new WindowAdapter()
                   {
                    public void windowClosing (WindowEvent e)
                    {
                     DeeD2BackUp.calledRestore = 0;
                    }
                   }
             );
   
    setSize( 250,250 );
    setVisible( true );
 }

 /**
  * Adds the grid rows in order, so the order of the content.add calls decides which row each panel
  * fills.
  */
 private void DeeRestore()
 {
     choicePanel = new JPanel();  
     labelPanel = new JPanel();
     topPanel = new JPanel();
     
     topPanel.setLayout( new GridLayout(2,1) );
     
     
     choiceGroup = new ButtonGroup(); // group together the check box's
     
     saveOn = new JLabel( "Restore from: ",SwingConstants.CENTER );
     
     topPanel.add( saveOn );
     
     cBox = new JRadioButton("C:/",true); // ("button_name: ",default selection)
     choiceGroup.add( cBox );
     choicePanel.add( cBox );
     
     aBox = new JRadioButton("A:/",false);
     choiceGroup.add( aBox );
     choicePanel.add( aBox );
  
     otherBox = new JRadioButton( "Other:",false );
     choiceGroup.add( otherBox );
     choicePanel.add( otherBox );
     
     topPanel.add( choicePanel );
     content.add(topPanel);
     
     saveCharacter = new JLabel("Type your character name: ",SwingConstants.CENTER);
     labelPanel.add( saveCharacter,BorderLayout.NORTH );
     
     saveWarning = new JLabel("Be careful the Software is case sensitive!",SwingConstants.CENTER);
     labelPanel.add( saveWarning,BorderLayout.CENTER );
     
     inputCharacter = new JTextField(20); // text field that will help a users input their character name
     labelPanel.add( inputCharacter,BorderLayout.SOUTH );
   
     content.add( labelPanel );
 
     // The relative icon paths are resolved against the working directory.
     ImageIcon restore = new ImageIcon("restore.gif");  
     ImageIcon exit = new ImageIcon("exit.gif");
     
     buttonPanel = new JPanel(); 
     
     but1 = new JButton("RESTORE",restore);
       but1.addActionListener(
      
          new ActionListener()
          {
            public void actionPerformed(ActionEvent e)
            {
             restoreFile( inputCharacter.getText() );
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
             DeeD2BackUp.calledRestore = 0;
          }  
          }
      );
    
    buttonPanel.add(but2);
    
    content.add(buttonPanel);
}

  /**
   * The ButtonGroup keeps one button selected and C:/ starts selected, so exactly one of the three
   * blocks runs. Any exception, including one thrown by DeeUnZip, reaches the single catch, which
   * clears the field, restores the cursor and shows the directory error.
   */
  private void restoreFile(String inputC)
  {
  try
   {
     if( aBox.isSelected() )
     {
        String path="A:/";
          	  // The wait cursor covers the DeeUnZip call, which runs on the Swing event thread, so
          	  // the window cannot repaint until it returns.
          	  setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
          	  new DeeUnZip(path,inputC);
          inputCharacter.setText("");
          setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // The outcome is the static DeeUnZip.ok read after construction. Any value other than 1
        // shows no message here.
        if ( DeeUnZip.ok == 1 )
		   {
		 JOptionPane.showMessageDialog(null,new StringBuffer().append(inputC).append(" has been successfully restored!").toString(),"Successful",JOptionPane.INFORMATION_MESSAGE);
		}	   
      }
      
     // Same steps as the A:/ block, using the C:/ root.
     if( cBox.isSelected() )
     {
        String path="C:/";
          		 setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
          	  new DeeUnZip(path,inputC);
          inputCharacter.setText("");
          setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        if ( DeeUnZip.ok == 1 )
		   {
		 JOptionPane.showMessageDialog(null,new StringBuffer().append(inputC).append(" has been successfully restored!").toString(),"Successful",JOptionPane.INFORMATION_MESSAGE);
		}	 
      }
      
      if ( otherBox.isSelected() )
      {
               // The typed name is cleared before the chooser opens; in this branch the item is
               // named only by the chosen file.
               setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
           inputCharacter.setText("");
           setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
           // file with .dee extension
           DeeFilter deeFilter = new DeeFilter();
           
           deeChooser = new JFileChooser("C:/");
           deeChooser.setDialogTitle("Dee Restore");
           deeChooser.setFileFilter(deeFilter);
           deeChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
           // A cancelled or closed dialog does not return APPROVE_OPTION, and then nothing is
           // restored.
           int result = deeChooser.showOpenDialog(this);
           if ( result == JFileChooser.APPROVE_OPTION)
           {
                 setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            
            File deeFile = deeChooser.getSelectedFile();
            new DeeUnZip(deeFile);
              setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            if ( DeeUnZip.ok == 1 )
		   {
		 // The message strips one trailing ".dee" from the file name: Hero.dee shows as Hero, and
		 // Hero.dee.dee shows as Hero.dee.
		 JOptionPane.showMessageDialog(null,new StringBuffer().append(deeFile.getName().replaceFirst("\\.dee$", "")).append(" has been successfully restored!").toString(),"Successful",JOptionPane.INFORMATION_MESSAGE);
		}	 
         }
        }
   }
   catch ( Exception e )
   {
    inputCharacter.setText("");
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    JOptionPane.showMessageDialog(null,"ERROR!!!\nVerify Directory or Floppy","ERROR",JOptionPane.ERROR_MESSAGE);
  }
 } 
}
