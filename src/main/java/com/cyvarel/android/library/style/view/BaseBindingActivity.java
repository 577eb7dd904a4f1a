/*
 * Base activity for data-binding screens. setContentView can wrap the given view in a toolbar
 * layout, binds the view itself into binding, and then calls the subclass's doAfterView. onCreate
 * registers the activity with EventBus and sets the content from layoutId. onDestroy undoes this
 * by dropping handler messages, the binding, disposables and the loading dialog. Loading requests
 * pass through a counter and a delayed RxJava emission, so a dismiss that arrives before the delay
 * stops the dialog from appearing.
 */
package com.cyvarel.android.library.style.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvarel.android.library.style.R;
import com.cyvarel.android.library.style.view.dialog.BaseLoadingDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Keep
public abstract class BaseBindingActivity<Binding extends ViewDataBinding> extends AppCompatActivity implements IBaseShowLoading {

    /**
     * Counts showLoading calls not yet served, and is reset to 0 by dismissLoading or when the
     * dialog is shown. Example: showLoading(), then dismissLoading() 200 ms later, leaves 0, so
     * the emission at 500 ms shows nothing.
     */
    private int showLoadingTimes = 0;

    private BaseLoadingDialog loadingDialog;

    @Nullable
    private MainHandler mainHandler;

    public final MainHandler getMainHandler() {
        // A new main-looper handler is made when none exists, after onDestroy cleared it, or when
        // its weak reference no longer reaches an activity.
        if (null == mainHandler || null == mainHandler.activityRef.get()) {
            mainHandler = new MainHandler(this, Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Gets each non-null message that MainHandler handles, on the main thread; it does nothing
     * here.
     */
    @CallSuper
    public void handleMainMessage(Message msg) {

    }

    @Nullable
    private CompositeDisposable compositeDisposable;

    @Nullable
    private BaseToolBarManager baseToolBarManager;

    /**
     * 需要BaseToolBar提供Title
     */
    public @Nullable String needBaseToolbarProvideTitle() {
        return null;
    }

    public @Nullable BaseToolBarManager baseToolBarManager() {
        return baseToolBarManager;
    }

    @Deprecated
    public final void addDisposable(@Nullable Disposable disposable) {
        // Null is ignored. The composite is created on first use and disposed by cleanDisposable
        // in onDestroy.
        if (null != disposable) {
            if (null == compositeDisposable) {
                compositeDisposable = new CompositeDisposable();
            }
            compositeDisposable.add(disposable);
        }
    }

    public interface ExtraActivityResultCallback {
        void onResult(int requestCode, int resultCode, Intent data);
    }

    @Nullable
    public Binding binding;
    @Deprecated
    private ExtraActivityResultCallback extraActivityResultCallback;
    private ActivityCompat.OnRequestPermissionsResultCallback extraPermissionResultCallback;
    private final ArrayList<OnActivityResultListener> extraOnActivityResultListeners = new ArrayList<>();

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent and passed to setContentView(View), so every content path gets
        // the same wrapping and binding.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // The given params are dropped and the view takes the single-argument path.
        setContentView(view);
    }

    @Override
    public void setContentView(View view) {

        // The wrapper is used when a subclass asks for the toolbar or returns a non-empty title.
        if (needBaseToolBar() || !TextUtils.isEmpty(needBaseToolbarProvideTitle())) {
            final View baseLayout = LayoutInflater.from(this).inflate(R.layout.l0, null);
            final ConstraintLayout baseContent = baseLayout.findViewById(R.id.G);
            final ConstraintLayout.LayoutParams lsp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            // The content fills the container below a top margin of R.dimen.X2. The R.layout.o0
            // views are inflated into the container first, so the content view added after them
            // comes later in child order.
            lsp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.X2), 0, 0);
            LayoutInflater.from(this).inflate(R.layout.o0, baseContent);
            baseContent.addView(view, lsp);
            getDelegate().setContentView(baseLayout);
        } else {
            getDelegate().setContentView(view);
        }
        // Binds the caller's view, not the wrapper, so binding refers to the subclass layout in
        // both branches.
        binding = DataBindingUtil.bind(view);

        if (needBaseToolBar() || !TextUtils.isEmpty(needBaseToolbarProvideTitle())) {
            // Uses the same condition as above, so the manager exists only when the wrapper was
            // inflated; the title passed may be null.
            baseToolBarManager = BaseToolBarManager.createWithTitle(this, needBaseToolbarProvideTitle());
        }

        // Runs last, so subclasses can use binding and the toolbar manager here.
        doAfterView();
    }

    @CallSuper
    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects a subscriber class that has no @Subscribe method, and the base onEvent
        // gives every subclass one. onDestroy unregisters.
        EventBus.getDefault().register(this);
        // A layoutId of 0 leaves setting the content to the subclass.
        if (0 != layoutId()) {
            setContentView(layoutId());
        }
    }

    public boolean isAlive() {
        return !isDestroyed() && !isFinishing();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null != extraPermissionResultCallback) {
            extraPermissionResultCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != extraActivityResultCallback) {
            extraActivityResultCallback.onResult(requestCode, resultCode, data);
        }
        if (!extraOnActivityResultListeners.isEmpty()) {
            // Iterates over a copy so a listener can add or remove listeners during its callback.
            // Each failure is caught so the later listeners still run.
            for (OnActivityResultListener listener : new ArrayList<>(extraOnActivityResultListeners)) {
                try {
                    listener.onActivityResult(requestCode, resultCode, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public void addExtraOnActivityResultListener(OnActivityResultListener listener) {
        // Removing first keeps each listener in the list at most once and moves a re-added one to
        // the end.
        removeExtraOnActivityResultListener(listener);
        extraOnActivityResultListeners.add(listener);
    }

    public void removeExtraOnActivityResultListener(OnActivityResultListener listener) {
        try {
            extraOnActivityResultListeners.remove(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != mainHandler) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        binding = null;
        cleanDisposable();
        try {
            // dismissLoading also zeroes the counter, so a loading emission still pending after
            // destroy fails the isAlive or counter check and shows nothing.
            dismissLoading();
            loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @LayoutRes
    public abstract int layoutId();

    /**
     * 是否需要BaseToolBar
     */
    public boolean needBaseToolBar() {
        return false;
    }

    public abstract void doAfterView();

    @Override
    public void showLoading() {
        // Defaults: no text, not cancelable, shown after 500 ms.
        showLoading(null, false, 500);
    }

    @Override
    public void showLoading(@Nullable String content, boolean isCanceledOnTouchOutside, int delayMillis) {
        showLoadingTimes++;
        final HashMap<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("cancelable", isCanceledOnTouchOutside);
        // The arguments travel in the map; onNext is delivered on the main thread once delayMillis
        // has passed.
        Observable.just(map).delay(delayMillis, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new DisposableObserver<HashMap<String, Object>>() {
                    @Override
                    public void onNext(@NonNull HashMap<String, Object> map) {
                        if (!isAlive()) {
                            return;
                        }
                        if (null != map) {
                            final String content = (String) map.get("content");
                            boolean cancelable = (Boolean) map.get("cancelable");
                            showLoadingView(content, cancelable);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }

    @Override
    public void dismissLoading() {
        // Zeroing the counter turns every pending delayed show into a no-op.
        showLoadingTimes = 0;
        if (null != loadingDialog) loadingDialog.dismiss();
    }

    @Keep
    public static final class BaseBindingEvent {
        public BaseBindingEvent() {
        }
    }

    /**
     * Main-thread receiver for BaseBindingEvent; it does nothing here, so subclasses override it
     * to react.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseBindingEvent baseBindingEvent) {

    }

    @Deprecated
    public final void setExtraActivityResultCallback(ExtraActivityResultCallback extraActivityResultCallback) {
        this.extraActivityResultCallback = extraActivityResultCallback;
    }

    public final void setExtraPermissionResultCallback(ActivityCompat.OnRequestPermissionsResultCallback extraPermissionResultCallback) {
        this.extraPermissionResultCallback = extraPermissionResultCallback;
    }

    @Deprecated
    public final void cleanDisposable() {
        if (null != compositeDisposable) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    private void showLoadingView(String content, boolean isCanceledOnTouchOutside) {
        if (!isAlive()) {
            return;
        }
        // A counter of 0 means a dismiss came after the request or an earlier emission already
        // showed the dialog. Example: two showLoading calls set it to 2; the first emission shows
        // the dialog and resets it to 0, and the second returns here.
        if (0 == showLoadingTimes) {
            return;
        }
        showLoadingTimes = 0;
        if (null == loadingDialog) {
            loadingDialog = new BaseLoadingDialog(this);
        }
        loadingDialog.setCancelable(isCanceledOnTouchOutside);
        loadingDialog.show();
    }

    public final ViewGroup getRootView() {
        // This is the window's content container; when the toolbar wrapper is used, its child is
        // the wrapper rather than the subclass view.
        return (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
    }

    public BaseBindingActivity<Binding> getActivity() {
        return this;
    }

    public static final class MainHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep a destroyed activity alive; the private
         * constructor leaves getMainHandler as the only way to create one.
         */
        private final WeakReference<BaseBindingActivity<?>> activityRef;

        private MainHandler(BaseBindingActivity<?> activity, Looper looper) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final BaseBindingActivity<?> activity = activityRef.get();
            if (null != activity && null != msg) {
                activity.handleMainMessage(msg);
            }
        }
    }

}
