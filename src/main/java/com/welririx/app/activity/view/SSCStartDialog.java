package com.welririx.app.activity.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Full-screen dialog showing the sponsor page at start; the close button in the top corner
 * dismisses it. The owner calls removeWebView once it is dismissed.
 */
public class SSCStartDialog extends Dialog {

	private FrameLayout layout;
	private WebView webView;

	public SSCStartDialog(Activity activity, String url) {
		super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		layout = new FrameLayout(activity);
		webView = new WebView(activity);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		layout.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		ImageView close = new ImageView(activity);
		close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		layout.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		setContentView(layout);
	}

	/**
	 * Takes the WebView off the dialog and frees it.
	 */
	public void removeWebView() {
		if (webView == null)
			return;
		layout.removeView(webView);
		webView.destroy();
		webView = null;
	}
}
