/*
 * Abstract Fragment base that inflates a data-binding layout from layoutId(). Once the activity is
 * created it registers with the default EventBus and runs doAfterView(). A showing flag is kept
 * from resume/pause, hidden changes and the user-visible hint, with every change going through
 * onFragmentShow/onFragmentHide. Rx disposables added with addDisposable live until onDestroy,
 * while the binding, the lazily built main-thread handler and the EventBus registration are
 * dropped in onDestroyView. Loading-indicator calls from IBaseShowLoading are forwarded to the
 * host activity when it is a BaseBindingActivity.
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
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Keep
public abstract class BaseBindingFragment<Binding extends ViewDataBinding>
        extends Fragment implements IBaseShowLoading {

    /**
     * Created lazily by addDisposable and nulled by cleanDisposable, so a disposed container is
     * never reused; RxJava disposes anything added to a disposed CompositeDisposable immediately.
     */
    @Nullable
    private CompositeDisposable compositeDisposable;
    /**
     * Valid only between onCreateView and onDestroyView; null before and after.
     */
    @Nullable
    public Binding binding;
    @Nullable
    private MainHandler mainHandler;
    public abstract int layoutId();

    /**
     * Written only by onFragmentShow and onFragmentHide, so subclasses overriding those must call
     * super to keep it accurate.
     */
    private boolean showing = false;

    /**
     * 是否已经显示
     */
    public final boolean isShowing(){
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
     * True while attached and not detached; gates the show/hide callbacks in onPause and onResume.
     */
    public final boolean isAlive(){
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

    public final void cleanDisposable(){
        if(compositeDisposable!=null){
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    /**
     * Searches only this fragment's view, returning null before onCreateView or after
     * onDestroyView.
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
        // Registered here and unregistered in onDestroyView; the @Subscribe onEvent below supplies
        // the subscriber method EventBus needs for register to accept any subclass.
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
            // A null token clears every pending callback and message, so nothing is delivered to
            // handleMainMessage once the view is gone.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @CallSuper
    public void onFragmentHide(){
        Log.w("FragmentLifeCycle", getClass().getSimpleName() + " onFragmentHide");
        showing = false;
    }

    @CallSuper
    public void onFragmentShow(){
        Log.i("FragmentLifeCycle", getClass().getSimpleName() + " onFragmentShow");
        showing = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseBindingActivity.BaseBindingEvent event) {

    }

    @CallSuper
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Read before super overwrites the hint; e.g. hint false, called with true while resumed:
        // changed is true and onFragmentShow runs. If not resumed, onResume later applies the hint
        // instead.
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
        // Handles show/hide fragment transactions, which do not touch the user-visible hint.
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
        // Only a fragment whose hint says visible was marked showing, so only that case is
        // reverted on pause.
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

    @Override
    public void showLoading() {
        try{
            // If the host activity is not a BaseBindingActivity, the cast throws, the exception is
            // printed and no indicator is shown; the other two loading methods behave the same
            // way.
            BaseBindingActivity activity = (BaseBindingActivity) getActivity();
            if(activity!=null){
                activity.showLoading();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading(@Nullable String text,boolean isModal,int type) {
        try{
            BaseBindingActivity activity = (BaseBindingActivity) getActivity();
            if(activity!=null){
                activity.showLoading(text,isModal,type);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void dismissLoading() {
        try{
            BaseBindingActivity activity = (BaseBindingActivity) getActivity();
            if(activity!=null){
                activity.dismissLoading();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static final class MainHandler extends Handler {

        /**
         * Weak so pending messages do not keep a destroyed fragment reachable; messages whose
         * fragment was collected are dropped.
         */
        private final WeakReference<BaseBindingFragment<?>> fragment;

        private MainHandler(@NonNull BaseBindingFragment<?> fragment, Looper mainLooper) {
            super(mainLooper);
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final BaseBindingFragment<?> fragment = this.fragment.get();
            if (fragment != null && msg != null) {
                fragment.handleMainMessage(msg);
            }
        }
    }

    public final MainHandler getMainHandler() {
        // Rebuilt when absent or when its fragment was collected; bound to the main looper, so
        // handleMainMessage runs on the UI thread.
        if (mainHandler == null || mainHandler.fragment.get() == null) {
            mainHandler = new MainHandler(BaseBindingFragment.this, Looper.getMainLooper());
        }
        return mainHandler;
    }
}
