/*
 * Fetches news feeds and the breaking-news ticker as XML and caches the results in the
 * CacheManager from SSCEngine. News lists are streamed through the SAX DataHandler in performList,
 * which stops at a limit and caches each list under its URL plus "?newsLimit=" and the limit.
 * loadNews and loadSingleNews look up that key before calling performList. Flash news is read with
 * DOM and joined into one string by getFlashNewsStream.
 */
package com.welririx.app.manager;

import android.util.Log;

import com.welririx.app.AsyncTask.CacheManager;
import com.welririx.app.beans.FlashNewsBean;
import com.welririx.app.beans.NewsBean;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.utils.SSCConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class SSCNewsManager {
	
	CacheManager cacheMan;
	public SSCNewsManager(){
		
		cacheMan = SSCEngine.getCacheManager();
		
	}
	
	/**
	 * Shared by loadNews and loadSingleNews; it returns null and caches nothing when parsing
	 * fails, so callers have to allow for null.
	 */
	private List<NewsBean> performList(String url, int newsLimit){
		
		List<NewsBean> news = null;

		try {

			// Create a XMLReader from SAXParser
			XMLReader xmlReader = SAXParserFactory.newInstance()
					.newSAXParser().getXMLReader();

			// Create a new ContentHandler and apply it to the XML-Reader
			DataHandler dataHandler = new DataHandler(newsLimit);
			xmlReader.setContentHandler(dataHandler);

			// Parse the xml-data from our URL
			xmlReader.parse(url);

			// Parsing has finished.

			// The handler now provides the parsed data to us.
			news = dataHandler.getData();

			
			// This key format is what loadNews and loadSingleNews look up, e.g. limit 5 gives url
			// + "?newsLimit=5".
			cacheMan.saveCachedObject(url+"?newsLimit="+newsLimit, news);
			
		} catch (ParserConfigurationException e) {
			Log.e("SAX XML", "sax parse error", e);
		} catch (SAXException e) {
			Log.e("SAX XML", "sax error", e);
		} catch (IOException e) {
			Log.e("SAX XML", "sax parse io error", e);
		}
		return news;
		
	}
	
	/**
	 * @param refresh
	 * @param newsLimit
	 * @return
	 */
	public List<NewsBean> loadNews(boolean refresh, int newsLimit) {
		
		Object obj = cacheMan.getCachedObject(SSCConstants.UrlNewsClub()+"?newsLimit="+newsLimit);
		if (obj!=null && refresh == false) {
			return (List<NewsBean>) obj;
		} else {
		
			// Gives null if the feed cannot be parsed.
			return(performList(SSCConstants.UrlNewsClub(), newsLimit));
			
		}
	}
	
	/**
	 * Returns the first news of the feed at the given URL
	 * 
	 * @param url
	 * @return
	 */
	public NewsBean loadSingleNews(String url) {

		// Only the unlimited entry (limit 0) is looked up and there is no refresh flag, so once
		// cached the same first item keeps being returned.
		Object obj = cacheMan.getCachedObject(url+"?newsLimit=0");
		if (obj!=null) {
			List<NewsBean> news = (List<NewsBean>) obj;		
			return news.get(0);
		} else {		
			List<NewsBean> news = performList(url, 0);
			
			// No news or a failed parse yields null instead of an exception from get(0).
			if(news == null || news.size() == 0) return null;
			
			return news.get(0);
		}
	}
	
	public List<FlashNewsBean> loadFlashNews(boolean refresh) {
		
		// Cached under the bare breaking-news URL; refresh true rereads it.
		Object obj = cacheMan.getCachedObject(SSCConstants.UrlNewsBreaking());
		if (obj!=null && refresh == false) {
			return (List<FlashNewsBean>) obj;
		} else {
			List<FlashNewsBean> flashNews  = new ArrayList<FlashNewsBean>();
	
			try {
	
				String url = SSCConstants.UrlNewsBreaking();
	
				// Create a DOM parser
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();  
	            DocumentBuilder db = dbf.newDocumentBuilder();  
	            
	            Document doc = db.parse(url);  
	    
	            // Each valore element is one ticker line, wherever it sits in the document.
	            NodeList records = doc.getElementsByTagName("valore");  
	            
	            Element item;
	            FlashNewsBean flashNewsBean;
	            
	            for (int i= 0  ;  i< records.getLength(); i++)
	            {
	            	item = (Element)records.item(i);
	                try  
	                {  
	                	flashNewsBean = new FlashNewsBean();
	                	
	                	// An empty valore element becomes an empty string.
	                	if(item.getFirstChild()!=null)
	                		flashNewsBean.setTesto(item.getFirstChild().getNodeValue());
	                	else
	                		flashNewsBean.setTesto("");
	                    
	                    flashNews.add(flashNewsBean);
	                }  
	                catch (Exception e)  
	                {  
	                }  
	            }  
	            
	            // saving on memory
	            cacheMan.saveCachedObject(SSCConstants.UrlNewsBreaking(), flashNews);
	
			} catch (ParserConfigurationException e) {
				Log.e(this.getClass().getName(), e.getMessage(), e);
			} catch (IOException e) {
				Log.e(this.getClass().getName(), e.getMessage(), e);
			} catch (SAXException e) {
				Log.e(this.getClass().getName(), e.getMessage(), e);
			}
			return flashNews;
		}
		
	}
	
		
		public String getFlashNewsStream(boolean refresh) {
			StringBuilder fNews = new StringBuilder();
			// Joins every line with a trailing space, e.g. "A" and "B" give "A B "; an empty or
			// failed feed gives "".
			List<FlashNewsBean> flashNews = loadFlashNews(refresh);
			for (FlashNewsBean flashNewsBean : flashNews) {
				fNews.append(flashNewsBean.getTesto());
				fNews.append(" ");
			}
			
			return fNews.toString();
		}
	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	/**
	 * SAX handler that collects the news items of the feed
	 */
	public class DataHandler extends DefaultHandler {
		private List<NewsBean> _data;

		private boolean _inSection;
		private NewsBean item;

		/** Collects the character data of the current element */
		StringBuilder content = null;

		private int newsLimit = 0;
		
		public DataHandler(int newsLimit){
			this.newsLimit = newsLimit;
			
		}
		
		public List<NewsBean> getData() {
			return _data;
		}

		@Override
		public void startDocument() throws SAXException {
			_data = new ArrayList<NewsBean>();
		}

		@Override
		public void startElement(String namespaceURI, String localName,
				String qName, Attributes atts) throws SAXException {

			// After newsLimit items all further tags are ignored; limit 0, as used by
			// loadSingleNews, keeps every item.
			if(newsLimit>0 && _data.size() == newsLimit) return;
			
			if (localName.equals("item")) {
				_inSection = true;
				this.item = new NewsBean();
			}
			if (_inSection && localName.equals("enclosure"))
				 this.item.setImageUrl(atts.getValue("url"));
			
			// Content restarts at each start tag, so endElement sees only the text of the element
			// just closing.
			content = new StringBuilder();
		}
		
		

		@Override
		public void endElement(String namespaceURI, String localName,
				String qName) throws SAXException {
			if(newsLimit>0 && _data.size() == newsLimit) return;
			// The flag is cleared before the field checks, so text outside an item never reaches a
			// bean.
			if (localName.equals("item")) {
				_inSection = false;
				_data.add(this.item);
			}

			if (_inSection) {
				if (localName.equals("author")) {
					this.item.setAuthor(content.toString());
				} else if (localName.equals("title")) {
					this.item.setTitle(content.toString());
				} else if (localName.equals("description")) {
					this.item.setDescription(content.toString());
				} else if (localName.equals("pubDate")) {
					this.item.setPubDate(content.toString());
				} else if (localName.equals("content:encoded")) {
					this.item.setBody(content.toString());
				} else if (localName.equals("encoded")) {
					this.item.setBody(content.toString());
				} else if (localName.equals("link")) {
					this.item.setLink(content.toString());
				}
			}
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			// Text may arrive in several chunks, so it is appended.
			content.append(ch, start, length);
		}
	}

	
	
}
