/*
 * Shows a loading dialog whose layout can be swapped and whose progress bar, when the layout has
 * one, runs from 0 to 100. setLayoutId only takes effect if called before the view is created, and
 * setValue only after onCreateView has found the bar.
 */
package com.welririx.app.AsyncTask;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import com.welririx.app.R;

public class WaitingDialog extends DialogFragment {

    ProgressBar progressBar;
    int layoutId = R.layout.loading_white;

    public void setLayoutId( int layoutId ) {
        this.layoutId = layoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View lView;
        lView = inflater.inflate(layoutId, null);
        progressBar = (ProgressBar) lView.findViewById(R.id.progressBar1);
        // Layouts without progressBar1 give null here, and setValue then does nothing.
        if(progressBar != null)
            progressBar.setMax(100);
        return lView;
    }

    public void setValue( int value) {
        if(progressBar != null )
            progressBar.setProgress(value);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            int width = getResources().getDimensionPixelSize(R.dimen.waiting_width);
            int height = getResources().getDimensionPixelSize(R.dimen.waiting_height);
            // Sized in onStart, once the dialog window exists; any failure leaves the default
            // size.
            getDialog().getWindow().setLayout(width, height);

        } catch(Exception e) {}
    }


}
