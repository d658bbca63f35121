// Stand-in for the CoverFlow (ViewPager) library's builder (no registry here serves it): sets the
// pager's page margin and a transformer that shrinks each page by up to `scale` as it moves away
// from the centre, shifting it by spaceSize pixels per page of distance.
package me.crosswall.lib.coverflow;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CoverFlow {

	public static class Builder {
		private ViewPager pager;
		private float scale, pagerMargin, spaceSize;

		public Builder with(ViewPager pager) {
			this.pager = pager;
			return this;
		}

		public Builder scale(float scale) {
			this.scale = scale;
			return this;
		}

		public Builder pagerMargin(float pagerMargin) {
			this.pagerMargin = pagerMargin;
			return this;
		}

		public Builder spaceSize(float spaceSize) {
			this.spaceSize = spaceSize;
			return this;
		}

		public CoverFlow build() {
			final float shrink = scale, space = spaceSize;
			pager.setPageMargin((int) pagerMargin);
			pager.setPageTransformer(false, new ViewPager.PageTransformer() {
				@Override
				public void transformPage(View page, float position) {
					float size = 1f - shrink * Math.min(1f, Math.abs(position));
					page.setScaleX(size);
					page.setScaleY(size);
					page.setTranslationX(-space * position);
				}
			});
			return new CoverFlow();
		}
	}
}
