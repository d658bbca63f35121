/*
 * Gathers the content server addresses, preference keys, match labels and mutable static fields
 * that screens use to hand data to each other. Every address is concatenated from UrlServer: fixed
 * ones are computed once when the class loads, while the methods at the end rebuild language paths
 * on each call through Utils.getLanguage. The shared static fields are plain public globals with
 * no locking, so the last write wins, and they start over when the process restarts.
 */
package com.welririx.app.utils;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.welririx.app.beans.Categories;
import com.welririx.app.beans.PhotoBean;
import com.welririx.app.beans.Prodotti;
import com.welririx.app.beans.VideoBean;
import com.welririx.app.beans.map.SSCMapItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Indirizzi del server dei contenuti, chiavi delle preferenze, etichette e dati condivisi tra le
 * schermate. Ogni indirizzo parte da UrlServer, letto dalla proprieta' di sistema
 * "welririx.server" (di default il server dei contenuti su questa macchina).
 */
public class SSCConstants {

	/**
	 * Read once at class load, so changing the property later does not move any address built from
	 * it.
	 */
	public static final String UrlServer = System.getProperty("welririx.server", "http://127.0.0.1:8089");

	// Indirizzi che non dipendono dalla lingua
	public static String UrlLive = UrlServer + "/live.xml";
	public static String UrlTeam = UrlServer + "/team.xml";
	public static String UrlStagione = UrlServer + "/stagione.xml";
	public static String UrlPubblicita = UrlServer + "/pubblicita.xml";
	/**
	 * Ends with a slash, so a file name is appended directly.
	 */
	public static String UrlLoghiSquadre = UrlServer + "/loghi/";
	public static String UrlOldSite = UrlServer;
	public static String UrlAgora = UrlServer + "/credits.html";
	public static String HostImmagini = UrlServer + "/img/";
	public static String UrlImageSocieta = HostImmagini + "societa.png";
	public static String UrlImageStadio = HostImmagini + "stadio.png";
	public static String UrlImageAltro = HostImmagini + "altro.png";
	public static String UrlIconeLega = HostImmagini + "league/";

	// Web store
	public static String KeyToken = System.getProperty("welririx.keytoken", "WSK7Q2M9XHB4TL8NRC5DVE3PJA6YFG1U");
	/**
	 * The query string is already part of the address, so more parameters must be appended with
	 * "&", not "?".
	 */
	public static String URL_ALL_CATEGORIES = UrlServer + "/api/categories?output_format=JSON&display=full";
	public static String UrlWebCategories = UrlServer + "/api/categories/3?output_format=JSON";
	/**
	 * Ends with a slash so a product id is appended directly, as in UrlWebProduct + "12".
	 */
	public static String UrlWebProduct = UrlServer + "/api/products/";
	public static String BasicUrlWebStoreNOAPI = UrlServer + "/shop/";
	public static String DEVELOPER_KEY = "youtube-developer-key";

	// Preferenze
	public static final String PREF_NOTIFY = "PREF_NOTIFY";
	public static final String PREF_STARTSPLASH = "PREF_STARTSPLASH";
	/**
	 * The key Utils.getLanguage reads and Utils.setLanguage writes; renaming this string would
	 * make choices already saved unreadable.
	 */
	public static final String PREF_LANGUAGE = "PREF_LANGUAGE";

	// Stagione e partite
	public static final String StagioneSerieA = "campionato";
	public static final String StagioneCup = "coppa";
	public static final String StagioneEuropa = "europa";
	public static final String ClassificaNapoli = "Welririx";
	/**
	 * By their names, minute limits ending the first half, second half and first extra period;
	 * they are plain ints for callers to compare against.
	 */
	public static final int MatchMinutoPrimoTempo = 45;
	public static final int MatchMinutoSecondoTempo = 90;
	public static final int MatchMinutoSupplementare = 105;
	/**
	 * These labels hold the non-ASCII ° character, so the source must be compiled as UTF-8 to keep
	 * them intact.
	 */
	public static final String MatchPrimoTempo = "1° TEMPO";
	public static final String MatchSecondoTempo = "2° TEMPO";
	public static final String MatchPrimoSupplementare = "1° SUPPLEMENTARE";
	public static final String MatchSecondoSupplementare = "2° SUPPLEMENTARE";
	public static final String MatchFormazioneTitolari = "TITOLARI";
	public static final String MatchFormazioneRiserve = "RISERVE";
	public static final String MatchFormazioneAllenatori = "ALLENATORI";
	/**
	 * These three have no initial value and stay null until assigned.
	 */
	public static String LinkSostituzione;
	public static String LinkAmmonizione;
	public static String LinkEspulsione;

	// WebView
	public static final String FontCustomWebView = "<html><head><style type=\"text/css\">@font-face {font-family: Regular; src: url(\"file:///android_asset/fonts/Regular.ttf\")} body {font-family: Regular;}</style></head><body>";
	/**
	 * Closes what FontCustomWebView opens; a page is built as FontCustomWebView + body +
	 * footerString.
	 */
	public static final String footerString = "</body></html>";

	// Dati condivisi tra le schermate
	public static PhotoBean PhotoPrimoPiano;
	public static VideoBean VideoPrimoPiano;
	public static VideoBean Video;
	public static Prodotti ProdottoSelezionato;
	/**
	 * CategoriaProdotti and Categorie start non-null, unlike the other shared objects here, which
	 * are null until assigned.
	 */
	public static Categories CategoriaProdotti = new Categories();
	public static ArrayList<Categories> Categorie = new ArrayList<Categories>();
	public static List<SSCMapItem> OverlayItems;
	/**
	 * LatLng takes latitude then longitude in decimal degrees; this value holds until something
	 * assigns a new one.
	 */
	public static LatLng LatLngPosition = new LatLng(40.8518, 14.2681);
	/**
	 * Set by InitLoadApp in the background; null when neither provider had a last location or the
	 * location permission was missing.
	 */
	public static Location AppLocation;
	public static Calendar LastNotify;
	public static boolean PushIsOpened;
	public static String PushMessage;

	// Indirizzi nella lingua scelta
	private static String UrlLingua() {
		// Calls Utils.getLanguage each time, so a language change reaches the next address without
		// a restart; with "it", UrlNewsClub gives UrlServer + "/it/news.xml".
		return UrlServer + "/" + Utils.getLanguage().getLanguage();
	}

	public static String UrlNewsClub() {
		return UrlLingua() + "/news.xml";
	}

	public static String UrlNewsBreaking() {
		return UrlLingua() + "/flashnews.xml";
	}

	public static String UrlPhotoGalleryEvents() {
		return UrlLingua() + "/photogallery.xml";
	}

	public static String UrlPhotoGalleryVideo() {
		return UrlLingua() + "/video.xml";
	}

	public static String UrlXmlWallpaperiPhone() {
		return UrlLingua() + "/wallpaper.xml";
	}

	public static String UrlInfoSocieta() {
		return UrlLingua() + "/societa.xml";
	}

	public static String UrlInfoStadio() {
		return UrlLingua() + "/stadio.xml";
	}

	public static String UrlInfoSponsor() {
		return UrlLingua() + "/sponsor.xml";
	}

	public static String UrlInfoLicenziatari() {
		return UrlLingua() + "/licenziatari.xml";
	}

	public static String UrlInfoContatti() {
		return UrlLingua() + "/contatti.xml";
	}

	public static String UrlMapOfficialStore() {
		return UrlLingua() + "/store.xml";
	}

	public static String UrlStartLink() {
		return UrlLingua() + "/startlink.xml";
	}

	public static String UrlWebStore() {
		// Unlike the others it puts "/shop/" before the language and ends with a slash, giving
		// UrlServer + "/shop/en/" for English.
		return UrlServer + "/shop/" + Utils.getLanguage().getLanguage() + "/";
	}

	public static String UrlGenericMainImageStadio() {
		// Returns the fixed stadium image, not a language path.
		return UrlImageStadio;
	}
}
