package com.welririx.app.AsyncTask;

import androidx.fragment.app.FragmentActivity;

/**
 * AsyncTask that shows a WaitingDialog on the given activity from onPreExecute until
 * onPostExecute. Subclasses that override either method must call super.
 */
public abstract class CustomAsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {

	private final FragmentActivity fragmentActivity;
	private final WaitingDialog dialog = new WaitingDialog();

	public CustomAsyncTask(FragmentActivity activity) {
		this.fragmentActivity = activity;
	}

	@Override
	protected void onPreExecute() {
		dialog.show(fragmentActivity.getSupportFragmentManager(), "WaitingDialog");
	}

	@Override
	protected void onPostExecute(Result result) {
		dialog.dismissAllowingStateLoss();
	}
}
