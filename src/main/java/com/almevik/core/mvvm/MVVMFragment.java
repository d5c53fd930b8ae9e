package com.almevik.core.mvvm;

import androidx.lifecycle.ViewModelProviders;

import com.almevik.core.BaseFragment;

public abstract class MVVMFragment extends BaseFragment implements BaseNavigator {

    @Override
    public void initView() {
        super.initView();
        registerViewModel();
    }

    /**
     * Get a view model from fragment lifecycle.
     * <p>
     * View model will certainly be destroyed after fragment destroy.
     *
     * @param viewModelClass must be extends {@link BaseViewModel}
     */
    protected <T extends BaseViewModel> T getViewModel(Class<T> viewModelClass) {
        // Scoped to this fragment; the navigator is reset to this fragment on every call.
        T viewModel = ViewModelProviders.of(this).get(viewModelClass);
        viewModel.setNavigator(this);
        return  viewModel;
    }

    /**
     * Get a view model from activity lifecycle.
     *
     * @param viewModelClass must be extends {@link BaseViewModel}
     */
    protected <T extends BaseViewModel> T getActivityViewModel(Class<T> viewModelClass) {
        // getActivity() is null while the fragment is detached.
        if (getActivity() == null) throw new NullPointerException("Activity is null");
        // Shared with the activity and its other fragments; each caller replaces the navigator, so
        // the last fragment to call receives navigation.
        T viewModel = ViewModelProviders.of(getActivity()).get(viewModelClass);
        viewModel.setNavigator(this);
        return  viewModel;
    }

    /**
     * register view model
     */
    protected abstract void registerViewModel();
}
