/*
 * Binds a horizontal strip of brand entries, capped at six rows by getItemCount. Each row gets its
 * entity plus the shared count last passed to setCount, and the sixth row also shows the "more"
 * text. The square image size is computed once from the screen width and applied to each image
 * after a post.
 */
package com.mx.jaltalia.business.main.main.view.homelist;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cyvarel.android.library.style.view.recycler.SimpleViewModelAdapter;
import com.cyvarel.android.library.style.view.recycler.SimpleViewModelViewHolder;
import com.bridalix.android.library.kit.util.ScreenUtil;
import com.mx.jaltalia.business.main.R;
import com.mx.jaltalia.business.main.databinding.MainHomeBrandItemBinding;
import com.mx.jaltalia.business.main.main.model.BrandItemEntity;

public class HomeBrandItemAdapter extends SimpleViewModelAdapter<BrandItemEntity, MainHomeBrandItemBinding> {

	private int count;

	private int itemSize = 0;

	public HomeBrandItemAdapter(Activity activity) {
		super(activity);
		// Six equal slots share the screen width minus 124dp. For example, 1080px width at density
		// 3 gives (1080 - 372) / 6 = 118px, and integer division drops any remainder.
		itemSize = (ScreenUtil.getScreenWidth(activity) - ScreenUtil.dp2px(activity, 124)) / 6;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.n0;
	}

	@Override
	public void onBindViewHolder(@NonNull SimpleViewModelViewHolder<MainHomeBrandItemBinding> holder, int position) {
		BrandItemEntity item = getItem(position);
		if (item == null) {
			return;
		}
		holder.binding.setData(item);
		holder.binding.setCount(this.count);
		// Index 5 is the last row that can exist, since getItemCount caps the count at 6.
		holder.binding.idTxtMore.setVisibility(position == 5 ? View.VISIBLE : View.GONE);
		// The resize is posted to the image view's queue, so it runs after the current bind
		// finishes rather than inside it.
		holder.binding.idImgBrand.post(() -> {
			resizeBrandImage(holder);
		});
	}

	private void resizeBrandImage(@NonNull SimpleViewModelViewHolder<MainHomeBrandItemBinding> holder) {
		ViewGroup.LayoutParams params = holder.binding.idImgBrand.getLayoutParams();
		params.height = params.width = itemSize;
		holder.binding.idImgBrand.setLayoutParams(params);
	}

	/**
	 * Rows read this value when they are bound, so it must be set before the data change that
	 * triggers the rebind.
	 */
	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public int getItemCount() {
		// With 9 brands the strip shows 6 rows; with 4 brands it shows 4.
		return Math.min(getItems().size(), 6);
	}
}
