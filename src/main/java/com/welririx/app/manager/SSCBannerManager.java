/*
 * Loads sponsor banners from the XML document at SSCConstants.UrlPubblicita into a map keyed by
 * screen name, and picks a banner for a given activity. loadSponsor must run before getBanner can
 * return anything; until then the map is empty and every lookup gives null.
 */
package com.welririx.app.manager;

import android.app.Activity;
import android.util.Log;

import com.welririx.app.activity.SSCAltroActivity;
import com.welririx.app.activity.SSCMapActivity2;
import com.welririx.app.activity.SSCMediaActivity;
import com.welririx.app.activity.SSCMediaPhotoGalleryActivity;
import com.welririx.app.activity.SSCNewsActivity;
import com.welririx.app.activity.SSCSocietaActivity;
import com.welririx.app.activity.SSCStadioActivity;
import com.welririx.app.activity.SSCStagioneActivity;
import com.welririx.app.activity.SSCStagioneDetailsActivity;
import com.welririx.app.activity.SScN_WebStoreActivity;
import com.welririx.app.beans.SponsorBean;
import com.welririx.app.utils.SSCConstants;

import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SSCBannerManager
{

	/**
	 * Filled only by loadSponsor and never cleared, so a second load adds to the first load's
	 * entries or overwrites them.
	 */
	private HashMap<String, SponsorBean> mapBanners = new HashMap<String, SponsorBean>();
	
	private final String Banner_Home = "home";
	private final String Banner_Societa = "societa";
	private final String Banner_Stagione = "stagione";
	
	public void loadSponsor() {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			// parse fetches and reads the whole document from the URL, so this call blocks on the
			// network until it finishes or fails.
			Document dom = builder.parse(SSCConstants.UrlPubblicita);
			NodeList list = dom.getElementsByTagName("schermata");
			for(int i=0; i < list.getLength(); i++){
				Element element = (Element) list.item(i);
				// The inner try keeps a failure in one element from stopping the loop; such an
				// element is simply left out.
				try{
					// A schermata element with no sponsor child is skipped; when there are several
					// sponsor children, only the first one's link is kept.
					if(element.getElementsByTagName("sponsor").getLength() > 0){
						SponsorBean obj = new SponsorBean();
						String nome = element.getAttribute("nome");
						String link = ((Element)element.getElementsByTagName("sponsor").item(0)).getAttribute("link");
						obj.setLink(link);
						obj.setSchermata(nome);
						// A later element with the same nome attribute replaces the earlier entry.
						mapBanners.put(nome, obj);
					}
				}catch(Exception e){
				}
			}
		} catch (ParserConfigurationException e) {
			// Parser, I/O and XML errors are logged and end the load, leaving whatever entries
			// were already stored.
			Log.e(this.getClass().getName(), e.getMessage(), e);
		} catch (IOException e) {
			Log.e(this.getClass().getName(), e.getMessage(), e);
		} catch (SAXException e) {
			Log.e(this.getClass().getName(), e.getMessage(), e);
		}
	}

	/**
	 * Each listed activity type maps to the entry stored under "home"; any other activity, or a
	 * missing "home" entry, gives null, so callers must handle a missing banner.
	 */
	public SponsorBean getBanner(Activity activity){
		if(activity instanceof SSCNewsActivity && mapBanners.containsKey(Banner_Home)){
			return mapBanners.get(Banner_Home);
		}else if(activity instanceof SScN_WebStoreActivity && mapBanners.containsKey(Banner_Home)){
			return mapBanners.get(Banner_Home);
		}else if(activity instanceof SSCMapActivity2 && mapBanners.containsKey(Banner_Home)){
			return mapBanners.get(Banner_Home);
		}else if(activity instanceof SSCMediaActivity && mapBanners.containsKey(Banner_Home)){
			return mapBanners.get(Banner_Home);
		}else if(activity instanceof SSCMediaPhotoGalleryActivity && mapBanners.containsKey(Banner_Home)){
			return mapBanners.get(Banner_Home);
		}else if(activity instanceof SSCSocietaActivity && mapBanners.containsKey(Banner_Home)){
			return mapBanners.get(Banner_Home);
		}
		else if(activity instanceof SSCStagioneActivity && mapBanners.containsKey(Banner_Home)){
			return mapBanners.get(Banner_Home);
		}
		else if(activity instanceof SSCStagioneDetailsActivity && mapBanners.containsKey(Banner_Home)){
			return mapBanners.get(Banner_Home);
		}else if(activity instanceof SSCAltroActivity && mapBanners.containsKey(Banner_Home)){
			return mapBanners.get(Banner_Home);
		}
		else if(activity instanceof SSCStadioActivity && mapBanners.containsKey(Banner_Home)){
			return mapBanners.get(Banner_Home);
		}
		return null;
	}
}
