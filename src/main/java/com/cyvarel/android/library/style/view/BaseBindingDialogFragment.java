/*
 * Abstract DialogFragment base that inflates a data-binding layout from layoutId(). After the
 * activity is created it registers with the default EventBus and calls doAfterView(). A showing
 * flag follows resume/pause, hidden changes and the user-visible hint, and every change goes
 * through onFragmentShow/onFragmentHide. Rx disposables added with addDisposable live until
 * onDestroy. The binding, the lazily built main-thread handler and the EventBus registration are
 * dropped earlier, in onDestroyView, and subclasses post messages through getMainHandler() to
 * receive them in handleMainMessage().
 */
package com.cyvarel.android.library.style.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Keep
public abstract class BaseBindingDialogFragment<Binding extends ViewDataBinding>
        extends DialogFragment {

    /**
     * Created lazily by addDisposable and set back to null by cleanDisposable, so a disposed
     * container is never reused; RxJava disposes anything added to an already disposed
     * CompositeDisposable at once.
     */
    @Nullable
    private CompositeDisposable compositeDisposable;
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside that window.
     */
    @Nullable
    public Binding binding;
    @Nullable
    private MainHandler mainHandler;
    public abstract int layoutId();

    private boolean showing = false;

    /**
     * 是否已经显示
     */
    public final boolean isShowing() {
        return showing;
    }

    public abstract void doAfterView();

    /**
     * 消息处理
     */
    @CallSuper
    public void handleMainMessage(Message message) {

    }

    /**
     * True while attached to a host and not detached; onPause and onResume use it to gate the
     * show/hide callbacks.
     */
    public final boolean isAlive() {
        return isAdded() && !isDetached();
    }

    public final void addDisposable(@Nullable Disposable disposable) {
        if (disposable != null) {
            if (compositeDisposable == null) {
                compositeDisposable = new CompositeDisposable();
            }
            compositeDisposable.add(disposable);
        }
    }

    public final void cleanDisposable() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    /**
     * Searches only the fragment's own view, so it returns null before onCreateView or after the
     * view is destroyed.
     */
    @Nullable
    public <V extends View> V findViewById(@IdRes int id) {
        if (getView() != null) {
            return getView().findViewById(id);
        } else {
            return null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i("FragmentLifeCycle", getClass().getSimpleName() + " onCreateView");
        binding = DataBindingUtil.inflate(inflater, layoutId(), container, false);
        return binding.getRoot();
    }

    @CallSuper
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Log.i("FragmentLifeCycle", getClass().getSimpleName() + " onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroyView; the @Subscribe onEvent below gives every
        // subclass a subscriber method, which EventBus requires for register.
        EventBus.getDefault().register(this);
        doAfterView();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        Log.e("FragmentLifeCycle", getClass().getSimpleName() + " onDestroy");
        super.onDestroy();
        cleanDisposable();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        Log.e("FragmentLifeCycle", getClass().getSimpleName() + " onDestroyView");
        super.onDestroyView();
        binding = null;
        if (mainHandler != null) {
            // A null token removes every pending callback and message, so nothing reaches
            // handleMainMessage after the view is gone; getMainHandler builds a fresh handler if
            // needed later.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @CallSuper
    public void onFragmentHide() {
        Log.w("FragmentLifeCycle", getClass().getSimpleName() + " onFragmentHide");
        showing = false;
    }

    @CallSuper
    public void onFragmentShow() {
        Log.i("FragmentLifeCycle", getClass().getSimpleName() + " onFragmentShow");
        showing = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseBindingActivity.BaseBindingEvent event) {

    }

    @CallSuper
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Compared before super stores the new hint; e.g. hint true, called with false while
        // resumed: changed is true, so onFragmentHide runs. When not resumed, onResume/onPause
        // apply the hint later.
        boolean visibilityChanged = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (!isResumed() || !visibilityChanged) {
            return;
        }
        if (getUserVisibleHint()) {
            onFragmentShow();
        } else {
            onFragmentHide();
        }
    }

    @CallSuper
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Handles show/hide fragment transactions, which leave the user-visible hint unchanged.
        if (!hidden) {
            onFragmentShow();
        } else {
            onFragmentHide();
        }
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && isAlive()) {
            onFragmentHide();
        }
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && isAlive()) {
            onFragmentShow();
        }
    }

    public static final class MainHandler extends Handler {

        /**
         * Weak so queued messages do not keep a destroyed fragment reachable; messages arriving
         * after it is collected are dropped.
         */
        private final WeakReference<BaseBindingDialogFragment<?>> fragment;

        private MainHandler(@NonNull BaseBindingDialogFragment<?> fragment, Looper mainLooper) {
            super(mainLooper);
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final BaseBindingDialogFragment<?> fragment = this.fragment.get();
            if (fragment != null && msg != null) {
                fragment.handleMainMessage(msg);
            }
        }
    }

    public final MainHandler getMainHandler() {
        // Rebuilt when absent or when its fragment was collected; it runs on the main looper, so
        // handleMainMessage is called on the UI thread.
        if (mainHandler == null || mainHandler.fragment.get() == null) {
            mainHandler = new MainHandler(BaseBindingDialogFragment.this, Looper.getMainLooper());
        }
        return mainHandler;
    }
}
