/*
 * Loads a match document from a URL into a MatchBean through a SAX parse, caching the result by
 * URL unless a reload is requested. loadMatch drives the parse with a MatchDataHandler, which
 * keeps one flag per section, set on the section's start tag and cleared on its end tag. While a
 * flag is set, matching child tags add entries to the handler's own lists and maps, and at each
 * section's end tag these collections are handed to the MatchBean created in startDocument. Lineup
 * entries look up sostituzione, ammonizione and espulsione records through that bean, so
 * informazioni has to end before formazione is read. Leaf text inside tabellino is gathered by
 * characters and read at each end tag.
 */
package com.welririx.app.manager;

import android.util.Log;

import com.welririx.app.AsyncTask.CacheManager;
import com.welririx.app.beans.MatchBean;
import com.welririx.app.beans.match.MatchEventoBean;
import com.welririx.app.beans.match.MatchFormazioneBean;
import com.welririx.app.beans.match.MatchInformazioneBean;
import com.welririx.app.beans.match.MatchMarcatoriBean;
import com.welririx.app.beans.match.MatchStatisticheBean;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.utils.SSCConstants;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.springframework.util.StringUtils;
import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class SSCMatchManager {

	/**
	 * Shared cache from SSCEngine, keyed by the match link.
	 */
	CacheManager cacheMan;
	
	public SSCMatchManager()
	{
		cacheMan = SSCEngine.getCacheManager();
	}
	
	public MatchBean loadMatch(String link, boolean reload)
	{
		Object cached = cacheMan.getCachedObject(link);
		// A cached bean is used only when reload is false; with reload true the document is parsed
		// again and, on success, the cache entry is replaced.
		if(cached != null && !reload)
			return (MatchBean)cached;
		
		MatchBean bean = null;
		try
		{
		    SAXParserFactory parserFactory = SAXParserFactory.newInstance();
		    SAXParser parser = parserFactory.newSAXParser();
		    XMLReader xmlreader = parser.getXMLReader();
		    // A new handler per call, so its collections start empty for every parse.
		    MatchDataHandler dataHandler = new MatchDataHandler();
			
		    xmlreader.setContentHandler(dataHandler);

		    // External entities are resolved to empty content
		    xmlreader.setEntityResolver(new EntityResolver() {
		    	@Override
		    	public InputSource resolveEntity(String publicId, String systemId) {
		    		return new InputSource(new StringReader(""));
		    	}
		    });

		    xmlreader.parse(link);
		    
		    bean = dataHandler.getData();
		    
		    // Reached only when the parse finishes without one of the caught exceptions; on any of
		    // them bean stays null, null is returned and the cache is left as it was.
		    cacheMan.saveCachedObject(link, bean);

		}
		catch (ParserConfigurationException e) 
		{
			Log.e("SAX XML", "sax parse error", e);
		} 
		catch (SAXException e) 
		{
			Log.e("SAX XML", "sax error", e);
		} 
		catch (IOException e) 
		{
			Log.e("SAX XML", "sax parse io error", e);
		}
		catch (NumberFormatException e) 
		{
			Log.e("SAX XML", "sax number error", e);
		}
		
		
		return bean;
	}
	
	/**
	 * SAX handler that builds one MatchBean per document. Start tags set section flags and add
	 * entries, end tags hand finished collections to _data and read buffered text.
	 */
	public class MatchDataHandler extends DefaultHandler {

		private boolean _inTabellinoSection;
		private boolean _inMarcatoriSection;
		private boolean _inInformazioniSection;
		private boolean _inFormazioneSection;
		private boolean _inEventiSection;
		private boolean _inStatisticheSection;

		private MatchBean _data;

		/**
		 * Text buffer for the current element; null until the first start tag, then replaced with
		 * an empty builder at the end of every startElement.
		 */
		StringBuilder content = null;
		
		/**
		 * Scorers split by side, filled from marcatore elements and given to _data when marcatori
		 * ends.
		 */
		List<MatchMarcatoriBean> marcatoriCasa = new ArrayList<MatchMarcatoriBean>();
		List<MatchMarcatoriBean> marcatoriFuoriCasa = new ArrayList<MatchMarcatoriBean>();
		
		/**
		 * Each map is keyed by the maglia attribute, so a later record with the same maglia on the
		 * same side replaces the earlier one.
		 */
		Map<String,MatchInformazioneBean> sostituzioneCasa = new HashMap<String,MatchInformazioneBean>();
		Map<String,MatchInformazioneBean> sostituzioneFuori = new HashMap<String,MatchInformazioneBean>();
		Map<String,MatchInformazioneBean> ammonizioniCasa = new HashMap<String,MatchInformazioneBean>();
		Map<String,MatchInformazioneBean> ammonizioniFuori = new HashMap<String,MatchInformazioneBean>();
		Map<String,MatchInformazioneBean> espulsioniCasa = new HashMap<String,MatchInformazioneBean>();
		Map<String,MatchInformazioneBean> espulsioniFuori = new HashMap<String,MatchInformazioneBean>();
		
		/**
		 * titolari and riserve beans per side, added pairwise in document order and given to _data
		 * when formazione ends.
		 */
		List<MatchFormazioneBean> formazioneCasa = new ArrayList<MatchFormazioneBean>();
		List<MatchFormazioneBean> formazioneFuoriCasa = new ArrayList<MatchFormazioneBean>();
		List<MatchFormazioneBean> riserveCasa = new ArrayList<MatchFormazioneBean>();
		List<MatchFormazioneBean> riserveFuoriCasa = new ArrayList<MatchFormazioneBean>();
		
		List<MatchStatisticheBean> statisticheMatch = new ArrayList<MatchStatisticheBean>();
		
		/**
		 * Event buckets chosen by minute against the SSCConstants thresholds, given to _data when
		 * eventi ends.
		 */
		List<MatchEventoBean> secondosupplementare = new ArrayList<MatchEventoBean>();
		List<MatchEventoBean> primosupplementare = new ArrayList<MatchEventoBean>();
		List<MatchEventoBean> secondotempo = new ArrayList<MatchEventoBean>();
		List<MatchEventoBean> primotempo = new ArrayList<MatchEventoBean>();
		
		public MatchBean getData() {
			return _data;
		}

		@Override
		public void startDocument() throws SAXException {
			
			// _data is created here, so getData returns null before a parse starts and a fresh
			// bean for each parse.
			_data = new MatchBean();

		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			if (localName.equals("tabellino")) {
				this._inTabellinoSection = true;
			}

			if (localName.equals("marcatori")) {
				this._inMarcatoriSection = true;
			}

			if (localName.equals("informazioni")) {
				this._inInformazioniSection = true;
			}
			
			if (localName.equals("formazione")) {
				this._inFormazioneSection = true;
			}
			
			if (localName.equals("eventi")) {
				this._inEventiSection = true;
			}
			
			if (localName.equals("statistiche")) {
				this._inStatisticheSection = true;
			}
			
			// Within tabellino, enclosure and goal attributes go straight into _data;
			// Attributes.getValue gives null for an attribute that is absent.
			if(this._inTabellinoSection)
			{
				if (localName.equals("enclosure")) {
					_data.setEnclosureCasa(attributes.getValue("urlcasa"));
					_data.setEnclosureFuori(attributes.getValue("urlfuoricasa"));
				}
				else if(localName.equals("goal"))
				{
					_data.setGolCasa(attributes.getValue("casa"));
					_data.setGolFuori(attributes.getValue("fuoricasa"));
				}
			}
			
			if(this._inMarcatoriSection)
			{
				if(localName.equals("marcatore"))
				{
					MatchMarcatoriBean bean = new MatchMarcatoriBean();
					
					String marcatore = "";
					
					String fuoriCasa = attributes.getValue("fuoricasa");
					String casa = attributes.getValue("casa");
					
					boolean isCasa = false;
					
					// hasText is true only for a non-null string with a non-whitespace character,
					// so a blank fuoricasa makes this a home scorer read from casa.
					if(StringUtils.hasText(fuoriCasa)){
						marcatore = fuoriCasa;
						isCasa = false;
					}
					else{
						marcatore = casa;
						isCasa = true;
					}
					
					// The minute is the text up to and including the apostrophe
					int minIndex = marcatore.indexOf("'") + 1;
					
					// For "23' Player", indexOf gives 2 and minIndex 3, so minuto is "23'" and the
					// trimmed rest is "Player"; without an apostrophe minIndex is 0, minuto is
					// empty and the whole string becomes the name.
					bean.setMinuto(marcatore.substring(0, minIndex));
					bean.setMarcatore(marcatore.substring(minIndex).trim());
					
					if(isCasa)
						marcatoriCasa.add(bean);
					else
						marcatoriFuoriCasa.add(bean);
				}
			}
			
			if(this._inInformazioniSection)
			{
				// A bean is made for every start tag inside informazioni but stored only for the
				// three tags handled below.
				MatchInformazioneBean bean = new MatchInformazioneBean();
				
				if(localName.equals("sostituzione"))
				{
					bean.setCasa(attributes.getValue("casa"));
					bean.setIn(attributes.getValue("in"));
					bean.setLink(attributes.getValue("link"));
					bean.setMaglia(attributes.getValue("maglia"));
					bean.setMinuto(attributes.getValue("minuto"));
					
					// casa equal to "1" selects the home map; any other value files the record
					// under the away map.
					if(bean.getCasa().equals("1"))
						sostituzioneCasa.put(bean.getMaglia(), bean);
					else
						sostituzioneFuori.put(bean.getMaglia(), bean);
				}
				else if(localName.equals("ammonizione"))
				{
					bean.setCasa(attributes.getValue("casa"));
					bean.setLink(attributes.getValue("link"));
					bean.setMaglia(attributes.getValue("maglia"));
					bean.setMinuto(attributes.getValue("minuto"));
					
					if(bean.getCasa().equals("1"))
						ammonizioniCasa.put(bean.getMaglia(), bean);
					else
						ammonizioniFuori.put(bean.getMaglia(), bean);
				}
				else if(localName.equals("espulsione"))
				{
					bean.setCasa(attributes.getValue("casa"));
					bean.setLink(attributes.getValue("link"));
					bean.setMaglia(attributes.getValue("maglia"));
					bean.setMinuto(attributes.getValue("minuto"));
					
					if(bean.getCasa().equals("1"))
						espulsioniCasa.put(bean.getMaglia(), bean);
					else
						espulsioniFuori.put(bean.getMaglia(), bean);
				}
			}
			
			if(this._inFormazioneSection)
			{
				// One titolari element carries a home and an away player, so it yields two beans
				// that go to the two lists at the same index.
				if(localName.equals("titolari"))
				{
					MatchFormazioneBean bean = new MatchFormazioneBean();
					MatchFormazioneBean beanFuoriCasa = new MatchFormazioneBean();

					bean.setMaglia(attributes.getValue("maglia_casa"));
					beanFuoriCasa.setMaglia(attributes.getValue("maglia_fuoricasa"));
					bean.setNome(attributes.getValue("casa"));
					beanFuoriCasa.setNome(attributes.getValue("fuoricasa"));
					bean.setTitolare(true);
					beanFuoriCasa.setTitolare(true);
					
					// These lookups go through _data, which receives the sostituzione, ammonizione
					// and espulsione maps only once informazioni has ended.
					MatchInformazioneBean sostInfo = _data.getSostituzioneCasa(bean.getMaglia());
					if(sostInfo != null)
					{
						bean.setSostituito(true);
						bean.setSostituitoCon(sostInfo.getIn());
						bean.setSostituitoMinuto(sostInfo.getMinuto().trim());
						bean.setAzioneImage(sostInfo.getLink());
					}
					
					sostInfo = _data.getSostituzioneFuori(beanFuoriCasa.getMaglia());
					if(sostInfo != null)
					{
						beanFuoriCasa.setSostituito(true);
						beanFuoriCasa.setSostituitoCon(sostInfo.getIn());
						beanFuoriCasa.setSostituitoMinuto(sostInfo.getMinuto().trim());
						beanFuoriCasa.setAzioneImage(sostInfo.getLink());
					}
					
					// setAzioneImage is called for each matching record in the order sostituzione,
					// ammonizione, espulsione, so the espulsione link is the last one passed.
					MatchInformazioneBean amInfo = _data.getAmmonizioneCasa(bean.getMaglia());
					if(amInfo != null)
					{
						bean.setAmmonito(true);
						bean.setAmmonitoMinuto(amInfo.getMinuto().trim());
						bean.setAzioneImage(amInfo.getLink());
					}
					
					amInfo = _data.getAmmonizioneFuori(beanFuoriCasa.getMaglia());
					if(amInfo != null)
					{
						beanFuoriCasa.setAmmonito(true);
						beanFuoriCasa.setAmmonitoMinuto(amInfo.getMinuto().trim());
						beanFuoriCasa.setAzioneImage(amInfo.getLink());
					}
					
					MatchInformazioneBean espInfo = _data.getEspulsioneCasa(bean.getMaglia());
					if(espInfo != null)
					{
						bean.setEspulso(true);
						bean.setEspulsioneMinuto(espInfo.getMinuto().trim());
						bean.setAzioneImage(espInfo.getLink());
					}
					
					espInfo = _data.getEspulsioneFuori(beanFuoriCasa.getMaglia());
					if(espInfo != null)
					{
						beanFuoriCasa.setEspulso(true);
						beanFuoriCasa.setEspulsioneMinuto(espInfo.getMinuto().trim());
						beanFuoriCasa.setAzioneImage(espInfo.getLink());
					}
					
					formazioneCasa.add(bean);
					formazioneFuoriCasa.add(beanFuoriCasa);
				}
				else if(localName.equals("riserve"))
				{
					// Built as for titolari but with titolare false, and each match also writes
					// its link into a static SSCConstants field.
					MatchFormazioneBean bean = new MatchFormazioneBean();
					MatchFormazioneBean beanFuoriCasa = new MatchFormazioneBean();

					bean.setMaglia(attributes.getValue("maglia_casa"));
					beanFuoriCasa.setMaglia(attributes.getValue("maglia_fuoricasa"));
					bean.setNome(attributes.getValue("casa"));
					beanFuoriCasa.setNome(attributes.getValue("fuoricasa"));
					bean.setTitolare(false);
					beanFuoriCasa.setTitolare(false);
					
					MatchInformazioneBean sostInfo = _data.getSostituzioneCasa(bean.getMaglia());
					if(sostInfo != null)
					{
						bean.setSostituito(true);
						bean.setSostituitoCon(sostInfo.getIn());
						bean.setSostituitoMinuto(sostInfo.getMinuto().trim());
						bean.setAzioneImage(sostInfo.getLink());
						// Static fields are shared by the whole process, so after the parse each
						// holds the link of the last matching reserve seen.
						SSCConstants.LinkSostituzione = sostInfo.getLink();
					}
					
					sostInfo = _data.getSostituzioneFuori(beanFuoriCasa.getMaglia());
					if(sostInfo != null)
					{
						beanFuoriCasa.setSostituito(true);
						beanFuoriCasa.setSostituitoCon(sostInfo.getIn());
						beanFuoriCasa.setSostituitoMinuto(sostInfo.getMinuto().trim());
						beanFuoriCasa.setAzioneImage(sostInfo.getLink());
						SSCConstants.LinkSostituzione = sostInfo.getLink();
					}
					
					MatchInformazioneBean amInfo = _data.getAmmonizioneCasa(bean.getMaglia());
					if(amInfo != null)
					{
						bean.setAmmonito(true);
						bean.setAmmonitoMinuto(amInfo.getMinuto().trim());
						bean.setAzioneImage(amInfo.getLink());
						SSCConstants.LinkAmmonizione = amInfo.getLink();
					}
					
					amInfo = _data.getAmmonizioneFuori(beanFuoriCasa.getMaglia());
					if(amInfo != null)
					{
						beanFuoriCasa.setAmmonito(true);
						beanFuoriCasa.setAmmonitoMinuto(amInfo.getMinuto().trim());
						beanFuoriCasa.setAzioneImage(amInfo.getLink());
						SSCConstants.LinkAmmonizione = amInfo.getLink();
					}
					
					MatchInformazioneBean espInfo = _data.getEspulsioneCasa(bean.getMaglia());
					if(espInfo != null)
					{
						bean.setEspulso(true);
						bean.setEspulsioneMinuto(espInfo.getMinuto().trim());
						bean.setAzioneImage(espInfo.getLink());
						SSCConstants.LinkEspulsione = espInfo.getLink();
					}
					
					espInfo = _data.getEspulsioneFuori(beanFuoriCasa.getMaglia());
					if(espInfo != null)
					{
						beanFuoriCasa.setEspulso(true);
						beanFuoriCasa.setEspulsioneMinuto(espInfo.getMinuto().trim());
						beanFuoriCasa.setAzioneImage(espInfo.getLink());
						SSCConstants.LinkEspulsione = espInfo.getLink();
					}
					
					riserveCasa.add(bean);
					riserveFuoriCasa.add(beanFuoriCasa);
				}
				else if(localName.equals("allenatori"))
				{
					// Both names come from attributes of a single allenatori element.
					_data.setAllenatoreCasa(attributes.getValue("casa"));
					_data.setAllenatoreFuoriCasa(attributes.getValue("fuoricasa"));
				}
			}
			
			if(this._inStatisticheSection)
			{
				if(localName.equals("statistica"))
				{
					// One bean per statistica element, kept in document order.
					MatchStatisticheBean bean = new MatchStatisticheBean();
					
					bean.setNome(attributes.getValue("nome"));
					bean.setCasa(attributes.getValue("casa"));
					bean.setFuoriCasa(attributes.getValue("fuoricasa"));
					
					statisticheMatch.add(bean);
				}
			}
			
			if(this._inEventiSection)
			{
				if(localName.equals("evento"))
				{
					MatchEventoBean evento = new MatchEventoBean();
					
					evento.setCommento(attributes.getValue("commento"));
					evento.setDescrizione(attributes.getValue("descrizione"));
					// A missing or non-numeric id or minuto throws NumberFormatException from
					// inside the parse, and loadMatch returns null.
					evento.setId(Integer.parseInt(attributes.getValue("id")));
					evento.setImageLink(attributes.getValue("link"));
					evento.setMinuto(Integer.parseInt(StringUtils.trimWhitespace(attributes.getValue("minuto"))));
					
					// A missing or blank recupero is treated as 0.
					String recupero = attributes.getValue("recupero");
					if(!StringUtils.hasText(recupero))
						recupero = "0";
						
					evento.setRecupero(Integer.parseInt(recupero));
					
					// Thresholds are checked from the highest down, so an event lands in the first
					// bucket whose threshold its minute strictly exceeds; a minute equal to a
					// threshold stays in the earlier period.
					if(evento.getMinuto() > SSCConstants.MatchMinutoSupplementare)
						secondosupplementare.add(evento);
					else if(evento.getMinuto() > SSCConstants.MatchMinutoSecondoTempo)
						primosupplementare.add(evento);
					else if(evento.getMinuto() > SSCConstants.MatchMinutoPrimoTempo)
						secondotempo.add(evento);
					else
						primotempo.add(evento);
				}
			}
			// Reset after all checks so content holds only text that follows this start tag, which
			// for the leaf elements read in endElement is exactly their text.
			content = new StringBuilder();
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			if (localName.equals("tabellino")) {
				this._inTabellinoSection = false;
			}

			if (localName.equals("marcatori")) {
				this._inMarcatoriSection = false;
				
				// Scorer lists are handed over only when marcatori closes.
				_data.setMarcatoriCasa(marcatoriCasa);
				_data.setMarcatoriFuoriCasa(marcatoriFuoriCasa);
			}

			if (localName.equals("informazioni")) {
				this._inInformazioniSection = false;
				
				// These maps must reach _data here, before formazione opens, for the lineup
				// lookups to see them.
				_data.setAmmonizioniCasa(ammonizioniCasa);
				_data.setAmmonizioniFuori(ammonizioniFuori);
				_data.setEspulsioniCasa(espulsioniCasa);
				_data.setEspulsioniFuori(espulsioniFuori);
				_data.setSostituzioneCasa(sostituzioneCasa);
				_data.setSostituzioneFuori(sostituzioneFuori);
			}
			
			if (localName.equals("formazione")) {
				this._inFormazioneSection = false;
				
				_data.setTitolariCasa(formazioneCasa);
				_data.setTitolariFuoriCasa(formazioneFuoriCasa);
				_data.setRiserveCasa(riserveCasa);
				_data.setRiserveFuoriCasa(riserveFuoriCasa);
			}
			
			
			if (localName.equals("statistiche")) {
				this._inStatisticheSection = false;
				
				_data.setStatistiche(statisticheMatch);
			}
			
			if (localName.equals("eventi")) {
				this._inEventiSection = false;
				
				_data.setEventiSecondoSupplementare(secondosupplementare);
				_data.setEventiPrimoSupplementare(primosupplementare);
				_data.setEventiSecondoTempo(secondotempo);
				_data.setEventiPrimoTempo(primotempo);
			}
			
			// Runs after the section checks while the tabellino flag is still set; descrizione
			// here is the tabellino child element, separate from the evento attribute of the same
			// name.
			if(_inTabellinoSection)
			{
				if (localName.equals("data")) {
					_data.setData(content.toString());
				} 
				else if (localName.equals("casa")) {
					_data.setSquadraCasa(content.toString());
				} 
				else if (localName.equals("fuoricasa")) {
					_data.setSquadraFuori(content.toString());
				} 
				else if (localName.equals("stadio")) {
					_data.setStadio(content.toString());
				}
				else if (localName.equals("arbitro")) {
					_data.setArbitro(content.toString());
				}
				else if (localName.equals("guardalinee1")) {
					_data.setGuardalinee1(content.toString());
				}
				else if (localName.equals("guardalinee2")) {
					_data.setGuardalinee2(content.toString());
				}
				else if (localName.equals("descrizione")) {
					_data.setDescrizione(content.toString());
				}
			}
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			// SAX may split one text run across several calls, so chunks are appended rather than
			// assigned.
			content.append(ch,start,length);
		}

	}
}
