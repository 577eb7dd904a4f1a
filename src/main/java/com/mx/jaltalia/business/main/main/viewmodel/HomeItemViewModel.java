/*
 * Runs the home list screen, which shows a header item followed by activity items that load in
 * pages. initView wires the list, app bar and refresh callbacks, then loadFirstPage builds the
 * first page and, once the adapter holds it, calls loadHomeInfo. When the user is logged in,
 * loadHomeInfo sends two requests whose results patch the header item and the sign-up countdown.
 * Load more advances the page counter only after a page arrives. Every network callback checks
 * fragment first, because destroy clears it along with the activity, the adapter and the timer.
 */
package com.mx.jaltalia.business.main.main.viewmodel;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.cyvarel.android.library.style.viewmodel.IBaseSimpleViewModel;
import com.cyvarel.android.library.style.viewmodel.IBaseSimpleViewModelDefaults;
import com.normenia.android.mxcore.urd.common.DefaultUriRequest;
import com.normenia.android.mxcore.urd.common.UrdUriRequest;
import com.bridalix.android.library.kit.util.DHMSCountdownTimer;
import com.bridalix.android.library.kit.util.FastClickJudge;
import com.bridalix.android.library.kit.util.T;
import com.bridalix.android.library.kit.util.rxjava.ValueObserver;
import com.bridalix.android.library.kit.widget.AppBarStateChangeListener;
import com.bridalix.android.library.net.observer.MXNetObserver;
import com.bridalix.android.library.net.observer.MXNetValueObserver;
import com.mx.jaltalia.business.main.R;
import com.mx.jaltalia.business.main.databinding.MainFragmentHomeItemBinding;
import com.mx.jaltalia.business.main.main.model.BannerEntity;
import com.mx.jaltalia.business.main.main.model.GlobalBizConfig;
import com.mx.jaltalia.business.main.main.model.HomeActivityEntity;
import com.mx.jaltalia.business.main.main.model.HomeHybridRefreshEntity;
import com.mx.jaltalia.business.main.main.model.HomeHybridRefreshEvent;
import com.mx.jaltalia.business.main.main.model.HomeListItemEntity;
import com.mx.jaltalia.business.main.main.model.HomeTopEntity;
import com.mx.jaltalia.business.main.main.model.MainModel;
import com.mx.jaltalia.business.main.main.model.MyHomeInfoEntity;
import com.mx.jaltalia.business.main.main.model.SignUpSubmitEntity;
import com.mx.jaltalia.business.main.main.view.HomeItemFragment;
import com.mx.jaltalia.business.main.main.view.MainActivity;
import com.mx.jaltalia.business.main.main.view.homelist.HomeListAdapter;
import com.mx.jaltalia.foundation.base.BaseActivity;
import com.mx.jaltalia.foundation.config.AppConfig;
import com.mx.jaltalia.foundation.core.urd.BlockBoxUrlPattern;
import com.mx.jaltalia.foundation.protocol.usermanager.UserManager;
import com.mx.jaltalia.protocol.usermanager.MyUserInfoEntity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Bound to the home item fragment; the public observables and onClick are used from its layout
 * binding, and the fragment also calls initView, refreshState, onHybridRefresh and destroy.
 */
public class HomeItemViewModel implements IBaseSimpleViewModel {

    /**
     * Cleared by destroy; callbacks test it for null to tell whether the screen still exists
     * before touching views.
     */
    @Nullable
    private HomeItemFragment fragment;

    @Nullable
    private BaseActivity<?> activity;

    @Nullable
    public HomeListAdapter adapter;

    /**
     * Cached copy of the last top entity, so buildFirstPage can put it into a new header even when
     * home info arrived before the list.
     */
    @Nullable
    private HomeTopEntity topEntity;

    /**
     * Cached like topEntity, so a rebuilt header keeps the last banner list.
     */
    @Nullable
    private ArrayList<BannerEntity> bannerList;

    /**
     * Created lazily by updateSignUpCountdown and reused after that; destroy cancels it and sets
     * it back to null.
     */
    private DHMSCountdownTimer countdownTimer;

    /**
     * Set to true only when the app bar listener reports state 1.
     */
    public ObservableBoolean appBarCollapsed = new ObservableBoolean();

    public ObservableInt waitSettleNum = new ObservableInt(0);

    public ObservableBoolean isLogin = new ObservableBoolean(false);

    /**
     * Starts as true; loadUserInfo and a status 3 from checkUserStatus overwrite it.
     */
    public ObservableBoolean isAuth = new ObservableBoolean(true);

    /**
     * Holds a value only while there is a submission whose flag is set, whose expiry is ahead and
     * whose activityId is not empty; the countdown and the D3 click read it.
     */
    public ObservableField<SignUpSubmitEntity> signUpSubmit = new ObservableField<>();

    private final MainModel model = new MainModel();

    /**
     * Last page shown. loadFirstPage resets it to 1, and only a successful load more raises it, so
     * a failed load more asks for the same page again next time.
     */
    private int page = 1;

    // Number of home info requests still in flight; blocks overlapping reloads.
    private int pendingRequests = 0;

    /**
     * The host activity is read once here, so the fragment has to be attached to its activity when
     * the view model is built.
     */
    public HomeItemViewModel(@Nullable HomeItemFragment homeItemFragment) {
        this.fragment = homeItemFragment;
        this.activity = (BaseActivity) homeItemFragment.getActivity();
    }

    @Override
    public void bind(Object obj) {
        // Delegates to the shared default bind for simple view models.
        IBaseSimpleViewModelDefaults.bind(this, obj);
    }

    /**
     * Shows loading, then asks the model for the auth status and routes on it: 1 opens the auth
     * URL, 2 opens the audit URL and 3 sets isAuth. Any other successful value does nothing.
     */
    private void checkUserStatus() {
        HomeItemFragment homeItemFragment = this.fragment;
        if (homeItemFragment != null) {
            homeItemFragment.showLoading();
        }
        this.model.getAuthStatus().subscribe(new MXNetValueObserver<Integer>() {
            @Override
            public void onResult(boolean isSuccess, Integer status, @NotNull String code, @NotNull String message) {
                // Loading is dismissed on success and failure alike, but only while the fragment
                // still exists.
                if (HomeItemViewModel.this.fragment != null) {
                    HomeItemViewModel.this.fragment.dismissLoading();
                    if (isSuccess) {
                        if (status.intValue() == 1) {
                            new UrdUriRequest(HomeItemViewModel.this.activity, BlockBoxUrlPattern.authUrl()).start();
                            return;
                        } else {
                            if (status.intValue() == 2) {
                                new UrdUriRequest(HomeItemViewModel.this.activity, BlockBoxUrlPattern.authAuditUrl()).start();
                                return;
                            }
                            if (status.intValue() == 3) {
                                HomeItemViewModel.this.isAuth.set(true);
                                return;
                            }
                            return;
                        }
                    }
                    // Reached only when the request failed; the server message goes to
                    // T.showShort.
                    T.showShort(message);
                }
            }
        });
    }

    /**
     * Timer listener. Only minutes and seconds are placed into the R.string.b2 text; days and
     * hours are ignored.
     */
    private void onCountdownTick(String days, String hours, String minutes, String seconds) {
        try {
            HomeItemFragment homeItemFragment = this.fragment;
            if (homeItemFragment == null) {
                return;
            }
            // The expiry is compared with the wall clock on every tick. With signupExpiredTime
            // 1500 ms ahead, ticks keep writing the text; once the current time reaches the
            // expiry, the state is cleared and the timer stops.
            if (this.signUpSubmit.get() == null || System.currentTimeMillis() >= this.signUpSubmit.get().signupExpiredTime) {
                this.signUpSubmit.set(null);
                DHMSCountdownTimer timer = this.countdownTimer;
                if (timer != null) {
                    timer.cancel();
                }
            } else {
                ((MainFragmentHomeItemBinding) homeItemFragment.binding).idTxtSubmit.setText(this.activity.getString(R.string.b2, minutes + ":" + seconds));
            }
        } catch (Exception e) {
            // Any failure while writing the text also clears the submission and stops the timer,
            // so a broken binding does not fail on every later tick.
            e.printStackTrace();
            this.signUpSubmit.set(null);
            DHMSCountdownTimer timer = this.countdownTimer;
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * Pull to refresh always rebuilds from page 1.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPage();
    }

    /**
     * Load more appends the page after the current one.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        loadNextPage();
    }

    /**
     * Caches the banners first, so they are kept even when the list is still empty. The header is
     * then patched in place, but only when item 0 is of type 1.
     */
    private void applyBanners(@Nullable ArrayList<BannerEntity> banners) {
        this.bannerList = banners;
        if (this.fragment == null || this.adapter == null || !(this.adapter.getItems().size() > 0)) {
            return;
        }
        if (((HomeListItemEntity) this.adapter.getItems().get(0)).itemType == 1) {
            ((HomeListItemEntity) this.adapter.getItems().get(0)).bannerList = banners;
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Pushes the reward flag into MainActivity's observable; under any other host activity the
     * value is dropped.
     */
    private void applyInviteWithPrize(boolean isInvite) {
        HomeItemFragment homeItemFragment = this.fragment;
        if (homeItemFragment == null || !(homeItemFragment.getActivity() instanceof MainActivity)) {
            return;
        }
        ((MainActivity) this.fragment.getActivity()).getInviteWithPrize().set(isInvite);
    }

    /**
     * Same pattern as applyBanners: cache first, then patch item 0 only when it is the type 1
     * header.
     */
    private void applyTopEntity(@Nullable HomeTopEntity topEntity) {
        this.topEntity = topEntity;
        if (this.fragment == null || this.adapter == null || !(this.adapter.getItems().size() > 0)) {
            return;
        }
        if (((HomeListItemEntity) this.adapter.getItems().get(0)).itemType == 1) {
            ((HomeListItemEntity) this.adapter.getItems().get(0)).topEntity = topEntity;
            this.adapter.notifyDataSetChanged();
        }
    }

    // Builds the first page: header item, the activities and an end marker when the page is not full.
    private ArrayList<HomeListItemEntity> buildFirstPage(ArrayList<HomeActivityEntity> activities) throws Exception {
        // Runs inside the stream's map step, so an exception thrown here reaches the observer's
        // handleError instead of onSuccess.
        ArrayList<HomeListItemEntity> items = new ArrayList<>();
        HomeListItemEntity header = new HomeListItemEntity(1);
        header.topEntity = this.topEntity;
        header.bannerList = this.bannerList;
        items.add(header);
        // A page with fewer than 10 entries is treated as the last one and gets an end marker. For
        // example, 5 activities give header, 5 items and the marker, 7 in all, so load more turns
        // off; 10 activities give 11 items and no marker, so load more stays on.
        if (activities.size() > 0) {
            for (HomeActivityEntity entity : (ArrayList<HomeActivityEntity>) activities) {
                items.add(new HomeListItemEntity(entity));
            }
            if (activities.size() < 10) {
                items.add(new HomeListItemEntity(true));
            }
        } else {
            // With no activities, the header is followed by a single item of type 4.
            items.add(new HomeListItemEntity(4));
        }
        HomeItemFragment homeItemFragment = this.fragment;
        // The refresh indicator stops here, before onSuccess replaces the adapter contents.
        if (homeItemFragment != null) {
            ((MainFragmentHomeItemBinding) homeItemFragment.binding).mainHomeRefresh.finishRefresh();
            ((MainFragmentHomeItemBinding) this.fragment.binding).mainHomeRefresh.setEnableLoadMore(items.size() >= 10);
        }
        return items;
    }

    /**
     * Asks for page + 1 but leaves page unchanged until the response succeeds.
     */
    private void loadNextPage() {
        this.model.getHomeActivities(this.page + 1).subscribe(new MXNetObserver<ArrayList<HomeActivityEntity>>() {
            // Load more stays on only when the returned page had at least 10 entries.
            private void applyLoadMoreState(ArrayList list) {
                if (HomeItemViewModel.this.fragment == null) {
                    return;
                }
                ((MainFragmentHomeItemBinding) HomeItemViewModel.this.fragment.binding).mainHomeRefresh.setEnableLoadMore(list.size() >= 10);
            }

            @Override
            public void handleError(String code, @NotNull String message) {
                // Only the load-more indicator stops; the list and page stay as they were.
                if (HomeItemViewModel.this.fragment != null) {
                    ((MainFragmentHomeItemBinding) HomeItemViewModel.this.fragment.binding).mainHomeRefresh.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(ArrayList<HomeActivityEntity> data) {
                if (HomeItemViewModel.this.fragment == null) {
                    return;
                }
                // Raised before the items are added, so the next load more requests the page after
                // this one.
                HomeItemViewModel.this.page++;
                ArrayList<HomeListItemEntity> items = new ArrayList<>();
                for (HomeActivityEntity entity : data) {
                    items.add(new HomeListItemEntity(entity));
                }
                // A short page adds the end marker, the same way as in buildFirstPage.
                if (data.size() < 10) {
                    items.add(new HomeListItemEntity(true));
                }
                // Appends to the current list. Load more is switched one second after
                // finishLoadMore, through applyLoadMoreState, which checks the fragment again
                // because it may be destroyed by then.
                HomeItemViewModel.this.adapter.addAll(items);
                ((MainFragmentHomeItemBinding) HomeItemViewModel.this.fragment.binding).mainHomeRefresh.finishLoadMore();
                ((MainFragmentHomeItemBinding) HomeItemViewModel.this.fragment.binding).mainHomeRefresh
                        .postDelayed(() -> applyLoadMoreState(data), 1000L);
            }
        });
    }

    /**
     * Starts the "/login" route with the R.anim.q and R.anim.p transitions; does nothing after
     * destroy.
     */
    private void openLogin() {
        if (this.activity != null) {
            new DefaultUriRequest(this.activity, "/login").overridePendingTransition(R.anim.q, R.anim.p).start();
        }
    }

    /**
     * Always clears the current submission and stops the running countdown first. A new countdown
     * starts only for a valid entity, so an expired or flag-false entity leaves signUpSubmit null
     * and no timer running.
     */
    private void updateSignUpCountdown(SignUpSubmitEntity entity) {
        this.signUpSubmit.set(null);
        DHMSCountdownTimer timer = this.countdownTimer;
        if (timer != null) {
            timer.cancel();
        }
        if (entity != null && entity.signupSubmitFlag && System.currentTimeMillis() < entity.signupExpiredTime && !TextUtils.isEmpty(entity.activityId)) {
            this.signUpSubmit.set(entity);
            if (this.countdownTimer == null) {
                // The timer and its listener are set up once; later calls only restart it.
                this.countdownTimer = new DHMSCountdownTimer();
                this.countdownTimer.setListener((days, hours, minutes, seconds) -> onCountdownTick(days, hours, minutes, seconds));
            }
            // Given the absolute expiry time that onCountdownTick also checks against.
            this.countdownTimer.start(entity.signupExpiredTime);
        }
    }

    /**
     * After this, every pending callback finds fragment null and returns. Setting the timer to
     * null means a later countdown would create a new one.
     */
    @Override
    public void destroy() {
        this.fragment = null;
        this.activity = null;
        this.adapter = null;
        DHMSCountdownTimer timer = this.countdownTimer;
        if (timer != null) {
            timer.cancel();
            this.countdownTimer = null;
        }
    }

    /**
     * Does nothing until the fragment's binding exists. Load more starts off and is switched on
     * only by the result of the first page.
     */
    public void initView() {
        HomeItemFragment homeItemFragment = this.fragment;
        if (homeItemFragment == null || homeItemFragment.binding == null) {
            return;
        }
        this.adapter = new HomeListAdapter(this.activity);
        ((MainFragmentHomeItemBinding) this.fragment.binding).mainHomeList.setLayoutManager(new LinearLayoutManager(this.activity));
        ((MainFragmentHomeItemBinding) this.fragment.binding).mainHomeList.setAdapter(this.adapter);
        ((MainFragmentHomeItemBinding) this.fragment.binding).mainHomeAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, @AppBarStateChangeListener.State int state) {
                // State 1 counts as collapsed; every other state sets the flag to false.
                HomeItemViewModel.this.appBarCollapsed.set(state == 1);
            }
        });
        ((MainFragmentHomeItemBinding) this.fragment.binding).mainHomeRefresh.setEnableLoadMore(false);
        ((MainFragmentHomeItemBinding) this.fragment.binding).mainHomeRefresh.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        ((MainFragmentHomeItemBinding) this.fragment.binding).mainHomeRefresh.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        // Login state is read before loading, so the layout reflects it at once; both
        // loadFirstPage callbacks dismiss the loading shown here.
        this.isLogin.set(UserManager.getInstance().isLogin());
        this.fragment.showLoading();
        loadFirstPage();
    }

    /**
     * A failed activity request becomes an empty list through onErrorReturn, so it still renders
     * as the header plus the type 4 item. handleError is left for failures after that point, such
     * as exceptions from buildFirstPage.
     */
    private void loadFirstPage() {
        this.page = 1;
        this.model.getHomeActivities(1).onErrorReturn(error -> new ArrayList<>()).map(list -> buildFirstPage(list)).subscribe(new MXNetObserver<ArrayList<HomeListItemEntity>>() {
            @Override
            public void handleError(String code, @NotNull String message) {
                if (HomeItemViewModel.this.fragment != null) {
                    HomeItemViewModel.this.fragment.dismissLoading();
                    ((MainFragmentHomeItemBinding) HomeItemViewModel.this.fragment.binding).mainHomeRefresh.finishRefresh();
                    ((MainFragmentHomeItemBinding) HomeItemViewModel.this.fragment.binding).mainHomeRefresh.setEnableLoadMore(false);
                    // Fallback list: a header and a default item, with load more off. Home info is
                    // still requested so the header can be filled.
                    HomeItemViewModel.this.page = 1;
                    ArrayList<HomeListItemEntity> items = new ArrayList<>();
                    items.add(new HomeListItemEntity(1));
                    items.add(new HomeListItemEntity());
                    HomeItemViewModel.this.adapter.replaceAll(items);
                    HomeItemViewModel.this.loadHomeInfo();
                    T.showShort(message);
                }
            }

            @Override
            public void onSuccess(ArrayList<HomeListItemEntity> data) {
                if (HomeItemViewModel.this.fragment != null) {
                    HomeItemViewModel.this.fragment.dismissLoading();
                    // Home info is loaded only after replaceAll, so its patches land on the new
                    // header item and not on the old one.
                    HomeItemViewModel.this.adapter.replaceAll(data);
                    HomeItemViewModel.this.loadHomeInfo();
                }
            }
        });
    }

    /**
     * Ignores failures, a null entity and a fragment that is gone or no longer alive. The
     * MainActivity update sits in a try so an exception there is only printed.
     */
    public void loadUserInfo() {
        this.model.getUserInfo().subscribe(new MXNetValueObserver<MyUserInfoEntity>() {
            @Override
            public void onResult(boolean isSuccess, MyUserInfoEntity entity, String code, @NotNull String message) {
                if (HomeItemViewModel.this.fragment == null || !HomeItemViewModel.this.fragment.isAlive() || !isSuccess || entity == null) {
                    return;
                }
                HomeItemViewModel.this.isAuth.set(entity._isAuth());
                try {
                    if (HomeItemViewModel.this.fragment.getActivity() instanceof MainActivity) {
                        ((MainActivity) HomeItemViewModel.this.fragment.getActivity()).getUserInfo().set(entity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns while any of the two requests is still open. It sets the count to 2 before
     * subscribing, and each callback takes off one on success or error. For example, after one
     * success and one error the count is back to 0, so the next call goes through. When logged
     * out, nothing is requested.
     */
    private void loadHomeInfo() {
        if (this.pendingRequests > 0) {
            return;
        }
        if (UserManager.getInstance().isLogin()) {
            this.pendingRequests = 2;
            this.model.getMyHomeInfo().subscribe(new MXNetObserver<MyHomeInfoEntity>() {
                @Override
                public void handleError(@NotNull String code, @NotNull String message) {
                    HomeItemViewModel.this.pendingRequests--;
                }

                @Override
                public void onSuccess(MyHomeInfoEntity data) {
                    HomeItemViewModel.this.pendingRequests--;
                    // The count is lowered before the fragment check, so it stays balanced even
                    // when the view model is destroyed mid-request.
                    if (HomeItemViewModel.this.fragment != null) {
                        HomeItemViewModel.this.waitSettleNum.set(data.waitSettleNum);
                        HomeItemViewModel.this.updateSignUpCountdown(data.activitySignupSubmit);
                        HomeItemViewModel.this.applyTopEntity(data.activityMain);
                    }
                }
            });
            this.model.getGlobalConfig().subscribe(new MXNetObserver<GlobalBizConfig>() {
                @Override
                public void handleError(@NotNull String code, @NotNull String message) {
                    HomeItemViewModel.this.pendingRequests--;
                }

                @Override
                public void onSuccess(GlobalBizConfig data) {
                    HomeItemViewModel.this.pendingRequests--;
                    // No fragment check here; applyBanners and applyInviteWithPrize each check for
                    // themselves.
                    HomeItemViewModel.this.applyBanners(data.bannerList);
                    HomeItemViewModel.this.applyInviteWithPrize(data.hasReward);
                }
            });
        }
    }

    /**
     * Ignores clicks after destroy and repeats that FastClickJudge flags, then routes by view id.
     */
    public void onClick(View view) {
        if (this.activity == null || FastClickJudge.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.w3) {
            openLogin();
            return;
        }
        if (id == R.id.p3) {
            checkUserStatus();
            return;
        }
        if (id == R.id.A4) {
            BaseActivity<?> baseActivity = this.activity;
            if (baseActivity instanceof MainActivity) {
                ((MainActivity) baseActivity).openLeftPanel(true);
                return;
            }
            return;
        }
        // Each pair of ids shares one action; a logged-out user is sent to login instead.
        if (id == R.id.s4 || id == R.id.C4) {
            if (this.isLogin.get()) {
                new UrdUriRequest(this.activity, BlockBoxUrlPattern.firstShortcutUrl()).start();
                return;
            } else {
                openLogin();
                return;
            }
        }
        if (id == R.id.y4 || id == R.id.D4) {
            if (this.isLogin.get()) {
                // Asks for camera permission first. When granted, it opens "/scanner" with request
                // code 10; when denied, it opens AppConfig's settings dialog.
                new RxPermissions(this.activity).request("android.permission.CAMERA").observeOn(AndroidSchedulers.mainThread()).subscribe(new ValueObserver<Boolean>() {
                    @Override
                    public void onValue(Boolean isOn) {
                        if (isOn.booleanValue()) {
                            new DefaultUriRequest(HomeItemViewModel.this.activity, "/scanner").activityRequestCode(10).overridePendingTransition(R.anim.e0, R.anim.d0).start();
                        } else {
                            AppConfig.showSettingsDialog(HomeItemViewModel.this.activity, "");
                        }
                    }
                });
                return;
            } else {
                openLogin();
                return;
            }
        }
        if (id == R.id.w4 || id == R.id.B4) {
            if (this.isLogin.get()) {
                new UrdUriRequest(this.activity, BlockBoxUrlPattern.secondShortcutUrl()).start();
                return;
            } else {
                openLogin();
                return;
            }
        }
        // Acts only while a sign-up submission is held, and uses its activityId to build the URL.
        if (id == R.id.D3) {
            if (this.signUpSubmit.get() != null) {
                new UrdUriRequest(this.activity, BlockBoxUrlPattern.signUpSubmitUrl(this.signUpSubmit.get().activityId)).start();
            }
        }
    }

    /**
     * Expects the adapter created by initView. Only the first activity item with a matching
     * activityId is changed: type 1 sets the reserve flag, type 2 sets the signup flag and the
     * position, and type 3 clears the signup flag. Other types leave the entity as it was.
     */
    public void onHybridRefresh(HomeHybridRefreshEvent event) {
        for (int index = 0; index < this.adapter.getItems().size(); index++) {
            HomeActivityEntity homeActivityEntity = ((HomeListItemEntity) this.adapter.getItems().get(index)).activity;
            if (homeActivityEntity != null && TextUtils.equals(event.refreshEntity.activityId, homeActivityEntity.activityId)) {
                HomeHybridRefreshEntity homeHybridRefreshEntity = event.refreshEntity;
                int type = homeHybridRefreshEntity.type;
                if (type == 1) {
                    homeActivityEntity.signupReserveFlag = true;
                } else if (type == 2) {
                    homeActivityEntity.signupFlag = true;
                    homeActivityEntity.positionNo = homeHybridRefreshEntity.positionNo;
                } else if (type == 3) {
                    homeActivityEntity.signupFlag = false;
                }
                break;
            }
        }
        try {
            // For type 3, the header's top entity loses its activityId when it names the same
            // activity. The check goes through getItemViewType(0) and not the item's own itemType
            // field.
            if (event.refreshEntity.type == 3 && this.adapter.getItems().size() > 0 && this.adapter.getItemViewType(0) == 1 && ((HomeListItemEntity) this.adapter.getItems().get(0)).topEntity != null && TextUtils.equals(((HomeListItemEntity) this.adapter.getItems().get(0)).topEntity.activityId, event.refreshEntity.activityId)) {
                ((HomeListItemEntity) this.adapter.getItems().get(0)).topEntity.activityId = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Redraws the whole list even when no item matched.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Re-reads login state and passes it to the adapter. When logged in, it always reloads user
     * info, but it reloads home info only when the list already has items.
     */
    public void refreshState() {
        this.isLogin.set(UserManager.getInstance().isLogin());
        HomeListAdapter homeListAdapter = this.adapter;
        if (homeListAdapter != null) {
            homeListAdapter.setLoggedIn(this.isLogin.get());
        }
        if (this.isLogin.get()) {
            loadUserInfo();
            HomeListAdapter listAdapter = this.adapter;
            if (listAdapter == null || listAdapter.getItems().size() <= 0) {
                return;
            }
            loadHomeInfo();
        }
    }
}
