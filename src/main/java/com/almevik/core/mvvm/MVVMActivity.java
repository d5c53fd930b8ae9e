package com.almevik.core.mvvm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import com.almevik.core.BaseActivity;

public abstract class MVVMActivity extends BaseActivity implements BaseNavigator, LifecycleOwner {

    @Override
    public void initView() {
        super.initView();
        registerViewModel();
    }

    /**
     * Get a view model from activity lifecycle.
     * <p>
     * View model will certainly be destroyed after activity destroy.
     *
     * @param viewModelClass must be extends {@link BaseViewModel}
     */
    protected <T extends BaseViewModel> T getViewModel(Class<T> viewModelClass) {
        // The provider returns the same instance after recreation, so the navigator is reset to
        // the current activity on every call.
        T viewModel = ViewModelProviders.of(this).get(viewModelClass);
        viewModel.setNavigator(this);
        return viewModel;
    }

    /**
     * register view model
     */
    protected abstract void registerViewModel();
}
