import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.swing.JOptionPane;

/**
*
* Unzip class is simple really all it does is put the file.dee in the D2 saves folder
*
*/
class DeeUnZip{
	public static int ok = 1;// set to 0 when something went wrong
	private String pathTo;
	private DeeD2Path d2path;

	/*
	* Uses directory and name input to unZip file
	*/
	public DeeUnZip(String directory, String name)throws Exception{
		ok = 1;// each restore starts from success
		d2path = new DeeD2Path();
		pathTo = d2path.getPath();
		if(checkFile(directory,name))
			unZipFile(directory, name, pathTo);
		else{
			JOptionPane.showMessageDialog(null,"ERROR!!!\nWrong Directory or Wrong name.!!","ERROR",JOptionPane.ERROR_MESSAGE);
			ok = 0;
		}
	}
	public DeeUnZip(File zipFile)throws Exception{
		ok = 1;// each restore starts from success
		unZipFile(zipFile);
	}

	/*
	* Unzips from/name.dee into pathTo
	*/
	private void unZipFile(String from, String name, String pathTo)throws Exception{
		try{
	        ZipFile fileObj = new ZipFile(new File(from, name+".dee"));
			byte[] buffer = new byte[16384];
			Enumeration entries = fileObj.entries();
			while (entries.hasMoreElements()) {
				ZipEntry sourceFile = (ZipEntry)entries.nextElement();
				String entryName = sourceFile.getName();
				File target = entryFile(pathTo, entryName);
				InputStream in = fileObj.getInputStream(sourceFile);
				FileOutputStream out = new FileOutputStream(target);
				int len = 0;
	        	// A read may fill only part of the buffer, so only len bytes are written on each
	        	// pass; -1 marks the end of the entry.
	        	while ((len = in.read(buffer)) != -1)
	            	out.write(buffer, 0, len);
				in.close();
				out.close();
			}
			fileObj.close();
		}//if cant get into the file a ZipException occurs
		catch(ZipException ioEx){
			JOptionPane.showMessageDialog(null,"Not working","ERROR",JOptionPane.ERROR_MESSAGE);
			ok = 0;
		}
	}

	/*
	* Resolves an entry name inside the base folder
	*/
	private File entryFile(String base, String entryName)throws Exception{
		// Both paths are made canonical so that "..", "." and links are resolved before comparing.
		// For example, with base saves, the entry ../x.d2s resolves beside saves rather than under
		// it, and is rejected.
		File dir = new File(base, ".").getCanonicalFile();
		File target = new File(base, entryName).getCanonicalFile();
		// An entry that resolves to the folder itself is refused as well.
		if(!target.toPath().startsWith(dir.toPath()) || target.equals(dir))
			throw new ZipException("Invalid entry: " + entryName);
		return target;
	}

	/*
	* Overload that unzips the given file into the default D2 save path
	*/
	private void unZipFile(File zipFile)throws Exception{
		d2path = new DeeD2Path();
		pathTo = d2path.getPath();
		try{
	        ZipFile fileObj = new ZipFile(zipFile);
			byte[] buffer = new byte[16384];
			Enumeration entries = fileObj.entries();
			while (entries.hasMoreElements()) {
				ZipEntry sourceFile = (ZipEntry)entries.nextElement();
				String entryName = sourceFile.getName();
				File target = entryFile(pathTo, entryName);
				InputStream in = fileObj.getInputStream(sourceFile);
				FileOutputStream out = new FileOutputStream(target);
				int len = 0;
	        	while ((len = in.read(buffer)) != -1)
	            	out.write(buffer, 0, len);
				in.close();
				out.close();
			}
			fileObj.close();
		}//if cant get into the file a ZipException occurs
		catch(ZipException ioEx){
			JOptionPane.showMessageDialog(null,"Not working","ERROR",JOptionPane.ERROR_MESSAGE);
			ok = 0;
		}
	}

	/*
	* Checks that directory/name.dee exists
	*/
	private boolean checkFile(String directory, String name){
		// The name is given without its extension; ".dee" is appended here and in unZipFile.
		File file = new File(directory, name+".dee");
		return file.exists();
	}
}
