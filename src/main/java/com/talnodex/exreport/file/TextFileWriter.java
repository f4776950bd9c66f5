/*
 * Writes a string to fileName plus ".txt" at the root of external storage, replacing any existing
 * file of that name.
 */
package com.talnodex.exreport.file;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class TextFileWriter {
	
	public static void writeTextFile(String fileName, String text){
		FileOutputStream fileOutputStream  = null;
		try {
			fileOutputStream = new FileOutputStream(Environment.getExternalStorageDirectory() + File.separator + fileName + ".txt");
			// getBytes uses the platform default charset. Any exception is printed and swallowed,
			// so callers get no failure signal.
			fileOutputStream.write(text.getBytes());
			fileOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
