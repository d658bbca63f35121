/*
 * Hosts the photo gallery fragment and forwards the options menu to it. On a fresh start it
 * creates the fragment, passes it the title and description from the launching intent's extras,
 * and adds it to the container. After recreation it takes the fragment the manager restored
 * instead. The email, save and copy menu items call sendPhotoEmail, savePhoto and clipPhoto on
 * that fragment.
 */
package com.welririx.app.Gallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.welririx.app.Gallery.engine.GalleryEngine;
import com.welririx.app.Gallery.manager.FileCacheManager;
import com.welririx.app.R;

public class MediaPhotoGalleryDetails2 extends FragmentActivity {

	FileCacheManager fileMan = GalleryEngine.getFileMan();

	String galleryTitle = null;
	String galleryDesc = null;

	MediaPhotoGalleryFragment fragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.photogallerydetail2);

	    // Only a fresh start adds the fragment; after recreation the manager restores it, and
	    // adding again would stack a second copy.
	    if (savedInstanceState == null) {

	        fragment = new MediaPhotoGalleryFragment();
	        Intent it = getIntent();

	        galleryTitle = it.getStringExtra("galleryTitle");
	        galleryDesc = it.getStringExtra("galleryDesc");

			// Set before the commit, so the values are in place when the fragment builds its view.
			fragment.setGalleryTitle(galleryTitle);
			fragment.setGalleryDesc(galleryDesc);

	        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
	        transaction.add(R.id.fragment, fragment);
	        transaction.commit();
 
	    } else {
	        // The restored fragment is taken back, with the extras its fields have lost.
	        fragment = (MediaPhotoGalleryFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
	        fragment.setGalleryTitle(getIntent().getStringExtra("galleryTitle"));
	        fragment.setGalleryDesc(getIntent().getStringExtra("galleryDesc"));
	    }


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menugallery, menu);
		// Returning true makes the menu show.
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		if(item.getItemId() == R.id.menuEmailPhoto) {
	    	fragment.sendPhotoEmail();
	    } else if(item.getItemId() == R.id.menuSalvaPhoto) {
	    	fragment.savePhoto();
	    } else if(item.getItemId() == R.id.menuCopiaPhoto) {
	    	fragment.clipPhoto();
	    }

		// Every item, matched or not, is reported as handled.
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
