/*
 * Draws a horizontal row of small square dots that mark the current page of a banner. setDotCount
 * throws away the old row and builds a new one in which every dot uses the unselected drawable,
 * with a 4dp gap left of every dot but the first. It then marks dot 0 as selected. selectDot swaps
 * the drawables so that exactly one dot uses the selected one. A count of 0 or 1 leaves the row
 * empty, and selectDot then returns early.
 */
package com.mx.jaltalia.business.main.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.bridalix.android.library.kit.util.ScreenUtil;
import com.mx.jaltalia.business.main.R;

public class HomePageBannerWindowIndicator extends LinearLayout {

	public static final int ITEM_SIZE = 4;

	public HomePageBannerWindowIndicator(Context context) {
		super(context);
	}

	public HomePageBannerWindowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomePageBannerWindowIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setDotCount(Context context, int count) {
		setOrientation(HORIZONTAL);
		removeAllViews();

		if (count <= 1) {
			return;
		}
		// Each dot is a 4dp square, so on a density-3 screen it is 12px by 12px.
		int size = ScreenUtil.dp2px(this.getContext(), ITEM_SIZE);
		int margin = ScreenUtil.dp2px(this.getContext(), ITEM_SIZE);
		for (int i = 0; i < count; ++i) {
			View dot = new View(this.getContext());
			LayoutParams params = new LayoutParams(size, size);
			if (i != 0) {
				params.setMargins(ScreenUtil.dp2px(context, ITEM_SIZE), 0, 0, 0);
			}
			addView(dot, params);
			dot.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.v2));
		}
		selectDot(0);
	}


	public void selectDot(int position) {
		if (getChildCount() == 0) {
			return;
		}
		// Out-of-range positions leave the current highlight as it is; for example, position 3
		// with three dots changes nothing.
		if (position < 0 || position >= getChildCount()) {
			return;
		}
		for (int i = 0; i < getChildCount(); ++i) {
			getChildAt(i).setBackground(ContextCompat.getDrawable(getContext(), i == position ? R.drawable.u2 : R.drawable.v2));
		}
	}
}
