/*
 * Feeds the home list, choosing one of four holders from each item's getItemType value. Top rows
 * bind a banner carousel whose page-change callback keeps a dot indicator in step, plus click
 * handlers for details and the map. Activity rows bind seat text chosen by state, a reused nested
 * brand strip and four click handlers. Each handler drops fast repeat taps, and all but the
 * address handler send logged-out users to login. The reminder path adds a calendar entry, and a
 * zero result leads to signUp, which marks the item reserved and rebinds the whole list.
 */
package com.mx.jaltalia.business.main.main.view.homelist;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.cyvarel.android.library.style.view.recycler.SimpleBindingViewHolder;
import com.cyvarel.android.library.style.view.recycler.basediff.BaseAdapter;
import com.normenia.android.library.glide.GlideBindingAdapter;
import com.normenia.android.mxcore.urd.common.DefaultUriRequest;
import com.normenia.android.mxcore.urd.common.UrdUriRequest;
import com.bridalix.android.library.kit.util.CalendarReminderUtils;
import com.bridalix.android.library.kit.util.FastClickJudge;
import com.bridalix.android.library.kit.util.T;
import com.bridalix.android.library.kit.util.TextHandleUtils;
import com.bridalix.android.library.net.observer.MXNetValueObserver;
import com.mx.jaltalia.business.main.R;
import com.mx.jaltalia.business.main.databinding.MainHomeItemActivityBinding;
import com.mx.jaltalia.business.main.databinding.MainHomeItemBottomBinding;
import com.mx.jaltalia.business.main.databinding.MainHomeItemEmptyBinding;
import com.mx.jaltalia.business.main.databinding.MainHomeItemTopBinding;
import com.mx.jaltalia.business.main.main.model.BannerEntity;
import com.mx.jaltalia.business.main.main.model.HomeActivityEntity;
import com.mx.jaltalia.business.main.main.model.HomeListItemEntity;
import com.mx.jaltalia.business.main.main.model.MainModel;
import com.mx.jaltalia.foundation.base.BaseActivity;
import com.mx.jaltalia.foundation.config.AppConfig;
import com.mx.jaltalia.foundation.core.urd.BlockBoxUrlPattern;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HomeListAdapter extends BaseAdapter<HomeListItemEntity, SimpleBindingViewHolder<?>> {
	/**
	 * This activity supplies strings, navigation, the loading dialog and the isAlive check used
	 * after network replies.
	 */
	private final BaseActivity<?> activity;

	/**
	 * The field stays false until setLoggedIn is called. It is read at tap time, so a change takes
	 * effect without rebinding rows.
	 */
	private boolean loggedIn;

	public HomeListAdapter(BaseActivity<?> activity) {
		this.activity = activity;
	}

	@NonNull
	@Override
	public SimpleBindingViewHolder<?> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// viewType comes from getItemViewType. Any value other than TOP, ACTIVITY or BOTTOM,
		// including EMPTY, falls to the empty holder.
		switch (viewType) {
			case HomeListItemType.TOP: {
				return new TopViewHolder(this.activity, R.layout.r0, parent);
			}
			case HomeListItemType.ACTIVITY: {
				return new ActivityViewHolder(this.activity, R.layout.o0, parent);
			}
			case HomeListItemType.BOTTOM: {
				return new BottomViewHolder(this.activity, R.layout.p0, parent);
			}
			default: {
				return new EmptyViewHolder(this.activity, R.layout.q0, parent);
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		HomeListItemEntity item = getItem(position);
		// The returned int is the item's own type code, one of the HomeListItemType constants, and
		// drives the switch in onCreateViewHolder.
		return item.getItemType();
	}

	@Override
	public void onBindViewHolder(@NonNull SimpleBindingViewHolder<?> holder, int position) {
		HomeListItemEntity item = getItem(position);
		if (item == null) {
			return;
		}
		// Bottom and empty holders get no binding here; their layouts render as inflated.
		if (holder instanceof TopViewHolder) {
			TopViewHolder topViewHolder = (TopViewHolder) holder;
			topViewHolder.binding.setItemData(item);
			topViewHolder.binding.setData(item.topEntity);
			// Listeners are set again on every bind, replacing the ones from the holder's previous
			// item, so clicks act on the current data.
			topViewHolder.binding.idClTop.setOnClickListener(v -> onTopClick(topViewHolder, v));
			topViewHolder.binding.idViewAddress.setOnClickListener(v -> onAddressClick(item, v));

			try {
				// A null bannerList counts as zero dots; like a single banner, this leaves the
				// indicator empty.
				topViewHolder.binding.indicator.setDotCount(activity, item.bannerList != null ? item.bannerList.size() : 0);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// Each carousel step has its own try block, so a failure while setting pages does
				// not stop the listener or autoplay setup. A null banner list is passed as an
				// empty list.
				topViewHolder.binding.cbGroupFloatingWindow.setPages(new CBViewHolderCreator() {
					@Override
					public int getLayoutId() {
						return R.layout.m0;
					}

					@Override
					public Holder<BannerEntity> createHolder(View itemView) {
						return new BannerItemHolder(activity, itemView);
					}
				}, item.bannerList == null ? new ArrayList<>() : item.bannerList);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The page index reported here is used as the dot index. Indexes outside the dot range
			// are ignored by selectDot.
			topViewHolder.binding.cbGroupFloatingWindow.setOnPageChangeListener(new OnPageChangeListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

				}

				@Override
				public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

				}

				@Override
				public void onPageSelected(int position) {
					try {
						topViewHolder.binding.indicator.selectDot(position);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			try {
				// Autoplay starts only with two or more banners, which matches the indicator
				// showing dots only for counts above one.
				if (item.bannerList != null && item.bannerList.size() > 1) {
					topViewHolder.binding.cbGroupFloatingWindow.startTurning();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (holder instanceof ActivityViewHolder) {
			ActivityViewHolder activityHolder = (ActivityViewHolder) holder;
			activityHolder.binding.setData(item.activity);
			// Seat text depends on the activity state: signing up, trailer or ended. If none of
			// the three holds, this bind does not set the text.
			if (item.activity.activitySigningUp()) {
				activityHolder.binding.idTxtSeatDesc.setText(Html.fromHtml(this.activity.getString(R.string.C2, item.activity.lavePosition, item.activity.signupNum)));
			} else if (item.activity.activityTrailer()) {
				activityHolder.binding.idTxtSeatDesc.setText(Html.fromHtml(this.activity.getString(R.string.Q2, item.activity.commonTotalPosition, item.activity.getTrailerDate())));
			} else if (item.activity.activityEnd()) {
				activityHolder.binding.idTxtSeatDesc.setText(Html.fromHtml(this.activity.getString(R.string.X1, item.activity.signupNum)));
			}
			// The nested adapter and its horizontal layout manager are created on the first bind
			// of this holder. Later binds reuse them and only swap the data.
			HomeBrandItemAdapter brandItemAdapter = (HomeBrandItemAdapter) activityHolder.binding.idRvBrand.getAdapter();
			if (brandItemAdapter == null) {
				brandItemAdapter = new HomeBrandItemAdapter(this.activity);
				LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
				layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				activityHolder.binding.idRvBrand.setLayoutManager(layoutManager);
				activityHolder.binding.idRvBrand.setAdapter(brandItemAdapter);
			}
			// Count is set before replaceAll so that brand rows rebound by the new data read the
			// new count.
			brandItemAdapter.setCount(item.activity.brandNum);
			brandItemAdapter.replaceAll(item.activity.brandList);
			activityHolder.binding.idCardView.setOnClickListener(v -> onCardClick(activityHolder, v));
			activityHolder.binding.idTxtNow.setOnClickListener(v -> onNowClick(activityHolder, v));
			activityHolder.binding.idTxtView.setOnClickListener(v -> onViewClick(activityHolder, v));
			activityHolder.binding.idTxtReminder.setOnClickListener(v -> onReminderClick(item, v));
		}
	}

	private void onReminderResult(HomeListItemEntity item, Integer result) {
		// A result of 0 goes on to signUp, and -3310 opens the settings dialog with an explanatory
		// string. Any other result shows a short toast.
		if (result == 0) {
			signUp(item.activity);
		} else if (result == -3310) {
			AppConfig.showSettingsDialog(this.activity, this.activity.getString(R.string.V1));
		} else {
			T.showShort(this.activity.getString(R.string.U1));
		}
	}

	private void onTopClick(TopViewHolder topViewHolder, View v) {
		// Taps that FastClickJudge flags within 1000 ms for this key are dropped, so a double tap
		// opens one detail page.
		if (FastClickJudge.isFastClick(1000L, "idClTop")) {
			return;
		}
		if (loggedIn) {
			// The id comes from the binding's current data, which is the item last bound to this
			// holder.
			UrdUriRequest request = new UrdUriRequest(this.activity, BlockBoxUrlPattern.activityDetailUrl(topViewHolder.binding.getData().activityId));
			request.start();
		} else {
			gotoLogin();
		}
	}

	private void onAddressClick(HomeListItemEntity item, View v) {
		if (FastClickJudge.isFastClick(1000L, "idViewAddress")) {
			return;
		}
		try {
			// Nothing happens when topEntity or its geocodes are missing. A value such as
			// "116.4,39.9" splits into two parts, with lng taken from the first and lat from the
			// second. One part or three parts show the error toast instead.
			if (item.topEntity != null && !TextUtils.isEmpty(item.topEntity.geocodes)) {
				String[] geocodes = item.topEntity.geocodes.split(",");
				if (geocodes.length == 2) {
					DefaultUriRequest request = new DefaultUriRequest(this.activity, "/map");
					request.putExtra("title", item.topEntity.activityName);
					request.putExtra("desc", item.topEntity.warehouseAddr);
					request.putExtra("lng", geocodes[0]);
					request.putExtra("lat", geocodes[1]);
					request.start();
				} else {
					T.showShort(R.string.O1);
				}
			}
		} catch (Exception e) {
			// Any failure while building or starting the map request shows the same toast as a
			// malformed geocode.
			e.printStackTrace();
			T.showShort(R.string.O1);
		}
	}

	private void onCardClick(ActivityViewHolder activityHolder, View v) {
		if (FastClickJudge.isFastClick(1000L, "idCardView")) {
			return;
		}
		if (loggedIn) {
			UrdUriRequest request = new UrdUriRequest(this.activity, BlockBoxUrlPattern.activityDetailUrl(activityHolder.binding.getData().activityId));
			request.start();
		} else {
			gotoLogin();
		}
	}

	/**
	 * The flow is the same as in onCardClick, but with a separate fast-click key, so tapping the
	 * card does not block this button.
	 */
	private void onNowClick(ActivityViewHolder activityHolder, View v) {
		if (FastClickJudge.isFastClick(1000L, "idTxtNow")) {
			return;
		}
		if (loggedIn) {
			UrdUriRequest request = new UrdUriRequest(this.activity, BlockBoxUrlPattern.activityDetailUrl(activityHolder.binding.getData().activityId));
			request.start();
		} else {
			gotoLogin();
		}
	}

	private void onViewClick(ActivityViewHolder activityHolder, View v) {
		if (FastClickJudge.isFastClick(1000L, "idTxtView")) {
			return;
		}
		if (loggedIn) {
			UrdUriRequest request = new UrdUriRequest(this.activity, BlockBoxUrlPattern.activityDetailUrl(activityHolder.binding.getData().activityId));
			request.start();
		} else {
			gotoLogin();
		}
	}

	private void onReminderClick(HomeListItemEntity item, View v) {
		if (FastClickJudge.isFastClick(1000L, "idTxtReminder")) {
			return;
		}
		// The deep link with the activity id is URL-encoded whole, so its own query string
		// survives as the locationUrl parameter of the share page.
		String url = TextHandleUtils.urlEncode("sampleapp://app.example/splash?from=calendar&bizType=1&activityId=" + item.activity.activityId);
		String shareUrl = AppConfig.getPagesBaseUrl() + "/share-land-page?locationUrl=" + url;

		// The entry ends at signUpStartTime, 600,000 ms after it begins. For example, a start time
		// of 5,000,000 gives a window from 4,400,000 to 5,000,000.
		if (loggedIn) {
			// reminder fires ten minutes before sign-up opens
			CalendarReminderUtils.addCalendarReminder(this.activity, item.activity.activityName, shareUrl, item.activity.signUpStartTime - 10 * 60 * 1000, item.activity.signUpStartTime, 0, result -> {
				// The calendar helper's result code is handed over with the item, so a success can
				// reserve that same activity.
				onReminderResult(item, result);
			});
		} else {
			gotoLogin();
		}
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	private void gotoLogin() {
		// activity is final and set in the constructor, so this check only matters if a null was
		// passed there.
		if (activity != null) {
			UrdUriRequest request = new UrdUriRequest(activity, "/login");
			// Login opens with custom enter and exit animations.
			request.overridePendingTransition(R.anim.q, R.anim.p);
			request.start();
		}
	}

	private void signUp(HomeActivityEntity item) {
		// The loading dialog opens before the request. It is dismissed only in the callback, and
		// only if the activity is still alive.
		activity.showLoading();
		new MainModel().reserveSignUp(item.activityId).subscribe(new MXNetValueObserver<String>() {
			@Override
			public void onResult(boolean success, @Nullable String data, String code, @NotNull String message) {
				// When the activity is no longer alive, the reply is ignored entirely: no dismiss,
				// no flag change and no toast.
				if (activity.isAlive()) {
					activity.dismissLoading();
					if (success) {
						// The flag is set on the shared entity, and notifyDataSetChanged rebinds
						// every row so the activity row shows the reserved state.
						item.signupReserveFlag = true;
						HomeListAdapter.this.notifyDataSetChanged();
						T.showShort(activity.getString(R.string.O2));
					} else {
						T.showShort(message);
					}
				}
			}
		});
	}

	/**
	 * This holder and the bottom holder only inflate their layouts; onBindViewHolder never binds
	 * data to them.
	 */
	public static class EmptyViewHolder extends SimpleBindingViewHolder<MainHomeItemEmptyBinding> {

		public EmptyViewHolder(Activity activity, int layoutRes, ViewGroup parent) {
			super(activity, layoutRes, parent);
		}
	}

	public static class BottomViewHolder extends SimpleBindingViewHolder<MainHomeItemBottomBinding> {
		public BottomViewHolder(Activity activity, int layoutRes, ViewGroup parent) {
			super(activity, layoutRes, parent);
		}
	}


	public static class ActivityViewHolder extends SimpleBindingViewHolder<MainHomeItemActivityBinding> {

		public ActivityViewHolder(Activity activity, int layoutRes, ViewGroup parent) {
			super(activity, layoutRes, parent);
		}
	}

	public static class TopViewHolder extends SimpleBindingViewHolder<MainHomeItemTopBinding> {

		public TopViewHolder(Activity activity, int layoutRes, ViewGroup parent) {
			super(activity, layoutRes, parent);
		}
	}

	/**
	 * Renders one banner page. updateUI stores the entity that the click handler reads, so a tap
	 * before the first update does nothing because data is still null. A tap opens the banner's
	 * link only when it is non-empty.
	 */
	public static class BannerItemHolder extends Holder<BannerEntity> {
		private BannerEntity data;

		private ImageView posterView;

		private final Activity activity;

		public BannerItemHolder(Activity activity, View itemView) {
			super(itemView);
			this.activity = activity;
		}

		@Override
		protected void initView(View itemView) {
			posterView = itemView.findViewById(R.id.m9);
			posterView.setOnClickListener(v -> onBannerClick(v));
		}

		private void onBannerClick(View v) {
			// This overload takes no window argument, so whatever default FastClickJudge applies
			// decides which repeat taps are dropped.
			if (FastClickJudge.isFastClick("banner")) {
				return;
			}
			if (data != null && !TextUtils.isEmpty(data.link)) {
				UrdUriRequest request = new UrdUriRequest(this.activity, data.link);
				request.start();
			}
		}

		@Override
		public void updateUI(BannerEntity data) {
			this.data = data;
			// The poster loads with rounding value 10F, and the same drawable is passed for both
			// drawable arguments.
			GlideBindingAdapter.loadRound(posterView, data.poster, ContextCompat.getDrawable(this.activity, R.drawable.L1), ContextCompat.getDrawable(this.activity, R.drawable.L1), 10.0F, true);
		}
	}

}
