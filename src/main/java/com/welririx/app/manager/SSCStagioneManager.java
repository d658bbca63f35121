/*
 * Loads season entries, standings and match lists from XML, caching each list under the URL it
 * came from so a hit skips the network. loadStagione and loadClassifica build a DOM and walk it
 * directly, while loadPartite streams through PartiteDataHandler. Caught parser, configuration and
 * I/O errors are logged and leave an empty list, which is not cached; only a completed parse is
 * stored.
 */
package com.welririx.app.manager;

import android.util.Log;

import com.welririx.app.AsyncTask.CacheManager;
import com.welririx.app.beans.ClassificaBean;
import com.welririx.app.beans.PartitaBean;
import com.welririx.app.beans.StagioneBean;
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

import org.springframework.util.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class SSCStagioneManager {

	/**
	 * Cache manager taken from SSCEngine in the constructor and shared by the three loaders.
	 */
	CacheManager cacheMan;
	
	public SSCStagioneManager() {
		cacheMan = SSCEngine.getCacheManager();
	}
	
	public List<StagioneBean> loadStagione() {

		// The cache key is the UrlStagione value itself.
		Object obj = cacheMan.getCachedObject(SSCConstants.UrlStagione);
		if (obj != null)
			return (List<StagioneBean>) obj;

		List<StagioneBean> items = new ArrayList<StagioneBean>();
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(SSCConstants.UrlStagione);

			NodeList nl = doc.getElementsByTagName("item");
			// Each element child of an item other than id becomes one StagioneBean named after its
			// tag, e.g. an item holding <id/> and <x descrizione="d"/> yields one bean with nome
			// "x" and descrizione "d".
			for (int s = 0; s < nl.getLength(); s++) {
				Element item = (Element) nl.item(s);
				NodeList dettagli = item.getChildNodes();
				for (int j = 0; j < dettagli.getLength(); j++) {
					// getChildNodes also returns text and whitespace nodes; the instanceof test
					// skips them.
					if (dettagli.item(j) instanceof Element) {
						Element dettaglio = (Element) dettagli.item(j);

						// The per-child try means one bad child is logged and skipped without
						// dropping the others or the whole list.
						try {
							if (!dettaglio.getNodeName().equals("id")) {
								StagioneBean bean = new StagioneBean();
								bean.setNome(dettaglio.getNodeName());
								bean.setDescrizione(dettaglio.getAttribute("descrizione"));
								bean.setLinkDettagli(dettaglio.getAttribute("link_dettagli"));
								bean.setLinkEventi(dettaglio.getAttribute("link_eventi"));
								bean.setUrlIconaPad(dettaglio.getAttribute("url_iconaPad"));
								bean.setUrlIcona(dettaglio.getAttribute("url_icona"));
								items.add(bean);
							}
						} catch (Exception e) {
							Log.e(this.getClass().getName(), e.getMessage(), e);
						}
					}
				}
			}

			cacheMan.saveCachedObject(SSCConstants.UrlStagione, items);

		} catch (ParserConfigurationException pce) {
			Log.e(this.getClass().getName(), pce.getMessage(), pce);
		} catch (IOException e) {
			Log.e(this.getClass().getName(), e.getMessage(), e);
		} catch (SAXException e) {
			Log.e(this.getClass().getName(), e.getMessage(), e);
		}

		return items;

	}


	public List<ClassificaBean> loadClassifica(String urlClassifica) {

		Object obj = cacheMan.getCachedObject(urlClassifica);
		if (obj != null)
			return (List<ClassificaBean>) obj;
		
		List<ClassificaBean> items = new ArrayList<ClassificaBean>();

		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(urlClassifica);
			
			// Position follows document order, 1-based: the first valore is position 1.
			NodeList nl = doc.getElementsByTagName("valore");
			for (int s = 0; s < nl.getLength(); s++) {
				Element item = (Element) nl.item(s);
				ClassificaBean bean = new ClassificaBean();
				bean.setPosizione(s + 1);
				// A missing or non-numeric punti attribute throws NumberFormatException, which is
				// not among the caught types and reaches the caller.
				bean.setPunti(Integer.parseInt(item.getAttribute("punti")));
				// The team name is the first child's text; e.g. "AAA BBB" becomes "aaa bbb", then
				// "Aaa bbb", and its logo key "aaabbb" gives UrlLoghiSquadre + "aaabbb.png".
				String squadra = item.getFirstChild().getNodeValue();
				bean.setSquadra(StringUtils.capitalize(squadra
						.toLowerCase()));
				// Only spaces are stripped for the logo file name; other characters are kept.
				String sq = bean.getSquadra().toLowerCase()
						.replaceAll(" ", "");
				String url = SSCConstants.UrlLoghiSquadre + sq + ".png";
				bean.setLogoUrl(url);
				items.add(bean);

			}

			cacheMan.saveCachedObject(urlClassifica, items);

		} catch (ParserConfigurationException pce) {
			Log.e(this.getClass().getName(), pce.getMessage(), pce);
		} catch (IOException e) {
			Log.e(this.getClass().getName(), e.getMessage(), e);
		} catch (SAXException e) {
			Log.e(this.getClass().getName(), e.getMessage(), e);
		}

		return items;

	}
	
	public List<PartitaBean> loadPartite(String url) {

		// Keyed by the url argument, so each match feed is cached separately.
		Object obj = cacheMan.getCachedObject(url);
		if (obj != null)
			return (List<PartitaBean>) obj;
		
		List<PartitaBean> items = new ArrayList<PartitaBean>();

		try {
			SAXParserFactory sax = SAXParserFactory.newInstance();
			SAXParser sp = sax.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			PartiteDataHandler sd = new PartiteDataHandler();
			xr.setContentHandler(sd);
			xr.parse(url);
			items = sd.getData();

			cacheMan.saveCachedObject(url, items);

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
	 * SAX handler building one PartitaBean per item element, with attributes read at start tags
	 * and text fields at end tags.
	 */
	public class PartiteDataHandler extends DefaultHandler {

		private List<PartitaBean> _data;
		private PartitaBean item;
		private boolean _inSection;

		public List<PartitaBean> getData() {
			return _data;
		}

		@Override
		public void startDocument() throws SAXException {
			_data = new ArrayList<PartitaBean>();
		}

		@Override
		public void startElement(String uri, String name, String qName,
				Attributes atts) throws SAXException {

			// Every item start replaces the current bean, so fields seen between items are written
			// to the last bean or ignored.
			if (name.equals("item")) {
				_inSection = true;
				item = new PartitaBean();
			}

			if (_inSection) {
				
				if (name.equals("enclosure")) {	
					item.setEnclosureCasa(atts.getValue("urlcasa"));	
					item.setEnclosureFuori(atts.getValue("urlfuoricasa"));	
				}
				else if (name.equals("goal")) {	
					item.setGolCasa(atts.getValue("casa"));
					item.setGolFuori(atts.getValue("fuoricasa"));
				}				

			}
			
			// Reset at each start tag so an end tag sees only the text of the element just closed.
			content = new StringBuilder();

		}

		@Override
		public void endElement(String uri, String name, String qName)
				throws SAXException {

			// Handled before the field checks so the item end tag closes the section before any
			// field test runs.
			if (name.equals("item")) {
				_inSection = false;
				_data.add(item);
			}

			if (_inSection) {
				if (name.equals("data"))
					item.setData(content.toString());		
				else if (name.equals("casa"))
					item.setSquadraCasa(content.toString());
				else if (name.equals("fuoricasa"))
					item.setSquadraFuori(content.toString());
				else if (name.equals("stadio"))
					item.setStadio(content.toString());
				else if (name.equals("descrizione"))
					item.setDescrizione(content.toString());
				else if (name.equals("dettagli"))
					item.setDettagliUrl(content.toString());

			}
		}

		StringBuilder content = null;

		@Override
		public void characters(char[] ch, int start, int length) {
			// Text can arrive in several chunks per node, so they are appended.
			content.append(ch, start, length);
		}
	}
	
}
