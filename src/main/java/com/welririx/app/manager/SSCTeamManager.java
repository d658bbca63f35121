/*
 * Loads the squad roster and single-player detail records from remote XML, using a shared cache
 * keyed by the request URL so that repeated calls skip the network. loadTeam streams the roster
 * through a SAX reader and the nested DataHandler, which builds one TeamBean per item element.
 * loadTeamDetails parses a detail document into a DOM and fills a TeamBean with personal data, a
 * current season with its competitions, and a list of career seasons. Each method writes to the
 * cache only after parsing completes. On a caught failure, loadTeam returns an empty list and
 * loadTeamDetails returns null.
 */
package com.welririx.app.manager;

import android.util.Log;

import com.welririx.app.AsyncTask.CacheManager;
import com.welririx.app.beans.TeamBean;
import com.welririx.app.beans.team.TeamCompetizioneBean;
import com.welririx.app.beans.team.TeamStagioneBean;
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

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class SSCTeamManager {
	
	/**
	 * Obtained once per manager instance from the engine; both load methods read and write through
	 * this same cache.
	 */
	CacheManager cacheMan = SSCEngine.getCacheManager();
	
	/* Metodo per reperire l'xml con la lista della rosa*/
	public List<TeamBean> loadTeam() {
		// A non-null hit is cast straight to the list type, so an object of another kind stored
		// under the same URL key would throw a ClassCastException here.
		Object obj = cacheMan.getCachedObject(SSCConstants.UrlTeam);
		if(obj != null)
			return (List<TeamBean>)obj;
		
		
		
		SAXParserFactory spf = null;
		SAXParser sp = null;
		XMLReader xr = null;
		// Starts empty and is replaced only after a complete parse, so a configuration, SAX or I/O
		// error returns an empty list that is not cached.
		List<TeamBean> dataRecievedList = new ArrayList<TeamBean>();

		try {
			spf = SAXParserFactory.newInstance();
			sp = spf.newSAXParser();
			xr = sp.getXMLReader();
			// niente entita' esterne nel documento scaricato
			try {
				// A reader that does not recognise a feature throws SAXNotRecognizedException, a
				// SAXException subclass; it is swallowed so parsing still goes ahead.
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException ignored) {
				// feature non supportate dal parser
			}
			DataHandler dataHandler = new DataHandler();
			xr.setContentHandler(dataHandler);
			// The URL string is passed as a system identifier, so the reader opens and reads the
			// stream itself, and the handler's callbacks fill its list during this call.
			xr.parse(SSCConstants.UrlTeam);
			dataRecievedList = dataHandler.getData();
			// Caching happens only on the success path, so a failed download is tried again on the
			// next call.
			cacheMan.saveCachedObject(SSCConstants.UrlTeam, dataRecievedList);
		} catch (ParserConfigurationException pce) {
			Log.e("SAX XML", "sax parse error", pce);
		} catch (SAXException se) {
			Log.e("SAX XML", "sax error", se);
		} catch (IOException ioe) {
			Log.e("SAX XML", "sax parse io error", ioe);
		}
		
		
		return dataRecievedList;
		
	}

	public TeamBean loadTeamDetails(String enclosureDett) {
		
		// The detail URL doubles as the cache key, so each player's record is cached separately.
		Object obj = cacheMan.getCachedObject(enclosureDett);
		if(obj != null)
			return (TeamBean)obj;
		
		
	
   	    DocumentBuilderFactory factory;
   	    TeamBean playerItem = null;

   	 
   	    try {

		    		DocumentBuilder builder = null;

		    		factory = DocumentBuilderFactory.newInstance();
		    		// niente entita' esterne nel documento scaricato
		    		try {
		    			// A factory that rejects a feature throws ParserConfigurationException,
		    			// which is ignored so the builder is still created.
		    			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		    			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		    		} catch (ParserConfigurationException ignored) {
		    			// feature non supportate dal parser
		    		}
		    		factory.setExpandEntityReferences(false);
		    		builder = factory.newDocumentBuilder();
		    		Document d = builder.parse(enclosureDett);
		    		// Only the first item element is read; if there is none, f is null and the
		    		// next line throws, which ends in the catch-all that returns null.
		    		Element f = (Element) d.getElementsByTagName("item").item(0);
		    		//per tutti tag
		    		playerItem = new TeamBean();
		    		// Every text field follows this pattern: an empty tag such as <name/> has no
		    		// text child and takes a default, while a missing tag makes item(0) null and
		    		// throws, so the whole call returns null. Defaults are empty strings, except
		    		// id, which becomes 0, and maglia, which becomes "0".
		    		if(f.getElementsByTagName("id").item(0).getFirstChild()!=null){
		    			playerItem.setId(Integer.parseInt(f.getElementsByTagName("id").item(0).getFirstChild().getNodeValue()));}
		    		else{playerItem.setId(0);}
		    		if(f.getElementsByTagName("name").item(0).getFirstChild()!=null){
		    			playerItem.setName(f.getElementsByTagName("name").item(0).getFirstChild().getNodeValue());}
		    		else{playerItem.setName("");}
		    		if(f.getElementsByTagName("surname").item(0).getFirstChild()!=null){
		    			playerItem.setSurname(f.getElementsByTagName("surname").item(0).getFirstChild().getNodeValue());}
		    		else{playerItem.setSurname("");}
		    		if(f.getElementsByTagName("ruolo").item(0).getFirstChild()!=null){
		    			playerItem.setRuolo(f.getElementsByTagName("ruolo").item(0).getFirstChild().getNodeValue());}
		    		else{playerItem.setRuolo("");}
		    		if(f.getElementsByTagName("maglia").item(0).getFirstChild()!=null){
		    			playerItem.setMaglia(f.getElementsByTagName("maglia").item(0).getFirstChild().getNodeValue());}
		    		else{playerItem.setMaglia("0");}
		    		if(f.getElementsByTagName("citta").item(0).getFirstChild()!=null){
		    			playerItem.setCitta(f.getElementsByTagName("citta").item(0).getFirstChild().getNodeValue());}
		    		else{playerItem.setCitta("");}
		    		if(f.getElementsByTagName("nato").item(0).getFirstChild()!=null){
		    			playerItem.setDataNascita(f.getElementsByTagName("nato").item(0).getFirstChild().getNodeValue());}
		    		else{playerItem.setDataNascita("");}
		    		if(f.getElementsByTagName("altezza").item(0).getFirstChild()!=null){
		    			playerItem.setAltezza(f.getElementsByTagName("altezza").item(0).getFirstChild().getNodeValue());}
		    		else{playerItem.setAltezza("");}
		    		if(f.getElementsByTagName("peso").item(0).getFirstChild()!=null){
		    			playerItem.setPeso(f.getElementsByTagName("peso").item(0).getFirstChild().getNodeValue());}
		    		else{playerItem.setPeso("");}
		    		
		    		// Unlike the other tags, enclosure_dett is optional: its absence yields an
		    		// empty URL instead of an exception.
		    		if(f.getElementsByTagName("enclosure_dett").item(0) != null){
		    			playerItem.setEnclosureDett(((Element)f.getElementsByTagName("enclosure_dett").item(0)).getAttribute("url"));}
		    		else{playerItem.setEnclosureDett("");}
		    		
		    		
		    		 
		    		// enclosure is required: a missing tag throws and the call returns null, while
		    		// a missing url attribute gives an empty string.
		    		playerItem.setEnclosure(((Element)f.getElementsByTagName("enclosure").item(0)).getAttribute("url"));
		    		
		    		// getElementsByTagName searches all descendants in document order, so this is
		    		// the first stagione anywhere under the item, not only a direct child.
		    		Element stagioneElem = (Element) f.getElementsByTagName("stagione").item(0);
		    		TeamStagioneBean stagioneObject = new TeamStagioneBean();
		    		
		    		stagioneObject.setStagione(stagioneElem.getAttribute("nome"));
		    		NodeList competizioni = stagioneElem.getElementsByTagName("competizione");
		    		
		    		List<TeamCompetizioneBean> competiz = new ArrayList<TeamCompetizioneBean>();// lista di competizioni
		    		
		    		// Builds one TeamCompetizioneBean per competizione in document order; for
		    		// example, two competizione elements give a two-entry list. The pres and reti
		    		// tags inside each one are required in the same way as the player fields.
		    		for(int i=0; i < competizioni.getLength(); i++){
		    			Element  pezzo= (Element) competizioni.item(i);
		    			TeamCompetizioneBean competizioneObject = new TeamCompetizioneBean();
		    			
		    			if(pezzo.getElementsByTagName("pres").item(0).getFirstChild()!=null){
		    				competizioneObject.setPresenze(pezzo.getElementsByTagName("pres").item(0).getFirstChild().getNodeValue());}
		    			else{competizioneObject.setPresenze("");}
		    			
		    			if(pezzo.getElementsByTagName("reti").item(0).getFirstChild()!=null){
		    				competizioneObject.setReti(pezzo.getElementsByTagName("reti").item(0).getFirstChild().getNodeValue());}
		    			else{competizioneObject.setReti("");}
		    			competizioneObject.setNome(pezzo.getAttribute("nome"));
		    			competiz.add(competizioneObject);
		    		}
		    		stagioneObject.setCompetizioni(competiz);// setto la lista di competizioni relativa alla stagione
		    		playerItem.setStagione(stagioneObject);// setto l'oggetto stagione totale all'interno di Team
		    		
		    		//la lista di oggetti carriera
		    		List<TeamStagioneBean> listaCarriera = new ArrayList<TeamStagioneBean>();// lista di stagioni
		    		
		    		// Career seasons come from the carriera element, which must be present. Each
		    		// stagione under it holds season-level pres, reti, squadra and nazione values
		    		// instead of a competition list.
		    		Element carriera =(Element)f.getElementsByTagName("carriera").item(0);
		    		NodeList stagioni = carriera.getElementsByTagName("stagione");
		    		List<TeamCompetizioneBean> competizioniList = new ArrayList<TeamCompetizioneBean>();
		    		
		    		
		    		for(int i=0; i < stagioni.getLength(); i++){
		    			Element  pezzo = (Element) stagioni.item(i);
		    			if(pezzo!= null){
			    			TeamStagioneBean stagioneObj = new TeamStagioneBean();
			    			
			    			
			    						
			    			stagioneObj.setStagione(pezzo.getAttribute("nome"));
			    			
			    			competizioniList = new ArrayList<TeamCompetizioneBean>();
			    			
			    			if(pezzo.getElementsByTagName("pres").item(0).getFirstChild()!=null){
				    			stagioneObj.setPresenze(pezzo.getElementsByTagName("pres").item(0).getFirstChild().getNodeValue());;}
				    		else{stagioneObj.setPresenze("");}
				    		
				    		if(pezzo.getElementsByTagName("reti").item(0).getFirstChild()!=null){
				    			stagioneObj.setReti(pezzo.getElementsByTagName("reti").item(0).getFirstChild().getNodeValue());}
				    		else{stagioneObj.setReti("");}
				    		
				    		if(pezzo.getElementsByTagName("squadra").item(0).getFirstChild()!=null){
				    			stagioneObj.setSquadra(pezzo.getElementsByTagName("squadra").item(0).getFirstChild().getNodeValue());}
				    		else{stagioneObj.setSquadra("");}
				    		
				    		if(pezzo.getElementsByTagName("nazione").item(0).getFirstChild()!=null){
				    			stagioneObj.setNazione(pezzo.getElementsByTagName("nazione").item(0).getFirstChild().getNodeValue());}
				    		else{stagioneObj.setNazione("");}
				    		
			    			listaCarriera.add(stagioneObj);
			    			
			    			
		    			}
		    			
		    			
		    			
		    			
		    		}
		    		playerItem.setCarriera(listaCarriera);
		    		// Cached only after the whole record, including the career, has been built.
		    		cacheMan.saveCachedObject(enclosureDett, playerItem);
   	        
   	    } catch (ParserConfigurationException e) {
   	    	 Log.e(getClass().getName(), e.getMessage(), e);
   	        return null;
   	    } catch (IOException e) {
   	    	  Log.e(getClass().getName(), e.getMessage(), e);
	    	        return null;
   	    } catch (SAXException e) {
   	    	  Log.e(getClass().getName(), e.getMessage(), e);
	    	        return null;
   	    }catch (Exception e) {
	    	  // Turns any runtime error into a logged null result, for example a missing tag or a
	    	  // non-numeric id.
	    	  Log.e(getClass().getName(), e.getMessage(), e);
  	        return null;
	    }
		return playerItem;
	}
	/**
	 * The opening item tag starts a new TeamBean, the child tags inside it set fields from their
	 * collected text, and the closing item tag appends the bean to the list.
	 */
	public class DataHandler extends DefaultHandler {
		private List<TeamBean> _data;
		private TeamBean item;
		private boolean _inSection;

		public List<TeamBean> getData() {
			return _data;
		}

		@Override
		public void startDocument() throws SAXException {
			// Creates a fresh list at the start of every parse, so reusing a handler does not mix
			// results.
			_data = new ArrayList<TeamBean>();
		}

		@Override
		public void startElement(String namespaceURI, String localName,
				String qName, Attributes atts) throws SAXException {
			if (localName.equals("item")) {
				_inSection = true;
				item = new TeamBean();
			}
			if (_inSection) {
				if (localName.equals("enclosure")) {
					// enclosure carries its URL as an attribute, which is available here and not
					// in endElement.
					item.setEnclosure(atts.getValue("url"));
				}
			}
			// The buffer is replaced at every start tag, so at an end tag it holds only the text
			// since the last opening tag. For <maglia>10</maglia> that is exactly "10".
			content = new StringBuilder();
		}

		@Override
		public void endElement(String namespaceURI, String localName,
				String qName) throws SAXException {

			// _inSection is cleared before the field check, so the item's own end tag never
			// reaches the field branch below.
			if (localName.equals("item")) {
				_inSection = false;
				_data.add(item);
			}
			if (_inSection) {
				if (localName.equals("id")) {
					// Non-numeric id text throws NumberFormatException, which is not a
					// SAXException.
					item.setId(Integer.parseInt(content.toString()));
				} else if (localName.equals("name")) {
					item.setName(content.toString());
				} else if (localName.equals("surname")) {
					item.setSurname(content.toString());
				} else if (localName.equals("ruolo")) {
					item.setRuolo(content.toString());
				} else if (localName.equals("maglia")) {
					item.setMaglia(content.toString());
				} else if (localName.equals("dettagli")) {
					item.setUrlDettagli(content.toString());
				}
			}
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			// SAX may deliver one text node across several calls, so the chunks are appended into
			// the buffer created at the last start tag.
			content.append(ch, start, length);
		}
		StringBuilder content = null;

	}

	

}
