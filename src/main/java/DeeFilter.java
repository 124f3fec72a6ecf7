import java.io.File;

import javax.swing.filechooser.FileFilter;

//******************************************************************
/**
 * File chooser filter that shows folders and character files (.dee).
 */
public class DeeFilter extends FileFilter{

    // -----------------------------------------------------------------
    public boolean accept(File f){
	return f.isDirectory() || f.getName().endsWith(".dee");
    }

    // -----------------------------------------------------------------
    public String getDescription(){
	return "Dee character files (*.dee)";
    }
}// end DeeFilter
