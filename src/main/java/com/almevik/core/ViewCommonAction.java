package com.almevik.core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.annotation.AnimRes;
import androidx.annotation.AnimatorRes;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * View control action
 */
public interface ViewCommonAction {

    /**
     * Has no members or listed values. It labels the int type of log without restricting it.
     */
    @interface DebugType {
    }

    /**
     * Get context of action
     */
    Context getContext();

    /**
     * show a toast message
     *
     * @param message
     */
    void showToast(String message);

    /**
     * show progress dialog or self progress view
     */
    void showProgressDialog(boolean show);

    /**
     * To control touch event
     */
    void setEnableTouch(boolean enable);

    /**
     * log debug log in app
     *
     * @param type
     * @param tag
     * @param msg
     */
    void log(@DebugType int type, String tag, String msg);

    /**
     * method is called when switch the other fragment
     *
     * @param fragment      switching fragment
     * @param addToBackStac to keep or not to keep closing fragment
     */
    void switchFragment(BaseFragment fragment, boolean addToBackStac);

    /**
     * method is called when switch the other fragment
     *
     * @param fragment
     * @param addToBackStack
     * @param isShowAnim
     */
    void switchFragment(BaseFragment fragment, boolean addToBackStack, boolean isShowAnim);

    /**
     * method is called when switch the other fragment
     *
     * @param fragment           switching fragment
     * @param enterAnimResId     enter animation
     * @param exitAnimResId      exit animation
     * @param popEnterAnimResId  pop enter animation
     * @param popExitAnimResId   pop exit animation
     * @param fromMenuNavigation to notify action from menu
     */
    void switchFragment(BaseFragment fragment, @AnimRes @AnimatorRes int enterAnimResId, @AnimRes @AnimatorRes int exitAnimResId, @AnimRes @AnimatorRes int popEnterAnimResId, @AnimRes @AnimatorRes int popExitAnimResId, boolean fromMenuNavigation);

    /**
     * method is called when switch the other fragment
     *
     * @param fragment A fragment
     *                 Remove all fragment and add new one
     */
    void switchFragmentClearTop(BaseFragment fragment);

    /**
     * set screen title on top screen
     *
     * @param title
     */
    void setScreenTitle(String title);

    /**
     * back to normal by call function in activity
     */
    void onBackPressed();

    /**
     * call from another component (in any screen from base activity)
     *
     * @param intent
     */
    void onReceiveIntent(Context context, Intent intent);

    /**
     * send intent to the other screen
     * @param intent
     */
    void sendIntent(Intent intent);

    /**
     * Show common type of alert dialog
     * @param title
     * @param message
     * @param positiveText
     * @param onPositive
     */
    MaterialDialog showAlertDialog(String title, String message, String positiveText, DialogInterface.OnClickListener onPositive);

    /**
     * Show common type of alert dialog
     *
     * @param title
     * @param message
     * @param positiveText
     * @param onPositive
     * @param onCancel
     */
    MaterialDialog showAlertDialog(String title, String message, String positiveText, DialogInterface.OnClickListener onPositive,
                                   DialogInterface.OnCancelListener onCancel);

    /**
     * Show common type of confirm dialog
     *
     * @param message
     * @param positiveText
     * @param onPositive   event when click on positive button
     * @param negativeText
     * @param onNegative   event when click on negative button
     */
    MaterialDialog showConfirmDialog(String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative);

    /**
     * to enable pull to refresh behavior
     *
     * @param isEnabled
     */
    void enablePullToRefresh(boolean isEnabled);

    /**
     * set refresh listener
     *
     * @param listener
     */
    void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener);

    /**
     * set event when refreshing
     *
     * @param isShow
     */
    void setRefreshing(boolean isShow);


    /**
     * set color of refresh view
     *
     * @param colors
     */
    void setPullToRefreshColor(int... colors);

    /**
     * Whether the pull-to-refresh spinner is showing. BaseFragment reads its refresh layout, so
     * this requires a created view.
     */
    boolean isRefreshing();

    /**
     * BaseFragment forwards this to the host activity and returns false while detached. What true
     * means is decided by the activity.
     */
    boolean requestGrantPermission(String... permissions);

}
