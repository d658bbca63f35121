/*
 * Fetches XML feeds and turns them into beans. loadImages and loadLicenziatari stream their feed
 * through SponsorDataHandler, which keeps only items whose sezione attribute equals tipo. Each
 * result is cached under the feed URL plus "?tipo=" and the tipo value, so every tipo gets its own
 * entry. loadStartLink parses its feed into a DOM, writes image URLs into static SSCConstants
 * fields as a side effect, and fills a StartLinkBean from the first sponsor element. Caught parser
 * and I/O errors are logged and leave an empty list or a default bean, which is not cached.
 */
package com.welririx.app.manager;

import android.util.Log;

import com.welririx.app.AsyncTask.CacheManager;
import com.welririx.app.beans.SponsorBean;
import com.welririx.app.beans.StartLinkBean;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.utils.SSCConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class SSCSponsorManager {
	 
	/**
	 * Cache manager taken from SSCEngine once in the constructor and used by every loader in this
	 * class.
	 */
	CacheManager cacheMan;
	
	public SSCSponsorManager() {
		cacheMan = SSCEngine.getCacheManager();
	}

	public List<SponsorBean> loadImages(String tipo) {

		List<SponsorBean> items = new ArrayList<SponsorBean>();

		// A hit returns the stored list without touching the network; the cast relies on this key
		// only ever holding a List<SponsorBean>.
		Object obj = cacheMan.getCachedObject(SSCConstants
				.UrlInfoSponsor() + "?tipo=" + tipo);
		if (obj != null)
			return (List<SponsorBean>) obj;

		try {
			SAXParserFactory sax = SAXParserFactory.newInstance();
			SAXParser sp = sax.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			SponsorDataHandler sd = new SponsorDataHandler(tipo);
			xr.setContentHandler(sd);
			// The whole feed is downloaded unfiltered, so filtering by tipo happens entirely
			// inside the handler; the URL parsed here differs from the cache key.
			xr.parse(SSCConstants.UrlInfoSponsor());
			items = sd.getData();

			// Reached only when parsing finished without an exception, so a failed load is not
			// cached and the next call tries again.
			cacheMan.saveCachedObject(SSCConstants.UrlInfoSponsor()
					+ "?tipo=" + tipo, items);
		} catch (ParserConfigurationException pce) {
			Log.e("SAX XML", "sax parse error", pce);
		} catch (SAXException se) {
			Log.e("SAX XML", "sax error", se);
		} catch (IOException ioe) {
			Log.e("SAX XML", "sax parse io error", ioe);
		}

		return items;

	}
	
	/**
	 * Same flow as loadImages, against the UrlInfoLicenziatari feed and with cache keys built from
	 * that URL, so the two lists never share an entry.
	 */
	public List<SponsorBean> loadLicenziatari(String tipo) {

		List<SponsorBean> items = new ArrayList<SponsorBean>();

		Object obj = cacheMan.getCachedObject(SSCConstants
				.UrlInfoLicenziatari() + "?tipo=" + tipo);
		if (obj != null)
			return (List<SponsorBean>) obj;

		try {
			SAXParserFactory sax = SAXParserFactory.newInstance();
			SAXParser sp = sax.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			SponsorDataHandler sd = new SponsorDataHandler(tipo);
			xr.setContentHandler(sd);
			xr.parse(SSCConstants.UrlInfoLicenziatari());
			items = sd.getData();

			cacheMan.saveCachedObject(SSCConstants.UrlInfoLicenziatari()
					+ "?tipo=" + tipo, items);
		} catch (ParserConfigurationException pce) {
			Log.e("SAX XML", "sax parse error", pce);
		} catch (SAXException se) {
			Log.e("SAX XML", "sax error", se);
		} catch (IOException ioe) {
			Log.e("SAX XML", "sax parse io error", ioe);
		}

		return items;

	}
	

	public StartLinkBean loadStartLink() {

		StartLinkBean bean = new StartLinkBean();
		try {
			
			
			XPathFactory factory = XPathFactory.newInstance();
	        XPath xpath = factory.newXPath();
	        
			XPathExpression expr = xpath.compile("//sscn");
	        
	        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	        DocumentBuilder db = dbf.newDocumentBuilder();
	        Document doc = db.parse(SSCConstants.UrlStartLink());
	 
	        NodeList nodes = (NodeList) expr.evaluate(doc, XPathConstants.NODESET);
	        
	        Element element = null;
        	  
        	//salva le immagini delle pubblicita' nelle globals
        	 NodeList nl = doc.getElementsByTagName("immagini");
    		 // Only the first immagini element is read; if there is none, the static image URLs
    		 // keep whatever values they held before.
    		 element = (Element)nl.item(0);
    		 if(element != null) {
    			// These are static fields, so the new host is visible to all later readers; each
    			// image URL is plain concatenation, e.g. url "H/" and phone "s.png" give
    			// "H/s.png", with no separator added.
    			SSCConstants.HostImmagini = element.getAttribute("url");
 
        	 // getElementsByTagName searches all descendants of immagini, not only its direct
        	 // children, and only the first match is used.
        	 NodeList nlSocieta = element.getElementsByTagName("mainSocieta");
    		 Element societa = (Element)nlSocieta.item(0);
    		 if(societa != null)
    			 SSCConstants.UrlImageSocieta = SSCConstants.HostImmagini+societa.getAttribute("phone");
    		 
    		 NodeList nlStadio = element.getElementsByTagName("mainStadio");
    		 Element stadio = (Element)nlStadio.item(0);
    		 if(stadio != null)
    			 SSCConstants.UrlImageStadio = SSCConstants.HostImmagini+stadio.getAttribute("phone");
    		 
    		 NodeList nlAltro = element.getElementsByTagName("mainAltro");
    		 Element altro = (Element)nlAltro.item(0);
    		 if(altro != null)
    			 SSCConstants.UrlImageAltro = SSCConstants.HostImmagini+altro.getAttribute("phone");
    		 }
        	 nl = doc.getElementsByTagName("sponsor");
        	 element = (Element)nl.item(0);
        	 if(element != null){
	        	 // attivo is true only when the attribute parses to exactly 1; a missing or
	        	 // non-numeric value makes parseInt throw NumberFormatException, which none of the
	        	 // catches below handle, so it reaches the caller.
	        	 bean.setAttivo((Integer.parseInt(element.getAttribute("attivo")) == 1));
	        	 bean.setDurataSecondi(Integer.parseInt(element.getAttribute("durataSecondi")));
	        	 bean.setLinkPad(element.getAttribute("linkPad"));
	        	 bean.setLinkPhone(element.getAttribute("linkPhone"));
        	 }

        
		} catch (XPathExpressionException pce) {
			Log.e(this.getClass().getName(), pce.getMessage(), pce);
		} catch (IOException e) {
			Log.e(this.getClass().getName(), e.getMessage(), e);
		} catch (ParserConfigurationException e) {
			Log.e(this.getClass().getName(), e.getMessage(), e);
		} catch (SAXException e) {
			Log.e(this.getClass().getName(), e.getMessage(), e);
		}

		// Without a sponsor element, or after a caught error, the bean comes back with its
		// defaults.
		return bean;
	}
	
	/**
	 * SAX handler that builds one SponsorBean per item element whose sezione matches the tipo
	 * given to the constructor.
	 */
	public class SponsorDataHandler extends DefaultHandler {

		private List<SponsorBean> _data;
		private SponsorBean item;
		/**
		 * Set only at each item start, so after a matching item closes it stays true until the
		 * next item begins.
		 */
		private boolean _inSection;
		String tipo = null;

		public SponsorDataHandler(String tipo) {
			_inSection = false;
			this.tipo = tipo;
		}

		public List<SponsorBean> getData() {
			return _data;
		}

		@Override
		public void startDocument() throws SAXException {
			// A fresh list per parse; getData returns null if parsing never reached the document
			// start.
			_data = new ArrayList<SponsorBean>();
		}

		@Override
		public void startElement(String uri, String name, String qName,
				Attributes atts) throws SAXException {

			if (name.equals("item")) {
				if(atts.getValue("sezione").equals(tipo)){
					item = new SponsorBean();
					_inSection = true;
				}else
					_inSection = false;

			}
			
			// The enclosure url is recorded only inside a matching item, on the bean created at
			// that item's start.
			if (name.equals("enclosure") && _inSection)
				item.setImageUrl(atts.getValue("url"));

			// Text is reset at every start tag, so at a leaf's end tag content holds exactly that
			// leaf's text.
			content = new StringBuilder();

		}

		@Override
		public void endElement(String uri, String name, String qName)
				throws SAXException {

			// Completed matching items are appended to _data when their item end tag arrives.
			if (_inSection) {
				if (name.equals("title"))
					item.setTitle(content.toString());
				else if (name.equals("link"))
					item.setLink(content.toString());
				else if (name.equals("pagetracker"))
					item.setPageTracker(content.toString());
				else if (name.equals("pagetracker_en"))
					item.setPageTracker(content.toString());
				else if (name.equals("item"))
					_data.add(item);
			}
		}

		StringBuilder content = null;

		@Override
		public void characters(char[] ch, int start, int length) {
			// The parser may deliver one text node in several chunks, so chunks are appended
			// rather than assigned.
			content.append(ch, start, length);
		}
	}
	
}
