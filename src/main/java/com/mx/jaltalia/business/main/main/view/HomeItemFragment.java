/*
 * Binds a fresh HomeItemViewModel to the layout once the view exists, then forwards show, destroy
 * and main-thread HomeHybridRefreshEvent callbacks to it. Once onDestroyView nulls the model,
 * those callbacks do nothing until doAfterView creates the next one.
 */
package com.mx.jaltalia.business.main.main.view;

import androidx.annotation.Nullable;

import com.mx.jaltalia.business.main.R;
import com.mx.jaltalia.business.main.databinding.MainFragmentHomeItemBinding;
import com.mx.jaltalia.business.main.main.model.HomeHybridRefreshEvent;
import com.mx.jaltalia.business.main.main.viewmodel.HomeItemViewModel;
import com.mx.jaltalia.foundation.base.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeItemFragment extends BaseFragment<MainFragmentHomeItemBinding> {

    @Nullable
    private HomeItemViewModel viewModel;

    @Override
    public int layoutId() {
        return R.layout.l0;
    }

    @Override
    public void doAfterView() {
        // The assignment inside the call makes the field and the binding hold the same instance.
        // initView runs only after the binding has it.
        binding.setViewModel(viewModel = new HomeItemViewModel(this));
        viewModel.initView();
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        if (viewModel != null) {
            viewModel.refreshState();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewModel != null) {
            viewModel.destroy();
            // Clearing the field is what makes the null checks in onFragmentShow and onEvent skip
            // work between view destruction and the next doAfterView.
            viewModel = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeHybridRefreshEvent event) {
        if (viewModel != null) {
            viewModel.onHybridRefresh(event);
        }
    }
}
