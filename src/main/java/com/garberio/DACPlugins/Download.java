package com.garberio.DACPlugins;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class Download {
	/**
	 * Saves the resource at host as dest plus the URL's last path segment, so dest must end with a
	 * separator. Errors are printed, not thrown.
	 */
	public static void getFile(String host, String dest){
		// Create streams
		InputStream input = null;
		FileOutputStream writeFile = null;
		
		// Get the file
		try {
			// Connect to the file
			URL url = new URL(host);
			URLConnection connection = url.openConnection();
			int fileLength = connection.getContentLength();
			
			// Give up when the content length is unknown
			if(fileLength == -1) {
				System.out.println("Invalid URL or file, cancelling check.");
				return;
			}
			
			// Create the streams
			input = connection.getInputStream();
			// For ".../GarbeRioVersion.txt" this gives "GarbeRioVersion.txt".
			String fileName = url.getFile().substring(url.getFile().lastIndexOf('/') + 1);
			
			writeFile = new FileOutputStream(dest + fileName);
			byte[] buffer = new byte[1024];
			
			int read;
			
			// Read the file
			while((read = input.read(buffer)) > 0)
				writeFile.write(buffer, 0, read);
			writeFile.flush();
			
		}
		catch (IOException e) {
			System.out.println("Error while trying to download the file.");
			e.printStackTrace();
		}
		finally {
			try {
				// Close files 
				if (writeFile != null)
					writeFile.close();
				if (input != null)
					input.close();
			}
			catch(IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	public static void main(){
		System.out.println("No file URL provided.");
	}
}
