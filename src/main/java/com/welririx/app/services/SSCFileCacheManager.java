package com.welririx.app.services;

import android.content.Context;
import android.os.Environment;

import com.welririx.app.engine.SSCEngine;
import com.welririx.app.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;

// classe utilizzata per gestire la cache dei contenuti
public class SSCFileCacheManager {
	
	private String folderToSave = "/sdcard";
	private SSCInternetManager internetMan = null;
	
	
	private HashMap<String, String> cacheFiles = null;
	
	/**
	 * SSCEngine must already hold a context, because the folder is created here during
	 * construction.
	 */
	public SSCFileCacheManager() { 
		internetMan = SSCEngine.getInternetManager();
		cacheFiles = new HashMap<String, String>();
		
		// inizializzo la cartella dove salvare il contenuto scaricato da altronde
		createFolders();
	}
	
	/**
	 * Metodo utilizzato per recuperare la sottocartella dell'applicazione
	 * nella SD CARD tramite un metodo della classe Environment (che ci dice dove si trova
	 * la cartella della SD CARD)
	 * @return Path della sottocartella all'interno della cartella della SD CARD
	 */
	public String getSaveFolder() {
		// recupero la cartella della sd card tramite il metodo della classe Environment
		File rootSDCard = Environment.getExternalStorageDirectory();
		
		// The external storage root plus the package name is the folder path; createFolders and
		// saveToExtStorage build the same path and must stay in step.
		File folderSaveFile = new File(rootSDCard, SSCEngine.getContext().getPackageName());
		return folderSaveFile.getAbsolutePath();
	}
	
	/**
	 * Metodo utilizzato per creare la cartella per contentere i file scaricati
	 */
	private void createFolders() {
		File rootSDCard = Environment.getExternalStorageDirectory();
		
		File folderSaveFile = new File(rootSDCard, SSCEngine.getContext().getPackageName());
		
		if(!folderSaveFile.exists()) {
			// mkdir creates only the last path level, so the external storage root must already
			// exist.
			folderSaveFile.mkdir();
		}
	}
	
	public void saveFile(String path, byte[] content) {
		// The file goes to app-private internal storage, not the SD folder. The name comes from
		// the URL, so two URLs ending in the same file name share one file.
		String fileName = Utils.getFileNameFromUrl(path);
		
		
		try (FileOutputStream fOut = SSCEngine.getContext().openFileOutput(fileName, Context.MODE_PRIVATE)) {
			fOut.write(content);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when the file is missing or cannot be read.
	 */
	public byte[] getFile(String path) {
		String fileName = Utils.getFileNameFromUrl(path);
		
		
		try (FileInputStream fin = SSCEngine.getContext().openFileInput(fileName)) {
			byte[] file = new byte[fin.available()];
			fin.read(file);
			return file;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

   public String saveToExtStorage(String address) {
	   InputStream input = null;
	   OutputStream output = null;
	   try {
	        URL url = new URL(address);

	        input = url.openStream();
	       

	      
	        // The file name is the text after the last '/', e.g. ".../img/p10.jpg" gives
	        // "p10.jpg". An existing file with that name is overwritten.
	        String filename = address.substring(address.lastIndexOf("/")+1);
	        
	        // recupero la cartella della sd card tramite il metodo della classe Environment
			File rootSDCard = Environment.getExternalStorageDirectory();
			
			File folderSaveFile = new File(rootSDCard, SSCEngine.getContext().getPackageName());
			           
	       output = new FileOutputStream (folderSaveFile+"/"+filename );
	       byte data[] = new byte[1024];
	       int count;
	       while ((count = input.read(data, 0, data.length)) >= 0) {
	          output.write(data, 0, count);
	       }
	       return folderSaveFile+"/"+filename;
	       
	        } catch (Exception e) {
	            
	            // Any failure, from a bad URL to a write error, yields null.
	            return null;

	        } finally {
	            IOUtils.closeQuietly(output);
	            IOUtils.closeQuietly(input);
	        }
	   
   }   
}
