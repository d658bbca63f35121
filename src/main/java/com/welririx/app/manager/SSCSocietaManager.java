/*
 * Reads the society and stadium info feeds with DOM into GenericItemBean lists and caches each
 * list under its bare URL in the CacheManager from SSCEngine. Both public loaders return the
 * cached list when present and otherwise call performList; neither can force a reload.
 */
package com.welririx.app.manager;

import android.util.Log;

import com.welririx.app.AsyncTask.CacheManager;
import com.welririx.app.beans.GenericItemBean;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.utils.SSCConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SSCSocietaManager {
	
	CacheManager cacheMan;
	public SSCSocietaManager(){
		
		cacheMan = SSCEngine.getCacheManager();
		
	}
	
	
	
	/**
	 * Failures while building the parser or parsing leave the list empty; a problem inside one
	 * item drops only that item.
	 */
	private List<GenericItemBean> performList(String url){
		
		List<GenericItemBean> items  = new ArrayList<GenericItemBean>();
	

			try {
	
				// Create a DOM parser
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();  
	            DocumentBuilder db = dbf.newDocumentBuilder();  
	            
	            Document doc = db.parse(url);  
	    
	            NodeList records = doc.getElementsByTagName("item");  
	            
	            Element item;
	            GenericItemBean newsBean;
	            
	            for (int i= 0  ;  i< records.getLength(); i++)
	            {
	            	item = (Element)records.item(i);
	                try  
	                {  
	                	newsBean = new GenericItemBean();
	                	                	
	                	// title
	                	if(item.getElementsByTagName("title").item(0).getFirstChild()!=null){
	                		newsBean.setTitle(item.getElementsByTagName("title").item(0).getFirstChild().getNodeValue());
	                	}
	                	else{
	                		newsBean.setTitle("");
	                	}
	                	
	                	// Content
	                	if(item.getElementsByTagName("content:encoded").getLength()>0){
	                		newsBean.setBody(item.getElementsByTagName("content:encoded").item(0).getFirstChild().getNodeValue());
	                	}
	                	else{
	                		newsBean.setBody("");
	                	}
	                	
	                	 // Link
	                	if(item.getElementsByTagName("link").item(0).getFirstChild()!=null){
	                		Element elData = (Element)item.getElementsByTagName("link").item(0);
	                		// isXml must equal "1" exactly; a missing attribute gives "" from
	                		// getAttribute and so false.
	                		newsBean.setXml(elData.getAttribute("isXml").equals("1"));
	                		newsBean.setLink(elData.getFirstChild().getNodeValue());
	                	}
	                	else{
	                		newsBean.setLink("");
	                	}
	                    
	                	// Enclosure
	                    Element elData = (Element)item.getElementsByTagName("enclosure").item(0);
	                    if(elData!=null)
	                    	newsBean.setEnclosure(elData.getAttribute("url"));
	                    else
	                    	newsBean.setEnclosure("");
	                    
	                    items.add(newsBean);
	                }  
	                catch (Exception e)  
	                {  
	                }  
	            }  
	            
	            // saving on memory
	            cacheMan.saveCachedObject(url, items);
	
			} catch (ParserConfigurationException e) {
				Log.e(this.getClass().getName(), e.getMessage(), e);
			} catch (IOException e) {
				Log.e(this.getClass().getName(), e.getMessage(), e);
			} catch (SAXException e) {
				Log.e(this.getClass().getName(), e.getMessage(), e);
			}
			return items;
		
	}
	
	/**
	 * Info Societa
	 * 
	 *
	 * @return
	 */
	public List<GenericItemBean> loadSocietaItems() {

		// The cache key is the bare info URL, the same key performList saves under.
		Object obj = cacheMan.getCachedObject(SSCConstants.UrlInfoSocieta());
		if (obj!=null) {
			return (List<GenericItemBean>) obj;
		} else {		
			return(performList(SSCConstants.UrlInfoSocieta()));
				
		}
		}
	
	
	/**
	 * Info STADIO
	 * 
	 *
	 * @return
	 */
	public List<GenericItemBean> loadStadioItems() {

		// Same cache-first lookup as loadSocietaItems, keyed by the bare stadium URL.
		Object obj = cacheMan.getCachedObject(SSCConstants.UrlInfoStadio());
		if (obj!=null) {
			return (List<GenericItemBean>) obj;
		} else {		
			return(performList(SSCConstants.UrlInfoStadio()));
				
		}
		}
	
	
}
