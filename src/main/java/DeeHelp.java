/*
 * Shows fixed help texts for the main window's Help items. Each get method rebuilds the shared
 * output string from empty, appending its lines in order, and then passes it to show. show puts
 * the text into a new read-only, scrolled text area inside a modal message dialog.
 */
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DeeHelp extends JFrame{

    JScrollPane scroll;
    JTextArea outputArea;
    /**
     * Holds only the most recent help text; each get method overwrites it before showing.
     */
    String output;

    // -------------------------------------------------------------------------
    public DeeHelp(){
	scroll = new JScrollPane();
	// show replaces both of these with new components on every call, so the ones made here are
	// never displayed.
	outputArea = new JTextArea(50, 50);
    }

    // -------------------------------------------------------------------------
    public void getD2Path(){
	// Cleared first so that text from an earlier call does not carry over.
	output = "";

	output += "FAQ: Dee Backup Tool doesn't start?\n\n";
	output += "You probably forgot to download the JRE 1.3\n";
	output += "Get it here: http://java.sun.com/j2se/1.3/jre\n";
	output += "Click on Windows O/S and agree to all terms\n";
	output += "Then download and install.\n\n\n";
	output += "FAQ: Dee Backup Tool doesn't start and it's\n";
	output += "given me a MISSING OR CORRUPT PATH.CFG FILE?\n\n";
	output += "You probably deleted the path.cfg file by mistake.\n";
	output += "Now you must create a path file.\n";
	output += "Open NOTEPAD and write your Diablo2 path.\n";
	output += "EXEMPLE: C:/Program Files\n";
	output += "Don't write Diablo 2 at the end.\n";
	output += "And don't end your path with a /\n";
	output += "Then save as: \"path.cfg\"\n";

	// Returns only after the user closes the dialog, because show's dialog is modal.
	show(output);
    }

    // -------------------------------------------------------------------------
    public void getSaveRestore(){
	output = "";

	output += "FAQ: When saving or Restoring a character\n";
	output += "Dee Backup Tool give me NO SUCH CHARACTER error!\n\n";
	output += "Now this can be cause by two things.\n\n";
	output += "One: You didn't type your character name correctly.\n";
	output += "Be careful Dee Backup Tool is case sensitive\n";
	output += "Hint: When creating a new character\n";
	output += "always type his name in lower case.\n\n";
	output += "Second: Your file path.cfg is corrupt or you didn't\n";
	output += "installed Diablo2 in the default path.\n";
	output += "Now you gotta rewrite your D2 path, go under Configuration.\n";

	show(output);
    }

    // -------------------------------------------------------------------------
    public void getHost(){
	output = "";

	output += "FAQ: When i close the character server. I can't open it up again?\n\n";
	output += "Yes it's normal, you have one server per runtime.\n";
	output += "The server is looping.\n";
	output += "Meaning a friend can connect by using the join option under Exchange.\n";
	output += "Then disconnect and reconnect to your server.\n";

	show(output);
    }

    // -------------------------------------------------------------------------
    public void getKool(){
	output = "";

	output += "FAQ: What Kool things i can do with Dee Backup Tool?\n\n";
	output += "You can gamble and restore, if you had a cheap deal.\n\n";
	output += "You can fight a big boss and restore if you die.\n\n";
	output += "You can duplicate items. HOW?\n";
	output += "- Have a friend host a game and connect on it.\n";
	output += "- Then throw all your equipement near the stash.\n";
	output += "- Disconnect from the game.\n";
	output += "- Restore.\n";
	output += "- Reconnect onto your friend's game\n";
	output += "- Get all your stuff back\n";
	output += "Voila!! You've doubled all your items.\n";

	show(output);
    }

    // -------------------------------------------------------------------------
    private void show(String text){
	// A fresh 20 by 75 area is made on each call, so no earlier text or scroll position remains.
	outputArea = new JTextArea(20, 75);
	outputArea.setEditable(false);
	scroll = new JScrollPane(outputArea);

	outputArea.setText(text);

	// Passing the scroll pane as the message puts the whole text area into the dialog, with a
	// scroll bar when the text is long; null centres the dialog on screen.
	JOptionPane.showMessageDialog(
				      null,
				      scroll,
				      "Dee Help Display",
				      JOptionPane.INFORMATION_MESSAGE
				      );
    }

}// end DeeHelp
