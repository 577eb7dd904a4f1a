package com.cyvarel.android.library.style.viewmodel;

/**
 * Default body of {@link IBaseSimpleViewModel#bind(Object)} for implementations that take no model: does nothing.
 */
public final class IBaseSimpleViewModelDefaults {
    private IBaseSimpleViewModelDefaults() {
    }

    public static void bind(IBaseSimpleViewModel viewModel, Object model) {
    }
}
