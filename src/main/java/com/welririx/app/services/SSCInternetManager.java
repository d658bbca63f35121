package com.welririx.app.services;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welririx.app.engine.SSCEngine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SSCInternetManager {
	
	private ConnectivityManager connMan = null;
	
	// costante conteneti la lunghezza del byte array
	private final int BYTE_ARRAY_CAPACITY = 50;
	
	public SSCInternetManager() {
		
		try {
			connMan = (ConnectivityManager) 
					SSCEngine.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		}catch(Exception ex) {
			// If the service cannot be obtained, connMan stays null and checkConnection always
			// reports false.
			SSCEngine.isError = true;
		}
	}

	
	/**
	 * Metodo utilizzato per verificare se il device e' connesso a internet
	 * @return TRUE se il device puo' aprire connessioni mentre FALSE in caso contrario
	 */
	public boolean checkConnection() {
		if(connMan == null)
			return false;
		
		boolean isConnected = false;
		
    	NetworkInfo tmp = connMan.getActiveNetworkInfo();
    	// Only the CONNECTED state counts; CONNECTING or having no active network gives false.
    	if(tmp != null && (tmp.getState().compareTo(NetworkInfo.State.CONNECTED) == 0))
    		isConnected = true;
    	
    	return isConnected;
	}
	
	public byte[] downloadFile(String urlStr) {
		URL url = null;
		HttpURLConnection urlConnection = null;
		try {	
			url = new URL(urlStr);
			urlConnection = (HttpURLConnection) url
					.openConnection();

			urlConnection.setRequestMethod("GET");
			urlConnection.connect();

			InputStream inputStream = urlConnection.getInputStream();
			// this is the total size of the file (-1 if unknown)
			int totalSize = urlConnection.getContentLength();
			// create a buffer...
			byte[] buffer = new byte[1024];
			int bufferLength = 0; // used to store a temporary size of the
									// buffer

			ByteArrayOutputStream os = new ByteArrayOutputStream(totalSize > 0 ? totalSize : BYTE_ARRAY_CAPACITY);

			while ((bufferLength = inputStream.read(buffer)) > 0) {
				
				// add the data in the buffer to the output stream
				os.write(buffer, 0, bufferLength);
			}
			os.close();
			return os.toByteArray();
		} catch (IOException e) {
			// Any I/O error gives null, including HTTP error statuses, for which getInputStream
			// throws.
			return null;
		} finally {
			// disconnect releases the connection together with its response stream.
			if (urlConnection != null)
				urlConnection.disconnect();
		}
	}
	
}
