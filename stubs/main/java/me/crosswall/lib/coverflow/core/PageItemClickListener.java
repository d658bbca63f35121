// Stand-in for the CoverFlow (ViewPager) library's page click listener (no registry here serves it).
package me.crosswall.lib.coverflow.core;

import android.view.View;

public interface PageItemClickListener {
	void onItemClick(View item, int position);
}
