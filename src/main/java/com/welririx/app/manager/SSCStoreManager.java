/*
 * Downloads the official-store map feed, turns each item element into an SSCMapItem with text,
 * coordinates, links and an enclosure URL, and caches the list under the feed URL. Unlike the
 * other managers, it returns null instead of an empty list when the download or parse fails, and
 * any item missing an expected field is left out.
 */
package com.welririx.app.manager;

import android.util.Log;

import com.welririx.app.AsyncTask.CacheManager;
import com.welririx.app.beans.map.SSCMapItem;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.utils.SSCConstants;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SSCStoreManager {
		
	/**
	 * Cache manager taken from SSCEngine in the constructor.
	 */
	CacheManager cacheMan;
	
	public SSCStoreManager() {
		cacheMan = SSCEngine.getCacheManager();
	}

    public List<SSCMapItem> loadItems()
    {        
    	// A cached list is returned as stored, with no download.
    	Object obj = cacheMan.getCachedObject(SSCConstants.UrlMapOfficialStore());
		if (obj != null)
			return (List<SSCMapItem>) obj;

    	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                   
    	try
        {  
                // The connection is opened manually and the body read through a buffered stream
                // passed to the DOM parser.
                URL url = new URL(SSCConstants.UrlMapOfficialStore());          	
                URLConnection conn = url.openConnection();
                conn.connect();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(conn.getInputStream());
           
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document dom;
                // The finally block closes the stream whether or not parsing succeeds.
                try {
                	dom = db.parse(bufferedInputStream);
                } finally {
                	bufferedInputStream.close();
                }
                
                List<SSCMapItem> listaNegozi = new ArrayList<SSCMapItem>();
                
                NodeList nl;
        
                nl = dom.getElementsByTagName("item");
    			// No item elements leave an empty list, which is still cached below.
    			if (nl != null && nl.getLength() > 0) {
    				for (int i = 0; i < nl.getLength(); i++) {
    					Element item = (Element) nl.item(i);
    					// Each field uses item(0).getFirstChild(), so a missing tag or empty
    					// element throws here, as does a bad number, and the catch drops that
    					// item.
    					try {
    						SSCMapItem sb = new SSCMapItem();
    					
    						sb.setDescription(item.getElementsByTagName("description").item(0).getFirstChild().getNodeValue());
    						
    					    String slat = item.getElementsByTagName("latitude").item(0).getFirstChild().getNodeValue();
    					    String slon = item.getElementsByTagName("longitude").item(0).getFirstChild().getNodeValue();
    					    
    					    // Coordinates are parsed as floats, e.g. "40.5" becomes 40.5f.
    					    sb.setLatitude(Float.parseFloat(slat));
    					    sb.setLongitude(Float.parseFloat(slon));
    					    sb.setLink(item.getElementsByTagName("link").item(0).getFirstChild().getNodeValue());
    					    sb.setTitle(item.getElementsByTagName("title").item(0).getFirstChild().getNodeValue());
    					    sb.setAnnotation(item.getElementsByTagName("annotation").item(0).getFirstChild().getNodeValue());
    					    sb.setEnclosure(((Element)item.getElementsByTagName("enclosure").item(0)).getAttribute("url"));

    					    listaNegozi.add(sb);					
    						
    					} catch (Exception e) {
    						// incomplete items are skipped
    					}
    				}
    			}
    			
    			// Cached even when empty, so later calls return it without downloading again.
    			cacheMan.saveCachedObject(SSCConstants.UrlMapOfficialStore(), listaNegozi);
                
                return listaNegozi;        
        }
        catch(ParserConfigurationException pce) {
        	Log.e(this.getClass().getName(), pce.getMessage(), pce);
        }
        catch(SAXException se) {
        	Log.e(this.getClass().getName(), se.getMessage(), se);
        }
        catch(IOException ioe) {
        	Log.e(this.getClass().getName(), ioe.getMessage(), ioe);
        }
    	
    	// Reached only after a caught error; callers must handle null, and nothing is cached.
    	return null;
    }
    
    
    
}
