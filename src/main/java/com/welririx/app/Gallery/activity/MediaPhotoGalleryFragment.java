/*
 * Shows a swipeable, zoomable pager of gallery photos, starting at the one picked earlier, with a
 * counter, title and description that follow the current page, plus next and previous buttons. The
 * photo list and the selected item come from SingletonBean and sit in a static field that page
 * fragments and image loaders read by position. onCreateView builds the header and buttons and
 * starts LoadView. LoadView installs an adapter whose fixed page count wraps round the list, and
 * each page loads its own bitmap with LoadImage. The email, save and copy actions work on the
 * current page reduced modulo the list size.
 */
package com.welririx.app.Gallery.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welririx.app.Gallery.bean.PhotoItemBean;
import com.welririx.app.Gallery.bean.SingletonBean;
import com.welririx.app.Gallery.engine.GalleryEngine;
import com.welririx.app.Gallery.manager.FileCacheManager;
import com.welririx.app.Gallery.util.ImageCache;
import com.welririx.app.Gallery.util.ImageFetcher;
import com.welririx.app.Gallery.util.ImageWorker;
import com.welririx.app.Gallery.view.pager.ImageViewTouch;
import com.welririx.app.Gallery.view.pager.ImageViewTouchViewPager;
import com.welririx.app.R;

import java.util.ArrayList;
import java.util.List;

public class MediaPhotoGalleryFragment extends Fragment {
    private static final String IMAGE_CACHE_DIR = "images";
    /**
     * Static, so it is shared by every instance and read by the static LoadImage task;
     * onCreateView and LoadView both reassign it.
     */
    private static List<PhotoItemBean> gallery;
    ImageViewTouchViewPager gMain;
    TextView txtPhotoNumber;
    TextView txtGalleryTitle;
    TextView txtGalleryDesc;
    ImageView imgNext;
    ImageView imgPrev;

    FileCacheManager fileMan = GalleryEngine.getFileMan();

    /**
     * Shown until a matching photo replaces them with its own title and name, but sendPhotoEmail
     * still builds its subject from these.
     */
    String galleryTitle = "";
    String galleryDesc = "";
    /**
     * List index of the selected photo; stays 0 when no link matches.
     */
    int index = 0;

    private ImageFetcher mImageFetcher;

    public static final String EXTRA_IMAGE = "extra_image";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.photogalleryfragment, null);

        gMain = (ImageViewTouchViewPager) v.findViewById(R.id.gMain);
        txtPhotoNumber = (TextView) v.findViewById(R.id.txtPhotoNumber);
        txtGalleryTitle = (TextView) v.findViewById(R.id.txtGalleryTitle);
        txtGalleryDesc = (TextView) v.findViewById(R.id.txtGalleryDesc);
        imgNext = (ImageView) v.findViewById(R.id.imgNext);
        imgPrev = (ImageView) v.findViewById(R.id.imgPrev);

        txtGalleryTitle.setText(galleryTitle);
        txtGalleryDesc.setText(galleryDesc);

        // Read again on each view creation, so a rebuilt view picks up the current selection.
        gallery = SingletonBean.getImages();
        PhotoItemBean selected = SingletonBean.getSelected();
        
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        // Half the longer screen side becomes the fetcher's image size, e.g. 1920 by 1080 gives
        // 960.
        int longest = (height > width ? height : width) / 2;

        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams( getActivity(), IMAGE_CACHE_DIR);
        cacheParams.setMemCacheSizePercent(0.25f); // Set memory cache 
        mImageFetcher = new ImageFetcher(getActivity(), longest);
        mImageFetcher.addImageCache(getFragmentManager(),cacheParams);
        mImageFetcher.setImageFadeIn(false);

        // A missing list becomes empty, so the size checks below and in the actions see zero
        // instead of null.
        if(gallery == null) {
        	Toast.makeText(getActivity(), "No Gallery", Toast.LENGTH_SHORT).show();
        	gallery = new ArrayList<PhotoItemBean>();
        }

        // Photos are matched by link, not by object, and selected must be non-null whenever the
        // list has items.
        for(int i=0; i<gallery.size(); i++) {
        	PhotoItemBean bean = gallery.get(i);
        	if(bean.getLink().equals(selected.getLink())) {
        		index = i;
        		txtPhotoNumber.setText((i+1) + " di " + gallery.size());
        		txtGalleryTitle.setText(bean.getTitolo());
        		txtGalleryDesc.setText(bean.getNome());
        		break;
        	}
        }


        // Repeated after the loop so the counter is set even with no match, e.g. 5 photos and none
        // matching shows "1 di 5".
        txtPhotoNumber.setText((index+1) + " di " + gallery.size());
        
        imgNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				nextImage("next");
			}
		});
        
        imgPrev.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				nextImage("prev");
			}
		});


        // The pager gets its adapter only when LoadView finishes.
        new LoadView().execute();

        gMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Pages run far past the list, so the position wraps: page 12 of 5 photos shows
                // index 2, counted as "3 di 5".
                position = position % gallery.size();
                PhotoItemBean bean = gallery.get(position);
                txtPhotoNumber.setText((position+1) + " di " + gallery.size());
                txtGalleryTitle.setText(bean.getTitolo());
                txtGalleryDesc.setText(bean.getNome());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        return v;
    }

    private class LoadView extends AsyncTask<Object,Integer,Integer> {
        private final int IO_BUFFER_SIZE = 4*1024;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Object... params) {

            // Without images the empty list that onCreateView made stays.
            if(SingletonBean.getImages() != null)
                gallery = SingletonBean.getImages();

            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            MyPageAdapter pager = new MyPageAdapter(gallery);
            gMain.setAdapter(pager);
            // index is below the list size, so the pager opens on the first lap of wrapped pages.
            gMain.setCurrentItem( index );

        }
    }

    private class MyPageAdapter extends FragmentPagerAdapter {
        private List<PhotoItemBean> fragments;
        /**
         * Fixed at 1000 pages whatever the gallery size, none for an empty one. getItem wraps
         * positions with a modulo.
         */
        private int count = 1000;

        public MyPageAdapter(List<PhotoItemBean> fragments ) {
            super(getFragmentManager());
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {

            // For example, position 7 with 3 photos gives 1; getCount is 0 for an empty list, so
            // the pager asks for no item and the divisor is nonzero here.
            int realposition = position % fragments.size();
            PhotoItemBean bean = fragments.get(realposition);
            // The page gets only the wrapped index and finds its photo through the static gallery
            // list.
            return MyFragment.newInstance(realposition);
        }

        @Override
        public int getCount() {
            return fragments.isEmpty() ? 0 : this.count;
        }

    }


    /**
     * The lint check is silenced for the extra constructor taking a position; the adapter uses
     * newInstance instead.
     */
    @SuppressLint("ValidFragment")
    public static class MyFragment extends Fragment {

        ImageView mImageView;

        /**
         * The framework needs this empty constructor to recreate the fragment; the position
         * travels in the arguments.
         */
        public MyFragment() {
        }

        public static MyFragment newInstance(int num) {
            MyFragment f = new MyFragment();

            // Supply num input as an argument.
            Bundle args = new Bundle();
            args.putInt("position", num);
            f.setArguments(args);

            return f;
        }

        public MyFragment(int pos) {

            Bundle args = new Bundle(1);
            args.putInt("position", pos);
            setArguments(args);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.photogallerydetailsitem, container, false);

            int position = getArguments().getInt("position");

            mImageView = (ImageView) rootView.findViewById(R.id.imgMain);
            ProgressBar pbLoader = (ProgressBar) rootView.findViewById(R.id.pbLoader);
            // The position rides on the root view's tag, which is how LoadImage knows which photo
            // to fetch.
            rootView.setTag(Integer.valueOf(position));

            // Each page starts its own load, and its loader stays visible until the bitmap
            // arrives.
            new LoadImage().execute(rootView);

            return rootView;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (mImageView != null) {
                // Cancel any pending image work
                ImageWorker.cancelWork(mImageView);
                mImageView.setImageDrawable(null);
            }
        }

    }

    /**
     * Static, so it holds no fragment reference; it reaches the photos through the static list and
     * the view passed to execute.
     */
    private static class LoadImage extends AsyncTask<View, Bitmap, Bitmap> {
        View lView;

        @Override
        protected Bitmap doInBackground(View... views) {
            lView = views[0];
            Integer position = (Integer) lView.getTag();
            // A position past the list end gives no image, and the page keeps its loader showing.
            if(position >= gallery.size()) return null;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 3;
            options.inJustDecodeBounds = false;
            // The fetch runs in the background, and the bitmap goes to onPostExecute on the main
            // thread.
            Bitmap image = GalleryEngine.getImageMan().fetchDrawable(gallery.get(position).getLink(), null);
            return image;
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            super.onPostExecute(b);
            if(b == null) return;

			// The item layout's imgMain must be an ImageViewTouch, or this cast fails.
			ImageViewTouch imgMain = (ImageViewTouch) lView.findViewById(R.id.imgMain);
            ProgressBar pbLoader = (ProgressBar) lView.findViewById(R.id.pbLoader);
            imgMain.setImageBitmap(b);
            imgMain.setVisibility(View.VISIBLE);
            pbLoader.setVisibility(View.INVISIBLE);

        }
    }


    private class SaveFileAsync extends AsyncTask<String,Void,Void> {
        String finalPath = null;

        @Override
        protected Void doInBackground(String... params) {
            // A null path selects the error toast in onPostExecute.
            finalPath = fileMan.saveToExtStorage(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if(finalPath != null) {
                    Toast.makeText(getActivity(), getString(R.string.ssc_savefile) + " " + finalPath, Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getActivity(), getString(R.string.err_savefile), Toast.LENGTH_SHORT).show();
            } catch(Exception e) {}
        }
    }


    private void nextImage(String dir) {

        // The pager item is reduced to a list index, e.g. item 8 with 5 photos gives 3; an empty
        // list uses 0.
        int pos = gallery.isEmpty() ? 0 : gMain.getCurrentItem() % gallery.size();
        if(dir.equals("next")) {
            if(pos < gallery.size()-1) {
                pos++;
        		// Jumps to page pos on the first lap, not to the next wrapped page; from page 8
        		// with 5 photos it sets page 4, which shows the same fifth photo as page 9.
        		gMain.setCurrentItem( pos );
            } else {
                // At the last photo next stops here, though swiping the pager itself wraps round.
                Toast.makeText(getActivity(), getString(R.string.no_nextimage), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        
        if(dir.equals("prev")) {
            if(pos > 0) {
                pos--;
        		gMain.setCurrentItem( pos );
            } else {
                Toast.makeText(getActivity(), getString(R.string.no_previmage), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        
		txtPhotoNumber.setText((pos+1) + " di " + gallery.size());

    }


	
	public void sendPhotoEmail()	{

    	// Returning on an empty list also keeps the modulo below from dividing by zero.
    	if(gallery.isEmpty()) return;
    	int i = gMain.getCurrentItem() % gallery.size();
    	PhotoItemBean bean = gallery.get(i);
    	String finalUrl = bean.getLink();

        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        // The message/rfc822 type limits the share to email apps.
        emailIntent.setType("message/rfc822");
        String subject = galleryTitle + " " + galleryDesc;
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, String.format(getString(R.string.email_photo)) + "\r\n" + finalUrl + "\r\n");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(emailIntent);
        } catch (Exception e) {
			// Any failure to start the share, such as no app taking it, shows the no_internet
			// message.
			Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
		}
	}
	

	public void savePhoto() {

    	if(gallery.isEmpty()) return;
    	PhotoItemBean bean = gallery.get(gMain.getCurrentItem() % gallery.size() );
    	String saveUrl = bean.getLink();
        SaveFileAsync sfa = new SaveFileAsync();
        // The save runs off the main thread, and its outcome comes back as a toast.
        sfa.execute( saveUrl );
	}		


	public void clipPhoto() {

    	if(gallery.isEmpty()) return;
    	PhotoItemBean bean = gallery.get(gMain.getCurrentItem() % gallery.size() );
    	String saveUrl = bean.getLink();
		// This older text clipboard copies the photo's link, not the image.
		ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(saveUrl);
        Toast.makeText(getActivity(), getString(R.string.ssc_copyfile), Toast.LENGTH_SHORT).show();
	}
	

    public void setGalleryTitle(String title) {
    	this.galleryTitle = title;
    }

    public void setGalleryDesc(String desc) {
    	this.galleryDesc = desc;
    }

}
