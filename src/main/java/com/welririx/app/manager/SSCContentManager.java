/*
 * Fetches an RSS-style XML document from a URL and turns it into one GenericItemBean, memoizing
 * the result in the shared cache under the URL string. On a cache miss it parses the document with
 * DOM, walks every item element and fills a fresh bean from its title, link, content:encoded and
 * enclosure url. The last bean built is stored in the cache and returned. Parser setup, I/O and
 * XML errors are logged and give null without writing to the cache.
 */
package com.welririx.app.manager;

import android.util.Log;

import com.welririx.app.AsyncTask.CacheManager;
import com.welririx.app.beans.GenericItemBean;
import com.welririx.app.engine.SSCEngine;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class SSCContentManager {

	/**
	 * Shared cache taken from SSCEngine at construction; the content URL is the key for both
	 * lookup and store.
	 */
	CacheManager cacheMan;
	
	public SSCContentManager()
	{
		cacheMan = SSCEngine.getCacheManager();
	}
	
	public GenericItemBean loadContentItem(String urlContent)
	{
		// A non-null cached object is returned as is, so this method does no network call or parse
		// for a URL that is already cached.
		Object cached = cacheMan.getCachedObject(urlContent);
		if(cached != null)
			return (GenericItemBean)cached;
			
		Document doc = null;
		// Stays null when the document has no item elements, and that null is then passed to
		// saveCachedObject and returned.
		GenericItemBean item = null;
		
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();

			// External entities are resolved to empty content
			db.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			doc = db.parse(urlContent);
			
			NodeList info = doc.getElementsByTagName("item");	
			
			// Only the last item of the feed is kept
			for(int i=0;i<info.getLength();i++)
			{
				Element node = (Element)info.item(i);
	
				item = new GenericItemBean();
				
				try
				{
					// Only the value of the first child node of the first title descendant is
					// taken; if that child is an element rather than text, DOM gives null for its
					// node value.
					if(node.getElementsByTagName("title").item(0) != null && node.getElementsByTagName("title").item(0).getFirstChild() != null)
						item.setTitle(node.getElementsByTagName("title").item(0).getFirstChild().getNodeValue());
					else
						item.setTitle("");
					
					if(node.getElementsByTagName("link").item(0) != null && node.getElementsByTagName("link").item(0).getFirstChild() != null)
						item.setLink(node.getElementsByTagName("link").item(0).getFirstChild().getNodeValue());
					else
						item.setLink("");
					
					// The factory is not made namespace aware, so this matches the literal
					// prefixed tag name content:encoded.
					if(node.getElementsByTagName("content:encoded").item(0) != null && node.getElementsByTagName("content:encoded").item(0).getFirstChild() != null)
						item.setBody(node.getElementsByTagName("content:encoded").item(0).getFirstChild().getNodeValue());
					else
						item.setBody("");
					
					// Like a missing title, link or body, a missing enclosure gives an empty one.
					Element firstEncInfo = (Element)node.getElementsByTagName("enclosure").item(0);
					
					// DOM getAttribute returns an empty string for an absent url attribute, so an
					// enclosure without url also yields "".
					if(firstEncInfo != null)
						item.setEnclosure(firstEncInfo.getAttribute("url"));
					else
						item.setEnclosure("");
				}
				catch(Exception e)
				{
					// An unexpected failure leaves the remaining fields unset
				}
			}	
			
			cacheMan.saveCachedObject(urlContent, item);
			
			return item;
		} catch (ParserConfigurationException e) {
			// Each failure is logged under the class name and returns null before the cache is
			// written.
			Log.e(this.getClass().getName(),e.getMessage(),e);
			return null;
		}catch(IOException ioe)
		{
			Log.e(this.getClass().getName(),ioe.getMessage(),ioe);
			return null;
		}catch(SAXException saxe)
		{
			Log.e(this.getClass().getName(),saxe.getMessage(),saxe);
			return null;
		}
	}
}
