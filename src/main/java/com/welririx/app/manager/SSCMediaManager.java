/*
 * Loads photo, video and wallpaper feeds as XML from the URLs in SSCConstants and turns them into
 * bean lists, using the CacheManager from SSCEngine. Three loaders return a cached list unless
 * told to refresh, while loadPhotoItemsGallery always parses and only writes to the cache. The two
 * gallery feeds are streamed through SAX handlers that build one bean per item element and stop at
 * a limit; the per-gallery and wallpaper feeds are read whole with DOM. A fresh gallery parse
 * moves its first item into a static featured field of SSCConstants before caching the rest.
 * Parser configuration, SAX and I/O failures are logged, and the caller gets an empty list instead
 * of an exception.
 */
package com.welririx.app.manager;

import android.util.Log;

import com.welririx.app.AsyncTask.CacheManager;
import com.welririx.app.Gallery.bean.PhotoItemBean;
import com.welririx.app.beans.PhotoBean;
import com.welririx.app.beans.VideoBean;
import com.welririx.app.beans.VzaarVideoBean;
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

public class SSCMediaManager {
	
	/**
	 * Shared cache from SSCEngine, fetched once per manager; entries are keyed by feed URL, with
	 * the limit appended for the two SAX feeds.
	 */
	CacheManager cacheMan;
	public SSCMediaManager(){
		
		cacheMan = SSCEngine.getCacheManager();
		
	}
	
	
	/**
	 * La prima notizia è quella del box primo piano
	 * 
	 * @param refresh
	 * @param newsLimit
	 * @return
	 */
	public List<PhotoBean> loadPhotoGallery(boolean refresh, int newsLimit) {
		
		// The key carries the limit, e.g. limit 10 gives the photo URL plus "?newslimit=10", so
		// each limit caches its own list.
		Object obj = cacheMan.getCachedObject(SSCConstants.UrlPhotoGalleryEvents()+"?newslimit="+newsLimit);
		// A cached list is returned only when refresh is false; refresh true always reparses and
		// overwrites the entry.
		if (obj!=null && refresh == false) {
			return (List<PhotoBean>) obj;
		} else {
		
			// Stays empty if parsing fails, so the method then returns an empty list and caches
			// nothing.
			List<PhotoBean> news = new ArrayList<PhotoBean>();
	
			try {
	
				// Create a XMLReader from SAXParser
				XMLReader xmlReader = SAXParserFactory.newInstance()
						.newSAXParser().getXMLReader();
	
				// Create a new ContentHandler and apply it to the XML-Reader
				PhotoDataHandler photoDataHandler = new PhotoDataHandler(newsLimit);
				// The handler caps stored items at newsLimit; zero or a negative value means no
				// cap.
				xmlReader.setContentHandler(photoDataHandler);
	
				// Parse the xml-data from our URL
				xmlReader.parse(SSCConstants.UrlPhotoGalleryEvents());
	
				// Parsing has finished.
	
				// The handler now provides the parsed data to us.
				news = photoDataHandler.getData();
				// The first parsed item becomes the featured photo in SSCConstants and is removed,
				// so the returned and cached list holds the rest. With limit 10 the handler keeps
				// 10 items and the caller gets 9. A cache hit or an empty feed leaves PhotoPrimoPiano
				// as the last parse set it.
				if(!news.isEmpty()) {
					SSCConstants.PhotoPrimoPiano = news.get(0);
					news.remove(0);
				}
	
				
				// Saved after the featured item is removed, so a later cache hit returns the same
				// shortened list.
				cacheMan.saveCachedObject(SSCConstants.UrlPhotoGalleryEvents()+"?newslimit="+newsLimit, news);
				
				
			} catch (ParserConfigurationException e) {
				Log.e("SAX XML", "sax parse error", e);
			} catch (SAXException e) {
				Log.e("SAX XML", "sax error", e);
			} catch (IOException e) {
				Log.e("SAX XML", "sax parse io error", e);
			}
			return news;
		}
	}

	/**
	 * La prima notizia è quella del box primo piano
	 * 
	 * @param refresh
	 * @param newsLimit
	 * @return
	 */
	public List<VideoBean> loadVideoGallery(boolean refresh, int newsLimit) {
	
		// Video entries use a "?videoLimit=" suffix, kept apart from the photo keys.
		Object obj = cacheMan.getCachedObject(SSCConstants.UrlPhotoGalleryVideo()+"?videoLimit="+newsLimit);
		
		if (obj!=null && refresh == false) {
			return (List<VideoBean>) obj;
		} else {
			List<VideoBean> videos = new ArrayList<VideoBean>();
	
			try {
	
				// Create a XMLReader from SAXParser
				XMLReader xmlReader = SAXParserFactory.newInstance()
						.newSAXParser().getXMLReader();
	
				// Create a new ContentHandler and apply it to the XML-Reader
				VideoDataHandler videoDataHandler = new VideoDataHandler(newsLimit);
				xmlReader.setContentHandler(videoDataHandler);
	
				// Parse the xml-data from our URL
				xmlReader.parse(SSCConstants.UrlPhotoGalleryVideo());
	
				// Parsing has finished.
	
				// The handler now provides the parsed data to us.
				videos = videoDataHandler.getData();
				// As with photos, the first video goes to SSCConstants.VideoPrimoPiano and the
				// caller receives only the remaining items.
				if(!videos.isEmpty()) {
					SSCConstants.VideoPrimoPiano = videos.get(0);
					videos.remove(0);
				}
	
				cacheMan.saveCachedObject(SSCConstants.UrlPhotoGalleryVideo()+"?videoLimit="+newsLimit, videos);
		
			} catch (ParserConfigurationException e) {
				Log.e("SAX XML", "sax parse error", e);
			} catch (SAXException e) {
				Log.e("SAX XML", "sax error", e);
			} catch (IOException e) {
				Log.e("SAX XML", "sax parse io error", e);
			}
	
	
			return videos;
		}
	}

	
	
	
	
	/**
	 * Loads the photos of a single gallery and caches them under its URL
	 * 
	 * @param url
	 * @param nome
	 * @param titoloNews
	 * @return
	 */
	public List<PhotoItemBean> loadPhotoItemsGallery(String url, String nome, String titoloNews) {
	
		// This loader never reads the cache: it always parses url, then stores the list under that
		// bare URL.
		List<PhotoItemBean> photoItems  = new ArrayList<PhotoItemBean>();
			
		try {


			// Create a DOM parser
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();  
            DocumentBuilder db = dbf.newDocumentBuilder();  
            
            // DOM reads the whole document before any item is handled, so a fetch or parse error
            // leaves the list empty.
            Document doc = db.parse(url);  
    
            // Matches item elements at any depth, in document order.
            NodeList items = doc.getElementsByTagName("item");  
            
            Element item;
            PhotoItemBean photoItem;
            
            for (int i= 0  ;  i< items.getLength(); i++)
            {
                item = (Element)items.item(i);
                // An item lacking an id, link or link_thumb child gets null from item(0), the next
                // call throws, and the empty catch drops only that item.
                try  
                {  
                	photoItem = new PhotoItemBean();
                	                	
                	// An empty id element has no child, so the id stays unset, while empty link
                	// and link_thumb become empty strings.
                	if(item.getElementsByTagName("id").item(0).getFirstChild()!=null){
                		photoItem.setId(item.getElementsByTagName("id").item(0).getFirstChild().getNodeValue());
                	}
                	
                    if(item.getElementsByTagName("link").item(0).getFirstChild()!=null){
                    	photoItem.setLink(item.getElementsByTagName("link").item(0).getFirstChild().getNodeValue());
                    }
                    else {
                    	photoItem.setLink("");
                    }                    
                    
                    if(item.getElementsByTagName("link_thumb").item(0).getFirstChild()!=null){
                    	photoItem.setLinkThumb(item.getElementsByTagName("link_thumb").item(0).getFirstChild().getNodeValue());
                    }
                    else {
                    	photoItem.setLinkThumb("");
                    }                    
                    photoItem.setTitolo(nome);
                    photoItem.setNome(titoloNews);
                    // The index is the position among all item elements, so a dropped item leaves
                    // a gap, e.g. indexes 0 and 2 if item 1 failed.
                    photoItem.setIndex(i);                    
                    photoItems.add(photoItem);
                }  
                catch (Exception e)  
                {  
                }  
            }  
            
            // saving on memory
            cacheMan.saveCachedObject(url, photoItems);

		} catch (ParserConfigurationException e) {
			Log.e(this.getClass().getName(), e.getMessage(), e);
		} catch (IOException e) {
			Log.e(this.getClass().getName(), e.getMessage(), e);
		} catch (SAXException e) {
			Log.e(this.getClass().getName(), e.getMessage(), e);
		}
			
		return photoItems;
	}

	
/**
 * XML upload albero generico
 * @param refresh
 * @return
 */
public List<PhotoItemBean> loadWallpaperGallery(boolean refresh) {
		
	// Cached under the bare wallpaper URL with no limit; refresh false returns the stored list.
	Object obj = cacheMan.getCachedObject(SSCConstants.UrlXmlWallpaperiPhone());
	if (obj!=null && refresh == false) {
		return (List<PhotoItemBean>) obj;
	} else {		
			
		List<PhotoItemBean> photoItems  = new ArrayList<PhotoItemBean>();
			
		try {
	        String url = SSCConstants.UrlXmlWallpaperiPhone();
			// Create a DOM parser
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();  
            DocumentBuilder db = dbf.newDocumentBuilder();  
            
            Document doc = db.parse(url);  
    
            NodeList items = doc.getElementsByTagName("item");  
            
            Element item;
            PhotoItemBean photoItem;
            
            for (int i= 0  ;  i< items.getLength(); i++)
            {
                item = (Element)items.item(i);
                try  
                {  
                	photoItem = new PhotoItemBean();
                	                	
                    
                	// Here titolo fills the name, and a missing titolo, link or link_thumb element
                	// drops the item through the inner catch.
                	if(item.getElementsByTagName("titolo").item(0).getFirstChild()!=null){
                		photoItem.setNome(item.getElementsByTagName("titolo").item(0).getFirstChild().getNodeValue());
                	}
                	else {
                		photoItem.setNome("");
                	}
                	
                    if(item.getElementsByTagName("link").item(0).getFirstChild()!=null){
                    	photoItem.setLink(item.getElementsByTagName("link").item(0).getFirstChild().getNodeValue());
                    }
                    else {
                    	photoItem.setLink("");
                    }                    
                    
                    if(item.getElementsByTagName("link_thumb").item(0).getFirstChild()!=null){
                    	photoItem.setLinkThumb(item.getElementsByTagName("link_thumb").item(0).getFirstChild().getNodeValue());
                    }
                    else {
                    	photoItem.setLinkThumb("");
                    }                    
                    photoItem.setIndex(i);                    
                    photoItems.add(photoItem);
                }  
                catch (Exception e)  
                {  
                	
                }  
            
            }
            
            // saving on memory
            cacheMan.saveCachedObject(SSCConstants.UrlXmlWallpaperiPhone(), photoItems);
			
		} catch (ParserConfigurationException e) {
			Log.e(this.getClass().getName(), e.getMessage(), e);
		} catch (IOException e) {
			Log.e(this.getClass().getName(), e.getMessage(), e);
		} catch (SAXException e) {
			Log.e(this.getClass().getName(), e.getMessage(), e);
		}
		return photoItems;
	}
}
// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	/**
	 * SAX handler that collects the photo gallery items of the feed
	 */
	public class PhotoDataHandler extends DefaultHandler {
		/**
		 * Created in startDocument, so it is null until parsing starts; it holds only items whose
		 * end tag has been seen.
		 */
		private List<PhotoBean> _data;

		/**
		 * True between an item's start and end tags; title, link and similar elements outside any
		 * item are ignored.
		 */
		private boolean _inSection;
		private PhotoBean item;

		/** Collects the character data of the current element */
		StringBuilder content = null;

		/**
		 * Zero or negative means no limit.
		 */
		private int newsLimit = 0;
		
		public PhotoDataHandler(int newsLimit){
			this.newsLimit = newsLimit;
			
		}
		
		public List<PhotoBean> getData() {
			return _data;
		}

		@Override
		public void startDocument() throws SAXException {
			_data = new ArrayList<PhotoBean>();
		}

		@Override
		public void startElement(String namespaceURI, String localName,
				String qName, Attributes atts) throws SAXException {

			// Once newsLimit items are stored, every later start and end tag returns early, so the
			// rest of the document is read but ignored; with limit 3 the fourth item is never
			// built.
			if(newsLimit>0 && _data.size() == newsLimit) return;
			
			// A new bean is made at each item start tag and is added to _data only at the matching
			// end tag.
			if (localName.equals("item")) {
				_inSection = true;
				this.item = new PhotoBean();
			}
			// The enclosure URL is read from the url attribute, not from the element's text.
			if (_inSection && localName.equals("enclosure"))
				 this.item.setEnclosure(atts.getValue("url"));
			
			// Resetting here means content holds only text after the most recent start tag, which
			// endElement reads for leaf fields.
			content = new StringBuilder();
		}
		
		

		@Override
		public void endElement(String namespaceURI, String localName,
				String qName) throws SAXException {
			if(newsLimit>0 && _data.size() == newsLimit) return;
			// _inSection is cleared before the field block, so the closing item tag is never
			// treated as a field.
			if (localName.equals("item")) {
				_inSection = false;
				_data.add(this.item);
			}

			if (_inSection) {
				if (localName.equals("id")) {
					this.item.setId(Integer.parseInt(content.toString()));
				}
				else if (localName.equals("title")) {
					this.item.setTitle(content.toString());
				} else if (localName.equals("description")) {
					this.item.setDescription(content.toString());
				} else if (localName.equals("link")) {
					this.item.setLink(content.toString());
				}
			}
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			// SAX may split one element's text over several calls, so the chunks are appended, not
			// assigned.
			content.append(ch, start, length);
		}
	}

	
	/**
	 * Follows the same item, limit and content flow as PhotoDataHandler, and adds Vzaar
	 * attributes, a YouTube id and an HDDN link.
	 */
	public class VideoDataHandler extends DefaultHandler {
		private List<VideoBean> _data;

		private boolean _inSection;
		private VideoBean item;

		/** Collects the character data of the current element */
		StringBuilder content = null;

		
		private int videoLimit = 0;
		
		public VideoDataHandler(int videoLimit){
			this.videoLimit = videoLimit;			
		}
		
		public List<VideoBean> getData() {
			return _data;
		}

		@Override
		public void startDocument() throws SAXException {
			_data = new ArrayList<VideoBean>();
		}

		@Override
		public void startElement(String namespaceURI, String localName,
				String qName, Attributes atts) throws SAXException {

			// Same cap as the photo handler, keyed on videoLimit.
			if(videoLimit>0 && videoLimit == _data.size() ) return;
			
			
			VzaarVideoBean vzaarBean;
			
			if (localName.equals("item")) {
				_inSection = true;
				this.item = new VideoBean();
			}
			else if (localName.equals("linkVzaar")) {
					
				vzaarBean = new VzaarVideoBean();
				vzaarBean.setId(atts.getValue("id"));
				vzaarBean.setPosterFrame( atts.getValue("posterFrame"));
				vzaarBean.setThumbnail( atts.getValue("thumbnail"));
				vzaarBean.setVideo(atts.getValue("video"));
				this.item.setVzaarBean(vzaarBean);
			}
			// Gestione youtube 
			else if(localName.equals("link")) {				
				try {
					if(atts.getValue("videoid") != null) {						
						// A videoid attribute on a link tag sets the YouTube id; the link's text
						// is still stored as the link in endElement.
						this.item.setYoutubeVideoId(atts.getValue("videoid"));					 
					}
				} catch (Exception e) {
					
				}
			}
			
			if (_inSection && localName.equals("enclosure"))
				 this.item.setEnclosure(atts.getValue("url"));
			
			content = new StringBuilder();
		}
		
		

		@Override
		public void endElement(String namespaceURI, String localName,
				String qName) throws SAXException {
			if(videoLimit>0 && videoLimit == _data.size()) return;
			
			if (localName.equals("item")) {
				_inSection = false;
				_data.add(this.item);
			}

			if (_inSection) {
				if (localName.equals("id")) {
					this.item.setId(Integer.parseInt(content.toString()));
				}
				else if (localName.equals("title")) {
					this.item.setTitle(content.toString());
				}else if (localName.equals("description")) {
					this.item.setDescription(content.toString());
				} else if (localName.equals("link")) {
					this.item.setLink(content.toString());
				}
				else if (localName.equals("linkHDDN")) {
					this.item.setLinkHDDN(content.toString());
					this.item.setMp4(true);
				}
				
			}
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			content.append(ch, start, length);
		}
	}


}
