/*
 * Tests the news list, its details screen and SSCNewsManager against the shared TestServer, whose
 * English feed holds SERVED items. The list test follows one SSCNewsActivity through its first
 * page of ten and the footer's "load more". It then covers a swipe refresh, a new intent, a second
 * visit and the details screen with its menu. pagingCacheAndFailure calls the manager directly to
 * show how a limit becomes a cache key and what a failing server returns. Each test empties the
 * cache first and resets the failing flag afterwards, because both are shared across tests.
 */
package com.welririx.app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welririx.app.R;
import com.welririx.app.TestServer;
import com.welririx.app.activity.SSCNewsActivity;
import com.welririx.app.activity.SSCNewsDetailsActivity;
import com.welririx.app.beans.NewsBean;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.manager.SSCNewsManager;
import com.welririx.app.utils.SSCConstants;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
	/**
	 * A first page holds ten, so "load more" adds the remaining four.
	 */
	static final int SERVED = 14; // items in en/news.xml

	@Before
	public void setUp() {
		TestServer.get();
		SSCEngine.getCacheManager().clearCache();
	}

	@After
	public void tearDown() {
		TestServer.get().setFailing(false);
	}

	@Test
	public void listLoadMoreRefreshAndDetails() throws Exception {
		ActivityController<SSCNewsActivity> ctl = Robolectric.buildActivity(SSCNewsActivity.class).setup();
		SSCNewsActivity news = ctl.get();
		ListView lv = news.findViewById(R.id.lvNews);
		SwipeRefreshLayout swipe = news.findViewById(R.id.swipeNewsLayout);
		// The adapter is set and the refresh spinner stops only after the first page arrives.
		TestServer.waitFor(() -> lv.getAdapter() != null && !swipe.isRefreshing());
		assertRows(lv, 10, true);
		assertEquals("Welririx 2-1 Porto Vento: a late comeback", rowTitle(lv, 0));
		assertEquals("The striker signs a contract extension.",
				((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.txtNewsDesc)).getText().toString());

		// footer "load more": the next (last four) items, then the footer goes
		lv.performItemClick(lv.getAdapter().getView(10, null, lv), 10, 10);
		TestServer.waitFor(() -> !swipe.isRefreshing());
		assertRows(lv, SERVED, false);

		// swipe refresh: the first ten again, with the footer back, and "load more" still adds the rest once
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
		TestServer.waitFor(() -> !swipe.isRefreshing());
		assertRows(lv, 10, true);
		lv.performItemClick(lv.getAdapter().getView(10, null, lv), 10, 10);
		TestServer.waitFor(() -> !swipe.isRefreshing());
		assertRows(lv, SERVED, false);

		// a new intent after "load more" reloads without adding the last page again
		ctl.newIntent(new Intent());
		TestServer.waitFor(() -> !swipe.isRefreshing());
		assertRows(lv, SERVED, false);

		// a second visit starts from the first ten again
		SSCNewsActivity again = Robolectric.buildActivity(SSCNewsActivity.class).setup().get();
		ListView lv2 = again.findViewById(R.id.lvNews);
		TestServer.waitFor(() -> lv2.getAdapter() != null && !((SwipeRefreshLayout) again.findViewById(R.id.swipeNewsLayout)).isRefreshing());
		assertRows(lv2, 10, true);

		// tap -> details of that item
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		Intent next = shadowOf(news).getNextStartedActivity();
		assertEquals(SSCNewsDetailsActivity.class.getName(), next.getComponent().getClassName());
		SSCNewsDetailsActivity details = Robolectric.buildActivity(SSCNewsDetailsActivity.class, next).setup().get();
		TextView title = details.findViewById(R.id.txtNewsDetailsTitle);
		assertEquals("Erli extends his contract until 2029", title.getText().toString());
		assertEquals("The striker signs a contract extension.", ((TextView) details.findViewById(R.id.txtNewsDetailData)).getText().toString());
		String body = shadowOf((WebView) details.findViewById(R.id.wvNewsBody)).getLastLoadDataWithBaseURL().data;
		// The body's /shared image paths have been rewritten onto UrlOldSite.
		assertTrue(body, body.contains("agreed a new contract") && body.contains("src=\"" + SSCConstants.UrlOldSite + "/shared/foto/2.png\""));
		ImageView img = details.findViewById(R.id.imgNewsDetails);
		TestServer.waitFor(() -> img.getDrawable() != null);

		// menu: bigger, smaller, share
		float size = title.getTextSize();
		shadowOf(details).clickMenuItem(R.id.menuTestoPiu);
		assertEquals(size + 2, title.getTextSize(), 0.01);
		shadowOf(details).clickMenuItem(R.id.menuTestoMeno);
		// Each step is 2 pixels, so smaller undoes bigger.
		assertEquals(size, title.getTextSize(), 0.01);
		shadowOf(details).clickMenuItem(R.id.menuNewsShare);
		Intent chooser = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The share text is the server's news page with the item's id; the second row has id 2.
		assertEquals(TestServer.get().baseUrl() + "/en/news/?id=2", share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Erli extends his contract until 2029", share.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	/** Paging limit and cache key: the limit cuts the feed, each limit is cached under its own key, refresh bypasses it. */
	@Test
	public void pagingCacheAndFailure() {
		SSCNewsManager newsMan = SSCEngine.getNewsManager();
		List<NewsBean> ten = newsMan.loadNews(false, 10);
		assertEquals(10, ten.size());
		// A limit of 20 exceeds the feed, so all 14 items come back.
		assertEquals(SERVED, newsMan.loadNews(false, 20).size());
		// Each limit is cached under the feed URL plus "?newsLimit=" and the limit, and the cached
		// list is the same object that was returned.
		assertSame(ten, SSCEngine.getCacheManager().getCachedObject(SSCConstants.UrlNewsClub() + "?newsLimit=10"));
		// The flash stream joins the flash item titles, each followed by one space, trailing space
		// included.
		assertEquals("Sunday 3pm: Welririx v Castel Brina at the Welririx Arena Cup tickets on sale from Monday Open training on Saturday at 10:30 ",
				newsMan.getFlashNewsStream(false));

		TestServer.get().setFailing(true);
		// While failing, a plain load is served from the cache; refresh (true) skips the cache and
		// gives null.
		assertSame(ten, newsMan.loadNews(false, 10));
		assertNull(newsMan.loadNews(true, 10));
		assertNull(newsMan.loadSingleNews(TestServer.get().baseUrl() + "/en/contatti.xml"));
	}

	@Test
	public void failingServerGivesToastAndCloses() {
		TestServer.get().setFailing(true);
		SSCNewsActivity news = Robolectric.buildActivity(SSCNewsActivity.class).setup().get();
		// With no news, the activity toasts msg_nonews and finishes itself.
		TestServer.waitFor(news::isFinishing);
		assertEquals(news.getString(R.string.msg_nonews), ShadowToast.getTextOfLatestToast());
	}

	/** Only src paths starting with /shared, in either quote, get the image host. */
	@Test
	public void bodyImagePathsMadeAbsolute() {
		// Three images: a double-quoted /shared path, a single-quoted one and an /img path that
		// must stay as it is.
		Intent intent = new Intent().putExtra("newsBody", "<img src=\"/shared/a.png\"><img src='/shared/b.png'><img src=\"/img/c.png\">");
		SSCNewsDetailsActivity details = Robolectric.buildActivity(SSCNewsDetailsActivity.class, intent).setup().get();
		String body = shadowOf((WebView) details.findViewById(R.id.wvNewsBody)).getLastLoadDataWithBaseURL().data;
		String host = SSCConstants.UrlOldSite;
		// The web view gets FontCustomWebView, the rewritten HTML and footerString joined with
		// nothing between.
		assertEquals(SSCConstants.FontCustomWebView + "<img src=\"" + host + "/shared/a.png\"><img src='" + host
				+ "/shared/b.png'><img src=\"/img/c.png\">" + SSCConstants.footerString, body);
	}

	static String rowTitle(ListView lv, int i) {
		return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.txtNewsHead)).getText().toString();
	}

	/** n distinct news rows, with or without the footer after them. */
	static void assertRows(ListView lv, int n, boolean footer) {
		assertEquals(footer ? 1 : 0, lv.getFooterViewsCount());
		// The adapter count includes the footer, e.g. 10 rows give 11.
		assertEquals(n + (footer ? 1 : 0), lv.getAdapter().getCount());
		Set<String> titles = new HashSet<>();
		for (int i = 0; i < n; i++)
			titles.add(((NewsBean) lv.getItemAtPosition(i)).getTitle());
		// Distinct, non-null titles show that a reload that repeated a page would fail here.
		assertEquals(n, titles.size());
		assertFalse(titles.contains(null));
	}
}
