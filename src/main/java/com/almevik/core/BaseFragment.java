/*
 * Base class for screens hosted by a BaseActivity. It wraps each subclass layout in a shared
 * container that holds a pull-to-refresh layout, binds views with ButterKnife, and forwards
 * toasts, progress, navigation, titles, logging and permission requests to the host activity.
 * Between onAttach and onDetach it stays registered with bus, with the action handler manager and
 * with a connectivity broadcast receiver, and it turns network changes into onNetworkOnline or
 * onNetworkOffline calls. View state is written to a kept Bundle in onDestroyView and handed back
 * to onRestoreViewState in the next onCreateView.
 */
package com.almevik.core;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.AnimRes;
import androidx.annotation.AnimatorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.almevik.core.common.BaseConstant;
import com.almevik.core.helper.StringUtil;
import com.almevik.core.network.NetworkState;

public abstract class BaseFragment extends Fragment implements ViewStateListener, DefaultAttribute, ViewCommonAction, BaseConstant, ActionHandlerManager.ActionSelectListener {

    private boolean isFirstTime = true;
    private SwipeRefreshLayout mRefreshLayout;
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener;
    /**
     * View state written in onDestroyView and handed to onRestoreViewState when the view is
     * created again.
     */
    private Bundle mSavedFragmentState;
    /**
     * Used only when isKeepFragment returns true. It holds the first inflated view, so later
     * onCreateView calls return that same view instead of inflating again.
     */
    private View lastView;
    /**
     * The view last returned from onCreateView, exposed through getFragmentView; onDestroyView
     * does not clear it.
     */
    private View fragmentView;
    /**
     * Shared instance. This fragment adds itself as a listener in onAttach and removes itself in
     * onDetach, so it is registered only between those two calls.
     */
    private ActionHandlerManager actionHandlerManager = ActionHandlerManager.getInstance();

    /**
     * Null until the first check. The new value is compared with the previous one so that the
     * network callbacks fire only on a change.
     */
    private NetworkState networkState;
    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without extras are ignored; any other connectivity broadcast re-reads the
            // current state.
            if (intent.getExtras() != null) {
                updateCurrentNetworkState();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            View view = lastView;
            if (isKeepFragment()) {
                if (lastView == null) {
                    view = inflater.inflate(com.almevik.kanjiquiz.R.layout.layout_fragment, container, false);
                    lastView = view;
                    ViewGroup rootLayout = lastView.findViewById(com.almevik.kanjiquiz.R.id.rootFragment);
                    // The subclass layout is inflated without a parent and added under
                    // rootFragment, so the shared wrapper, including swrBase2, surrounds every
                    // screen.
                    rootLayout.addView(LayoutInflater.from(getActivity()).inflate(getLayoutResource(), null, false));
                }
            } else {
                view = inflater.inflate(com.almevik.kanjiquiz.R.layout.layout_fragment, container, false);
                ViewGroup rootLayout = view.findViewById(com.almevik.kanjiquiz.R.id.rootFragment);
                rootLayout.addView(LayoutInflater.from(getActivity()).inflate(getLayoutResource(), null, false));
            }
            // This must run before any pull-to-refresh call, because it sets mRefreshLayout, which
            // enablePullToRefresh, setRefreshing, setPullToRefreshColor and isRefreshing use
            // without a null check.
            setupRefreshLayout(view);

            ButterKnife.bind(this, view);
            fragmentView = view;
            isFirstTime = false;
            // Restore saved state
            if (mSavedFragmentState != null) {
                // This is the Bundle filled by onSaveViewInstanceState in the last onDestroyView.
                // It is cleared after use so each saved state is restored once.
                onRestoreViewState(mSavedFragmentState);
                mSavedFragmentState = null;
            }

            try {
                // detach the view from a previous parent before returning it
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure above, such as a refresh layout id that is missing from the view, ends
            // here, and the base Fragment result is returned instead of the wrapped layout.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views, so subclasses can use the bound fields
        // inside initView.
        initView();
    }

    public void onResumeFromBackStack() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The bus registration, the receiver and the listener added here are released in onDetach,
        // so both methods must stay paired.
        bus.register(this);
        checkNetworkState();
        actionHandlerManager.addActionHandleListener(this);
    }

    /**
     * check network state
     */
    protected void checkNetworkState() {
        // Runs before the receiver is registered, so the state is known at once. During onAttach
        // getView() is still null, so this first check only records the state and calls neither
        // network callback.
        updateCurrentNetworkState();
        getActivity().registerReceiver(networkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * update current network state
     */
    @SuppressLint("MissingPermission")
    private void updateCurrentNetworkState() {
        NetworkState lastestState = networkState;
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm != null ? cm.getActiveNetworkInfo() : null;
        // Only a connected active network gives CONNECTED and only a missing one gives
        // DISCONNECTED. An active network that is not connected leaves the previous value in
        // place.
        if (networkInfo != null) {
            if (networkInfo.isConnected()) {
                networkState = NetworkState.CONNECTED;
            }
        } else {
            networkState = NetworkState.DISCONNECTED;
        }

        // Example: with a view present, a change from DISCONNECTED to CONNECTED calls
        // onNetworkOnline once, while a second CONNECTED reading calls nothing.
        if (networkState != null && !networkState.equals(lastestState)) {
            if (getView() != null) {
                switch (networkState) {
                    case CONNECTED:
                        onNetworkOnline();
                        break;
                    case DISCONNECTED:
                        onNetworkOffline();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        bus.unregister(this);
        // Unregisters through getActivity, matching the registration made in checkNetworkState.
        getActivity().unregisterReceiver(networkChangeReceiver);
        actionHandlerManager.removeActionHandleListener(this);
    }

    /**
     * The layout inflated into the rootFragment container of the shared wrapper.
     */
    protected abstract int getLayoutResource();

    private void setupRefreshLayout(View fragmentContainer) {
        // default disable pull to refresh - enable it when you need it
        if (getRefreshResId() != com.almevik.kanjiquiz.R.id.swrBase2) {
            // Disable parent container refresh layout
            SwipeRefreshLayout swrBase2 = fragmentContainer.findViewById(com.almevik.kanjiquiz.R.id.swrBase2);
            swrBase2.setEnabled(false);
        }
        // The id must exist in the inflated view. Otherwise setEnabled fails and onCreateView
        // falls back to the base Fragment result.
        mRefreshLayout = fragmentContainer.findViewById(getRefreshResId());
        mRefreshLayout.setEnabled(false);
        // mRefreshListener is read when a refresh happens, so setRefreshListener may be called
        // before or after the view is created.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh();
                }
            }
        });
    }

    /**
     * Override this to point pull-to-refresh at a layout inside the subclass layout instead of the
     * wrapper's swrBase2.
     */
    protected int getRefreshResId() {
        return com.almevik.kanjiquiz.R.id.swrBase2;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title is set on every start. The default getScreenTitle passes null to the activity.
        if (isShowTitle()) {
            setScreenTitle(getScreenTitle());
        }
        onViewAppear();
    }

    @Override
    public String getScreenTitle() {
        return null;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public void onDestroyView() {
        // Saved the Fragment State
        if (mSavedFragmentState == null) {
            // Created once and refilled on each destroy until the view is created again.
            mSavedFragmentState = new Bundle();
        }
        // State is saved before super.onDestroyView, and onViewDisappear runs after it.
        onSaveViewInstanceState(mSavedFragmentState);
        super.onDestroyView();
        onViewDisappear();
    }

    /**
     * Override by controller fragment to save view state
     */
    public void onSaveViewInstanceState(@NonNull Bundle outState) {
        // Save fragment state
    }

    /**
     * Override by controller fragment to restore saved state
     *
     * @param savedInstanceState current saved state
     */
    public void onRestoreViewState(@Nullable Bundle savedInstanceState) {
        // Restore saved state
    }

    @Override
    public void initView() {

    }

    @Override
    public void showToast(String message) {
        try {
            // Like the other delegates below, this casts the host to BaseActivity and swallows any
            // exception, so outside a BaseActivity the call does nothing.
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).showToast(message);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void showProgressDialog(boolean show) {
        try {
            if (getProgressResId() != 0) {
                if (getView() != null) {
                    getView().findViewById(getProgressResId());
                }
            } else {
                // With the default getProgressResId of 0, the request goes to the host activity's
                // progress dialog.
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).showProgressDialog(show);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-zero id makes showProgressDialog look up that view in this fragment's layout instead
     * of using the activity dialog.
     */
    protected int getProgressResId() {
        return 0;
    }

    @Override
    public void setEnableTouch(boolean isEnable) {
        try {
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).setEnableTouch(isEnable);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void log(@DebugType int type, String tag, String msg) {
        try {
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).log(type, tag, msg);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void switchFragment(BaseFragment fragment, boolean addToBackStack) {
        try {
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).switchFragment(fragment, addToBackStack);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void switchFragment(BaseFragment fragment, boolean addToBackStack, boolean isShowAnim) {
        try {
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).switchFragment(fragment, addToBackStack, isShowAnim);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void switchFragment(BaseFragment fragment, @AnimRes @AnimatorRes int enterAnimResId, @AnimRes @AnimatorRes int exitAnimResId, @AnimRes @AnimatorRes int popEnterAnimResId, @AnimRes @AnimatorRes int popExitAnimResId, boolean addToBackStack) {
        try {
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).switchFragment(fragment, enterAnimResId, exitAnimResId, popEnterAnimResId, popExitAnimResId, addToBackStack);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void switchFragmentClearTop(BaseFragment fragment) {
        try {
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).switchFragmentClearTop(fragment);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void setScreenTitle(String title) {
        // Unlike most delegates, this catches no exception, so a host that is not a BaseActivity
        // makes onStart throw here.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setScreenTitle(title);
        }
    }

    @Override
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        // Stored only; the refresh layout's own listener reads it on each pull.
        mRefreshListener = listener;
    }

    @Override
    public void onActionSelected(int actionId) {

    }

    /**
     * get fragment fragmentView
     */
    protected View getFragmentView() {
        return fragmentView;
    }


    @Override
    public boolean isActionShow(int action) {
        try {
            if (getActivity() != null) {
                return ((BaseActivity) getActivity()).isActionShow(action);
            }
        } catch (Exception ignored) {
        }
        // Returns false when the fragment is detached or the host call fails.
        return false;
    }

    @Override
    public void onViewAppear() {
        // Should be override by child fragment
    }

    @Override
    public void onViewDisappear() {
        // Should be override by child fragment
    }

    @Override
    public void enablePullToRefresh(boolean isEnabled) {
        // Requires that onCreateView has already set mRefreshLayout.
        mRefreshLayout.setEnabled(isEnabled);
    }

    @Override
    public void setRefreshing(boolean isShow) {
        mRefreshLayout.setRefreshing(isShow);
    }

    @Override
    public void setPullToRefreshColor(int... colors) {
        mRefreshLayout.setColorSchemeColors(colors);
    }


    @Override
    public void sendIntent(Intent intent) {

    }

    @Override
    public void onReceiveIntent(Context context, Intent intent) {

    }

    @Override
    public void onNetworkOnline() {

    }

    @Override
    public void onNetworkOffline() {

    }

    @Override
    public MaterialDialog showAlertDialog(String title, String message, String positiveText, final DialogInterface.OnClickListener onPositive) {
        // Passes a null cancel listener.
        return showAlertDialog(title, message, positiveText, onPositive, null);
    }

    @Override
    public MaterialDialog showAlertDialog(String title, String message, String positiveText, @Nullable final DialogInterface.OnClickListener onPositive,
                                          @Nullable final DialogInterface.OnCancelListener onCancel) {
        MaterialDialog dialog = new MaterialDialog(getActivity(), MaterialDialog.getDEFAULT_BEHAVIOR());

        dialog.message(null, message, null);
        // Passes the dialog and the POSITIVE index to the caller's listener, then dismisses.
        // Failures are printed, and the library callback must return a value, so it returns null.
        dialog.positiveButton(null, positiveText, materialDialog -> {
            try {

                if (onPositive != null) onPositive.onClick(materialDialog, WhichButton.POSITIVE.getIndex());
                materialDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        });
        // Tapping outside does not close the dialog. Unlike showConfirmDialog, cancelable keeps
        // its default here.
        dialog.cancelOnTouchOutside(false);


        // A null or empty title leaves the dialog without a title.
        if (!StringUtil.isEmpty(title)) {
            dialog.title(null, title);
        }
        dialog.show();
        return dialog;
    }

    @Override
    public MaterialDialog showConfirmDialog(String title, String message, String positiveText, String negativeText, final DialogInterface.OnClickListener onPositive, final DialogInterface.OnClickListener onNegative) {
        MaterialDialog dialog = new MaterialDialog(getActivity(), MaterialDialog.getDEFAULT_BEHAVIOR());
        dialog.message(null, message, null);
        dialog.positiveButton(null, positiveText, materialDialog -> {
            try {
                if (onPositive != null) onPositive.onClick(materialDialog, WhichButton.POSITIVE.getIndex());
                materialDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        });
        dialog.negativeButton(null, negativeText, materialDialog -> {
            try {
                if (onNegative != null) onNegative.onClick(materialDialog, WhichButton.NEGATIVE.getIndex());
                materialDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        });
        // Both are disabled, so only the two buttons can close this dialog.
        dialog.cancelable(false);
        dialog.cancelOnTouchOutside(false);
        if (!StringUtil.isEmpty(title)) {
            dialog.title(null, title);
        }
        dialog.show();
        return dialog;
    }

    @Override
    public void onBackPressed() {
        try {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        // Hides the progress before destruction so an activity dialog started by this fragment is
        // not left showing.
        showProgressDialog(false);
        super.onDestroy();
    }

    public void updateActionAppearance() {
        try {
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).updateActionAppearance(this);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshLayout.isRefreshing();
    }

    @Override
    public boolean requestGrantPermission(String... permissions) {
        if (getActivity() != null) {
            // No try block here, so a host of another type throws instead of returning false.
            return ((BaseActivity) getActivity()).requestGrantPermission(permissions);
        }
        return false;
    }

    /**
     * Return true to keep one view across view destruction and recreation. onCreateView then
     * inflates only once and returns lastView afterwards.
     */
    protected boolean isKeepFragment() {
        return false;
    }
}
