import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JOptionPane;

//******************************************************************
public class DeeD2Path{

    /**
     * Full save directory, always ending in "/Diablo II/save" after setPath.
     */
    private String pathDir;

    // -----------------------------------------------------------------
    public DeeD2Path(){
	pathDir = "";
    }

    // -----------------------------------------------------------------
    public void setPath(){
	// Stays 1 while the dialog is open, so the Path item cannot open a second one. It is reset
	// once the dialog is done with, whether path.cfg is written or not.
	DeeD2BackUp.calledDeePath = 1;

	pathDir = JOptionPane.showInputDialog(
					      null,
					      "Enter the new path for Diablo2.\nExemple: D:/games",
					      "Path Directory\nP.S. Do NOT include Diablo II in directory",
					      JOptionPane.QUESTION_MESSAGE
					      );

	if(pathDir == null){ // the dialog was cancelled: path.cfg keeps its path
	    DeeD2BackUp.calledDeePath = 0;
	    return;
	}

	// For example, "D:/games" becomes "D:/games/Diablo II/save", so the entered path must not
	// already include Diablo II.
	pathDir = pathDir + "/Diablo II/save";

	try{
	    // path.cfg lives in the working directory, where getPath reads it back.
	    FileWriter fileOutput = new FileWriter(new File("./", "path.cfg"));
	    fileOutput.write(pathDir);
	    fileOutput.flush();
	    fileOutput.close();

	}catch(FileNotFoundException fe){
	    JOptionPane.showMessageDialog(null, "Can't write path.cfg in your DeeD2BackUp Directory", "ERROR", JOptionPane.ERROR_MESSAGE);
	}catch(IOException ioe){
	    JOptionPane.showMessageDialog(null, "Can't write path.cfg in your DeeD2BackUp Directory", "ERROR", JOptionPane.ERROR_MESSAGE);
	}
	DeeD2BackUp.calledDeePath = 0;

    }// end setPath

    // -----------------------------------------------------------------
    public String getPath(){

	try
	    {
		BufferedReader fileInput = new BufferedReader
		    (
		     new InputStreamReader(
					   new FileInputStream(
							       new File("./", "path.cfg"))));

		// On an empty file readLine returns null, and new String(null) throws a
		// NullPointerException, caught below.
		pathDir = new String(fileInput.readLine());
		fileInput.close();

	    }catch(IOException e) // if path.cfg is corrupt or missing
		{
		    JOptionPane.showMessageDialog(
						  null,
						  "Missing or Corrupt path.cfg file in your DeeD2BackUp Directory",
						  "ERROR",
						  JOptionPane.ERROR_MESSAGE
						  );
		    // Exit code 1: the tool cannot run without a save path.
		    System.exit(1);
		}catch(Exception e){ // empty file - keeps the previous path

		}

	return pathDir;
    }// end getPath
}// end DeeD2Path
