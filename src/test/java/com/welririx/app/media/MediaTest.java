/*
 * Tests the media screens and SSCMediaManager against the shared TestServer. The UI test goes from
 * the photo tab to a gallery and then to the viewer, checking paging, the end toasts, the menu and
 * recreation, and then sends each kind of video to its player. Other tests call the manager
 * directly: which feed item becomes featured, how video kinds are told apart, empty and failed
 * feeds, and which gallery items are skipped. The rest cover the zoom views, the details adapter
 * and the YouTube screen's fallbacks. Loading writes the featured photo and video into static
 * SSCConstants fields, and the YouTube screen reads SSCConstants.Video. setUp clears these fields
 * and the cache so no test sees another's state.
 */
package com.welririx.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Looper;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.welririx.app.Gallery.activity.MediaPhotoGalleryDetails2;
import com.welririx.app.Gallery.bean.PhotoItemBean;
import com.welririx.app.Gallery.bean.SingletonBean;
import com.welririx.app.Gallery.view.ImageGalleryView;
import com.welririx.app.Gallery.view.pager.ImageViewTouchViewPager;
import com.welririx.app.R;
import com.welririx.app.TestServer;
import com.welririx.app.activity.SSCMediaActivity;
import com.welririx.app.activity.SSCMediaPhotoGalleryActivity;
import com.welririx.app.activity.SSCVideoActivity;
import com.welririx.app.activity.SSCYoutubeVideoActivity;
import com.welririx.app.activity.adapter.SSCPhotoGalleryDetailsAdapter;
import com.welririx.app.activity.view.SSCImageGalleryView;
import com.welririx.app.beans.PhotoBean;
import com.welririx.app.beans.VideoBean;
import com.welririx.app.beans.VzaarVideoBean;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.manager.SSCMediaManager;
import com.welririx.app.utils.SSCConstants;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
	/**
	 * Expected links use the app's UrlServer constant, the URL whose port TestServer listens on.
	 */
	static final String BASE = SSCConstants.UrlServer;

	@Before
	public void setUp() {
		// Starts the shared server; these tests never read its base URL otherwise.
		TestServer.get();
		SSCEngine.getCacheManager().clearCache();
		// These statics are set as a side effect of loading or read by the YouTube screen, so each
		// test starts with them null.
		SSCConstants.PhotoPrimoPiano = null;
		SSCConstants.VideoPrimoPiano = null;
		SSCConstants.Video = null;
	}

	@After
	public void tearDown() {
		TestServer.get().setFailing(false);
	}

	/** A gallery from the photo tab to the viewer (paging, end toasts, menu), then each kind of video to its player. */
	@Test
	public void galleryToViewerAndEachVideoToItsPlayer() throws Exception {
		SSCMediaActivity media = Robolectric.buildActivity(SSCMediaActivity.class).setup().get();
		GridView grid = media.findViewById(R.id.lvLayout);
		TextView featured = media.findViewById(R.id.titolo);
		// The adapter is set once the photo feed is loaded; the first item goes to the featured
		// title, leaving two cells.
		TestServer.waitFor(() -> grid.getAdapter() != null);
		assertEquals("Training in Lunaria", featured.getText().toString());
		assertEquals(Arrays.asList("Welririx v Porto Vento", "Fans' party"), titles(grid));

		cell(grid, "Welririx v Porto Vento").performClick();
		Intent next = shadowOf(media).getNextStartedActivity();
		SSCMediaPhotoGalleryActivity gallery = Robolectric.buildActivity(SSCMediaPhotoGalleryActivity.class, next).setup().get();
		GridView photos = gallery.findViewById(R.id.gvPhotoGallery);
		TestServer.waitFor(() -> photos.getAdapter() != null);
		assertEquals(3, photos.getAdapter().getCount());
		// Taps the second photo, so the viewer opens on index 1.
		photos.performItemClick(photos.getAdapter().getView(1, null, photos), 1, 1);

		next = shadowOf(gallery).getNextStartedActivity();
		ActivityController<MediaPhotoGalleryDetails2> viewerCtl = Robolectric.buildActivity(MediaPhotoGalleryDetails2.class, next).setup();
		MediaPhotoGalleryDetails2 viewer = viewerCtl.get();
		ImageViewTouchViewPager pager = viewer.findViewById(R.id.gMain);
		TextView counter = viewer.findViewById(R.id.txtPhotoNumber);
		TestServer.waitFor(() -> pager.getAdapter() != null);
		// The counter is one-based: index 1 of three photos reads "2 di 3".
		assertEquals("2 di 3", counter.getText().toString());
		View nextButton = viewer.findViewById(R.id.imgNext), prevButton = viewer.findViewById(R.id.imgPrev);
		nextButton.performClick();
		assertEquals("3 di 3", counter.getText().toString());
		nextButton.performClick();
		// Next on the last photo toasts and leaves the counter; prev on the first photo does the
		// same and the pager stays at 0.
		assertEquals("This is the last photo", ShadowToast.getTextOfLatestToast());
		assertEquals("3 di 3", counter.getText().toString());
		prevButton.performClick();
		prevButton.performClick();
		assertEquals("1 di 3", counter.getText().toString());
		prevButton.performClick();
		assertEquals("This is the first photo", ShadowToast.getTextOfLatestToast());
		assertEquals(0, pager.getCurrentItem());
		// Swiping on from photo 3 wraps to page 3, photo 1: the menu and next act on the photo shown.
		pager.setCurrentItem(2);
		// Stepping from 2 to 3 is a single move past the last photo, as a swipe would be.
		pager.setCurrentItem(3);
		assertEquals("1 di 3", counter.getText().toString());

		// Link of the photo now shown; email, save and copy below must all act on it.
		String link = BASE + "/img/foto/2.png";
		shadowOf(viewer).clickMenuItem(R.id.menuEmailPhoto);
		Intent mail = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// Subject is the gallery title followed by its description.
		assertEquals("Welririx v Porto Vento Photos from the match", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(link));
		shadowOf(viewer).clickMenuItem(R.id.menuSalvaPhoto);
		// Saving runs in the background and reports the file path in its toast. The path is cut
		// out of the toast text to check the file exists and is not empty.
		TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Photo saved to "));
		File saved = new File(ShadowToast.getTextOfLatestToast().substring("Photo saved to ".length()));
		assertEquals("2.png", saved.getName());
		assertTrue(saved.length() > 0);
		shadowOf(viewer).clickMenuItem(R.id.menuCopiaPhoto);
		assertEquals(link, ((ClipboardManager) viewer.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		nextButton.performClick();
		// Next from the wrapped page gives "2 di 3", so the counter follows the photo shown, not
		// the raw page number.
		assertEquals("2 di 3", counter.getText().toString());
		// Recreated, as on rotation, the viewer's menu reaches the restored fragment.
		viewer = viewerCtl.recreate().get();
		shadowOf(viewer).clickMenuItem(R.id.menuEmailPhoto);
		assertEquals("Welririx v Porto Vento Photos from the match", shadowOf(viewer).getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT));

		media.findViewById(R.id.video).performClick();
		// The video tab reloads the grid, and the featured title changing shows that the video
		// feed has replaced the photo one.
		TestServer.waitFor(() -> "Meet the team".equals(featured.getText().toString()));
		assertEquals(Arrays.asList("Highlights: Welririx v Porto Vento", "Interview with Tomas Erli"), titles(grid));
		media.findViewById(R.id.img).performClick();
		// The featured video's image plays its mp4 link in SSCVideoActivity.
		assertEquals(BASE + "/video/presentazione.mp4", playedUrl(shadowOf(media).getNextStartedActivity()));
		cell(grid, "Highlights: Welririx v Porto Vento").performClick();
		// An entry carrying a VzaarVideoBean plays an mp4 built from its id on the content server.
		assertEquals(BASE + "/vzaar/4821.mp4", playedUrl(shadowOf(media).getNextStartedActivity()));
		cell(grid, "Interview with Tomas Erli").performClick();
		next = shadowOf(media).getNextStartedActivity();
		assertEquals(SSCYoutubeVideoActivity.class.getName(), next.getComponent().getClassName());
		SSCYoutubeVideoActivity youtube = Robolectric.buildActivity(SSCYoutubeVideoActivity.class, next).setup().get();
		// A YouTube entry opens SSCYoutubeVideoActivity, which cues that entry's video id.
		assertEquals("wX7kQ2pL9sA", ((YouTubePlayerView) youtube.findViewById(R.id.videoView)).getCuedVideoId());
	}

	/** The first feed item becomes the featured one and leaves the list; linkHDDN, linkVzaar and link@videoid pick the player. */
	@Test
	public void featuredItemLeavesTheListAndEachVideoKeepsItsKind() {
		SSCMediaManager mediaMan = SSCEngine.getMediaManager();
		List<PhotoBean> photos = mediaMan.loadPhotoGallery(false, 0);
		// The first feed item becomes PhotoPrimoPiano and is not returned, so the list starts with
		// id 102.
		assertEquals(101, SSCConstants.PhotoPrimoPiano.getId());
		assertEquals(BASE + "/gallery/101.xml", SSCConstants.PhotoPrimoPiano.getLink());
		assertEquals(2, photos.size());
		assertEquals(102, photos.get(0).getId());

		List<VideoBean> videos = mediaMan.loadVideoGallery(false, 0);
		// The featured video is taken off the front too, leaving the two other entries in feed
		// order.
		VideoBean mp4 = SSCConstants.VideoPrimoPiano, vzaar = videos.get(0), youtube = videos.get(1);
		assertEquals(2, videos.size());
		// isMp4 and getVzaarBean tell the kinds apart: only the featured entry is mp4, only the
		// second carries a VzaarVideoBean, and the third has neither but a YouTube id.
		assertTrue(mp4.isMp4());
		assertNull(mp4.getVzaarBean());
		assertEquals(BASE + "/video/presentazione.mp4", mp4.getLinkHDDN());
		assertFalse(vzaar.isMp4());
		assertEquals("4821", vzaar.getVzaarBean().getId());
		assertEquals(BASE + "/img/video/2.png", vzaar.getVzaarBean().getThumbnail());
		assertFalse(youtube.isMp4());
		assertNull(youtube.getVzaarBean());
		assertEquals("wX7kQ2pL9sA", youtube.getYoutubeVideoId());
		assertEquals("https://www.youtube.com/watch?v=wX7kQ2pL9sA", youtube.getLink());

		// A Vzaar entry with its id alone plays the id's mp4 on the content server.
		VzaarVideoBean idOnly = new VzaarVideoBean();
		idOnly.setId("4821");
		// generateVzaarUrl with only an id set gives BASE + "/vzaar/" + id + ".mp4".
		assertEquals(BASE + "/vzaar/4821.mp4", idOnly.generateVzaarUrl());
	}

	/** Feeds without items give empty lists and no featured item; a viewer without images pages and acts on none. */
	@Test
	public void emptyFeedsAndEmptyGalleryShowNothing() {
		// With the saved language set to this value, both feeds come back with no items, as the
		// two checks below show.
		SSCEngine.getPreferenceManager().saveString(SSCConstants.PREF_LANGUAGE, "vuoto");
		assertTrue(SSCEngine.getMediaManager().loadPhotoGallery(false, 0).isEmpty());
		assertTrue(SSCEngine.getMediaManager().loadVideoGallery(false, 0).isEmpty());
		SSCMediaActivity media = Robolectric.buildActivity(SSCMediaActivity.class).setup().get();
		for (int tab : new int[] { R.id.foto, R.id.video }) {
			media.findViewById(tab).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Idling lets each tab's load start; waiting until no fragment is tagged WaitingDialog
			// means that load has finished.
			TestServer.waitFor(() -> media.getSupportFragmentManager().findFragmentByTag("WaitingDialog") == null);
		}
		// No items leave the grid without an adapter rather than with an empty one.
		assertNull(((GridView) media.findViewById(R.id.lvLayout)).getAdapter());

		// The viewer takes its images from SingletonBean, and null gives a gallery with none.
		SingletonBean.setImages(null);
		MediaPhotoGalleryDetails2 viewer = Robolectric.buildActivity(MediaPhotoGalleryDetails2.class).setup().get();
		ImageViewTouchViewPager pager = viewer.findViewById(R.id.gMain);
		TestServer.waitFor(() -> pager.getAdapter() != null);
		// Zero pages: next still toasts "last photo", and none of the three menu actions starts
		// anything.
		assertEquals(0, pager.getAdapter().getCount());
		viewer.findViewById(R.id.imgNext).performClick();
		assertEquals("This is the last photo", ShadowToast.getTextOfLatestToast());
		for (int item : new int[] { R.id.menuEmailPhoto, R.id.menuSalvaPhoto, R.id.menuCopiaPhoto })
			shadowOf(viewer).clickMenuItem(item);
		assertNull(shadowOf(viewer).getNextStartedActivity());
	}

	/** The zoom views: a double tap keeps touch handling on; an image set before layout is fitted once the view is sized. */
	@Test
	public void zoomViewsKeepTouchAndFitAnEarlyImage() {
		// A plain Activity hosts each view so it is laid out at the window size.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ImageGalleryView gallery = new ImageGalleryView(host);
		SSCImageGalleryView ssc = new SSCImageGalleryView(host);
		gallery.setHandleTouch(true);
		ssc.setHandleTouch(true);
		for (ImageView view : new ImageView[] { gallery, ssc }) {
			view.setScaleType(ImageView.ScaleType.MATRIX);
			// The bitmap is set before the view is attached and sized, so it can only be fitted
			// once layout gives the view a width.
			view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
			host.setContentView(view);
			shadowOf(Looper.getMainLooper()).idle();
			RectF shown = new RectF(0, 0, 200, 100);
			view.getImageMatrix().mapRect(shown);
			// Mapping the bitmap's bounds through the image matrix gives its drawn size. The width
			// must match the view's within a pixel, so the image was scaled to fill the width
			// after layout.
			assertEquals(view.getWidth(), shown.width(), 1);
			// Downs at 1000, 1100 and 2000 ms: the first two are 100 ms apart, which counts as a
			// double tap, and the third comes later. Each must still be consumed, so a double tap
			// does not switch touch handling off.
			for (long t : new long[] { 1000, 1100, 2000 })
				assertTrue(view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0)));
		}
	}

	/** The full-size photo list shows its row's photo. */
	@Test
	public void photoDetailsRowShowsItsPhoto() {
		PhotoItemBean photo = new PhotoItemBean();
		photo.setLink(BASE + "/img/foto/1.png");
		SSCPhotoGalleryDetailsAdapter adapter = new SSCPhotoGalleryDetailsAdapter(null);
		adapter.addItem(photo);
		// A null convertView makes getView build a fresh row; the wait ends when its imgMain view
		// is visible.
		View row = adapter.getView(0, null, null);
		TestServer.waitFor(() -> row.findViewById(R.id.imgMain).getVisibility() == View.VISIBLE);
	}

	/** A failed feed gives an empty list and is not cached; the next load reads the feed again. */
	@Test
	public void failedFeedIsNotCached() {
		SSCMediaManager mediaMan = SSCEngine.getMediaManager();
		TestServer.get().setFailing(true);
		try {
			// While the server fails, the load returns an empty list, not null or an exception.
			assertTrue(mediaMan.loadVideoGallery(false, 0).isEmpty());
		} finally {
			// Reset in finally so a failed assertion doesn't leave the shared server failing for
			// later tests.
			TestServer.get().setFailing(false);
		}
		// Two items right after a failure show that the empty result was not cached under the
		// feed's key.
		assertEquals(2, mediaMan.loadVideoGallery(false, 0).size());
	}

	/** Gallery photos: an item missing one of its three elements is skipped, an empty link is "", the index counts every item. */
	@Test
	public void galleryItemsSkipIncompleteOnes() throws Exception {
		// The gallery is read from a local file through a file: URI, so the server plays no part.
		File xml = File.createTempFile("gallery", ".xml");
		xml.deleteOnExit();
		Files.write(xml.toPath(), ("<gallery><item><id>1</id><link>a.png</link><link_thumb>ta.png</link_thumb></item>"
				+ "<item><id>2</id><link>b.png</link></item>"
				+ "<item><id>3</id><link/><link_thumb/></item></gallery>").getBytes("UTF-8"));
		// The title and description passed in are copied onto every item, as titolo and nome.
		List<PhotoItemBean> items = SSCEngine.getMediaManager().loadPhotoItemsGallery(xml.toURI().toString(), "Title", "Desc");
		// Item 2 lacks link_thumb and is dropped; item 3 has both link elements, empty, and is
		// kept with link "".
		assertEquals(2, items.size());
		assertEquals("a.png", items.get(0).getLink());
		assertEquals("Title", items.get(0).getTitolo());
		assertEquals("Desc", items.get(0).getNome());
		assertEquals("3", items.get(1).getId());
		assertEquals("", items.get(1).getLink());
		// Index counts every feed item, dropped ones included: item 3 is the third item, index 2,
		// though it is the second kept.
		assertEquals(2, items.get(1).getIndex());
	}

	/** YouTube: a player that fails to start opens the video's link; without a video the screen toasts and closes. */
	@Test
	public void youtubeFailureOpensLinkAndMissingVideoCloses() {
		// Second entry of the video list, the YouTube one, handed to the screen through the static
		// field.
		SSCConstants.Video = SSCEngine.getMediaManager().loadVideoGallery(false, 0).get(1);
		String key = SSCConstants.DEVELOPER_KEY;
		// With an empty developer key the player fails to start. The key is a shared static, so it
		// is restored in finally.
		SSCConstants.DEVELOPER_KEY = "";
		try {
			SSCYoutubeVideoActivity failed = Robolectric.buildActivity(SSCYoutubeVideoActivity.class).setup().get();
			// On that failure the screen opens the video's watch link with ACTION_VIEW.
			Intent view = shadowOf(failed).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals("https://www.youtube.com/watch?v=wX7kQ2pL9sA", view.getDataString());
		} finally {
			SSCConstants.DEVELOPER_KEY = key;
		}
		SSCConstants.Video = null;
		// With no video set, the screen toasts and finishes during setup.
		SSCYoutubeVideoActivity none = Robolectric.buildActivity(SSCYoutubeVideoActivity.class).setup().get();
		assertEquals("Video not available", ShadowToast.getTextOfLatestToast());
		assertTrue(none.isFinishing());
	}

	/** The URL the started SSCVideoActivity hands its VideoView. */
	static String playedUrl(Intent intent) {
		assertEquals(SSCVideoActivity.class.getName(), intent.getComponent().getClassName());
		SSCVideoActivity player = Robolectric.buildActivity(SSCVideoActivity.class, intent).setup().get();
		// Building the player activity hands the URI to its VideoView, and the shadow records it
		// as a string.
		return shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString();
	}

	static List<String> titles(GridView grid) {
		List<String> titles = new ArrayList<String>();
		ListAdapter a = grid.getAdapter();
		for (int p = 0; p < a.getCount(); p++)
			if (a.getItem(p) != null)
				titles.add(((TextView) a.getView(p, null, grid).findViewById(R.id.title)).getText().toString());
		return titles;
	}

	/** The image of the grid cell with that title (the image takes the tap). */
	static View cell(GridView grid, String title) {
		ListAdapter a = grid.getAdapter();
		for (int p = 0; p < a.getCount(); p++) {
			if (a.getItem(p) == null)
				continue;
			View v = a.getView(p, null, grid);
			if (title.equals(((TextView) v.findViewById(R.id.title)).getText().toString()))
				return v.findViewById(R.id.img_prodotto);
		}
		// Fails the test when no cell has that title.
		throw new AssertionError("no cell " + title);
	}
}
