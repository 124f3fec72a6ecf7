import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;

/**
*
* Zip class is simple really all it does is take the files name and puts the name.dee
* in the directory that the user wants
*
*/
class DeeZip{
  private DeeD2Path d2path;
	private String pathFrom;
	public static int ok = 1;// set to 0 when something went wrong

	/*
	* Zips the character's files into pathTo if the character exists and a path was given
	*/
	public DeeZip(String character, String pathTo)throws Exception{
		ok = 1;// each save starts from success
		d2path = new DeeD2Path();
	pathFrom = d2path.getPath();
		// A character counts as existing only if name.d2s is in the save folder; the target path
		// is checked after that.
		if(checkFile(pathFrom,character)){
			if(pathTo.length() == 0){
				JOptionPane.showMessageDialog(null,"Enter a Path!","ERROR",JOptionPane.ERROR_MESSAGE);
			ok = 0;
			}
			else
				zipFile(character,pathTo,pathFrom);
	  }
		else{
			JOptionPane.showMessageDialog(null,"No such character!","ERROR",JOptionPane.ERROR_MESSAGE);
			ok = 0;
		}
	}

	/*
	* Writes pathTo/character.dee containing the character's files from pathFrom
	*/
	private void zipFile(String character, String pathTo, String pathFrom)throws Exception{
		try{
  		        // The archive is named character.dee, so DeeUnZip can find it later from the same
  		        // name.
  		        ZipOutputStream out = new ZipOutputStream(
                new FileOutputStream(new File(pathTo, character+".dee")));

			File file = new File(pathFrom);
			String[] filesD2 = file.list();//gets the files in the save folder
			for(int i = 0; i < filesD2.length; i ++){
        //puts all .xxx for that character in the ziped file exclude .dee files
  			if(filesD2[i].startsWith(character+".") && !filesD2[i].equals(character+".dee")){ //looks for the name of chracter then starts loading chracters if there
  				FileInputStream in = new FileInputStream(new File(pathFrom,filesD2[i]));
				byte[] buffer = new byte[in.available()];
				in.read(buffer);
				in.close();
  			// Entries keep bare file names with no folders, so unzipping drops them straight into
  			// the save folder.
  			out.putNextEntry( new ZipEntry(filesD2[i]));
  			out.write(buffer);
  			out.closeEntry();
  			}
			}
			out.close();
		}
  catch(ZipException ioEx){
			JOptionPane.showMessageDialog(null,"No such character!","ERROR",JOptionPane.ERROR_MESSAGE);
			ok = 0;
		}
	}

	/*
	* Checks that the character's .d2s save exists
	*/
	private boolean checkFile(String directory, String character){
		File file = new File(directory, character+".d2s");
		return file.exists();
	}
}
