/*
 * Base screen that lays out a shared shell, inflates a subclass layout into it, and drives
 * fragments, action buttons, pull-to-refresh, dialogs and network callbacks from that shell.
 * onCreate fixes the setup order: shell layout, subclass content, refresh layout, view binding,
 * initView, action clicks, back button, then the first network check. Action buttons are view ids
 * collected by addToAction. Their clicks go through the shared ActionHandlerManager to every
 * started listener, and their visibility comes from the activity or the current fragment. Network
 * state is cached, and only a change fires onNetworkOnline or onNetworkOffline.
 */
package com.almevik.core;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.AnimRes;
import androidx.annotation.AnimatorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.almevik.core.common.BaseConstant;
import com.almevik.core.helper.FragmentHelper;
import com.almevik.core.helper.StringUtil;
import com.almevik.core.helper.ViewHelper;
import com.almevik.core.network.NetworkState;
import com.almevik.kanjiquiz.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * In most cases, Activity should be a hub
 * that contains other views/fragments and handles all events.
 */
public abstract class BaseActivity extends AppCompatActivity implements ViewStateListener, DefaultAttribute, ViewCommonAction,
        BaseConstant, ActionHandlerManager.ActionSelectListener {

  /**
   * Every switchFragment variant and switchFragmentClearTop goes through this helper, which wraps
   * the support fragment manager.
   */
  private FragmentHelper mFragmentHelper;
  /**
   * This is the shared singleton. The activity joins it in onStart and leaves it in onStop, so it
   * only receives action clicks while started.
   */
  private ActionHandlerManager actionHandlerManager = ActionHandlerManager.getInstance();
  private DisableTouchView disableTouchView;
  private View layoutLoading;
  private SwipeRefreshLayout mRefreshLayout;
  private SwipeRefreshLayout.OnRefreshListener mRefreshListener;
  /**
   * Holds view ids from addToAction, duplicates kept. Each id must exist in the layout when
   * setupActionClick runs, or findViewById returns null and the listener call throws inside
   * onCreate.
   */
  private List<Integer> actions = new ArrayList<>();
  /**
   * Stays null until the first check in onCreate, so that check always counts as a change and
   * fires exactly one network callback.
   */
  private NetworkState networkState;

  private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      // Only broadcasts carrying extras trigger a re-check. Because the cached state absorbs
      // repeats, callbacks fire only on transitions.
      if (intent.getExtras() != null) {
        updateCurrentNetworkState();
      }
    }
  };

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered for the activity's whole lifetime and released in onDestroy.
    bus.register(this);
    // Tracing all changes of layout
    getSupportFragmentManager().addOnBackStackChangedListener(getListener());
    setContentView(R.layout.layout_default);   // Layout the container for other fragments
    mFragmentHelper = new FragmentHelper(getSupportFragmentManager());
    // Both overlays come from layout_default, so they exist for every subclass whatever its own
    // layout.
    disableTouchView = findViewById(R.id.layoutDisableTouch);
    layoutLoading = findViewById(R.id.layoutLoading);

    // The subclass layout goes into R.id.root after layout_default is set. It must come before
    // setupRefreshLayout and ButterKnife.bind so a refresh view and the bound views exist.
    if (getLayoutResource() != 0) {
      // Inflate the main content (other related views)
      View.inflate(this, getLayoutResource(), findViewById(R.id.root));
    }
    setupRefreshLayout();
    ButterKnife.bind(this);
    // initView runs before setupActionClick, so ids a subclass adds through addToAction inside
    // initView still get click handlers.
    initView();
    // Bind action selected events
    setupActionClick();
    // Zero means the subclass has no back button. Otherwise the view must exist, and
    // updateBackButtonAppearance later ties its visibility to back stack depth.
    if (getBackButtonView() != 0) {
      // Auto bind back event with back button if we have defined it
      findViewById(getBackButtonView()).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          onBackPressed();
        }
      });
    }
    // Runs last so the network callback fired by the first check can use views already bound.
    checkNetworkState();
  }

  /**
   * Check if the internet status was changed or not
   * Method will inform to activity if there is any changes
   */
  @SuppressLint("MissingPermission")
  private void updateCurrentNetworkState() {
    // Keeps the previous value to compare against once the new one is computed.
    NetworkState networkStateOld = networkState;
    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    // A missing connectivity service or no active network both count as disconnected.
    NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
    if (networkInfo != null && networkInfo.isConnected()) {
      networkState = NetworkState.CONNECTED;
    } else {
      networkState = NetworkState.DISCONNECTED;
    }
    // For example, CONNECTED followed by DISCONNECTED calls onNetworkOffline once, and a second
    // DISCONNECTED result fires nothing.
    if (!networkState.equals(networkStateOld)) {
      switch (networkState) {
        case CONNECTED:
          onNetworkOnline();
          break;
        case DISCONNECTED:
          onNetworkOffline();
          break;
      }
    }
  }

  private void setupRefreshLayout() {
    // When a subclass supplies its own refresh view, the shell's swrBase is disabled so only one
    // layout reacts to pulls.
    if (getRefreshResId() != R.id.swrBase) {
      findViewById(R.id.swrBase).setEnabled(false);
    }
    // getRefreshResId must resolve to a SwipeRefreshLayout in the inflated tree. It starts
    // disabled until enablePullToRefresh(true).
    mRefreshLayout = findViewById(getRefreshResId());
    mRefreshLayout.setEnabled(false);
    // The inner listener reads mRefreshListener at pull time, so setRefreshListener may be called
    // before or after setup. A null listener makes a pull do nothing here.
    mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        if (mRefreshListener != null) {
          mRefreshListener.onRefresh();
        }
      }
    });

  }

  @Override protected void onStart() {
    super.onStart();

    // The title is pushed on every start, so a changed getScreenTitle shows on the next visit. The
    // default title is null.
    if (isShowTitle()) {
      setScreenTitle(getScreenTitle());
    }
    onViewAppear();
    // Joined after onViewAppear and left in onStop, so actions selected while stopped never reach
    // this activity.
    actionHandlerManager.addActionHandleListener(this);
  }

  @Override protected void onStop() {
    super.onStop();
    onViewDisappear();
    actionHandlerManager.removeActionHandleListener(this);
  }

  @Override public void initView() {
    // Passing null lets the activity's own isActionShow decide each registered id. With the
    // default of false, every id is hidden.
    updateActionAppearance(null);
  }

  protected abstract int getLayoutResource();

  @Override public void setScreenTitle(String screenTitle) {
    // Do nothing
    // Sub class might need to do some logic
  }

  @Override public String getScreenTitle() {
    return null;
  }

  @Override public void onViewAppear() {
    // Any failure while attaching the outside-touch keyboard handler is ignored, so the screen
    // still appears.
    try {
      ViewHelper
              .hideKeyboardOntTouchOutside(this, findViewById(android.R.id.content).getRootView());
    } catch (Exception ignored) {
    }
  }

  @Override public void onViewDisappear() {
    ViewHelper.hideSoftKeyboard(this);
  }

  @Override public void showToast(String message) {
    try {
      Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    } catch (Exception ignored) {
    }
  }

  @Override public Context getContext() {
    return this;
  }

  @Override public MaterialDialog showAlertDialog(String title, String message, String okText,
                                                  DialogInterface.OnClickListener onPositive) {
    // This form passes no cancel listener.
    return showAlertDialog(title, message, okText, onPositive, null);

  }

  @Override
  public MaterialDialog showAlertDialog(String title, String message, String okText,
                                        final DialogInterface.OnClickListener onPositive,
                                        DialogInterface.OnCancelListener onCancel) {
    MaterialDialog dialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
    dialog.message(null, message, null);
    dialog.positiveButton(null, okText, new Function1<MaterialDialog, Unit>() {
      @Override
      public Unit invoke(MaterialDialog dialog) {
        // The callback receives WhichButton's POSITIVE index. If it throws, the exception is
        // printed and dismiss is skipped, so the dialog stays open.
        try {
          if (onPositive != null) {
            onPositive.onClick(dialog, WhichButton.POSITIVE.getIndex());
          }
          dialog.dismiss();
        } catch (Exception e) {
          e.printStackTrace();
        }
        return null;
      }
    });
    // An outside touch does not close the alert.
    dialog.cancelOnTouchOutside(false);
    // A title is set only when StringUtil reports it non-empty.
    if (!StringUtil.isEmpty(title)) {
      dialog.title(null, title);
    }
    dialog.show();
    return dialog;
  }

  @Override
  public MaterialDialog showConfirmDialog(String title, String message, String yesText, String noText, final DialogInterface.OnClickListener onPositive, final DialogInterface.OnClickListener onNegative) {
    final MaterialDialog dialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
    dialog.message(null, message, null);
    dialog.positiveButton(null, yesText, new Function1<MaterialDialog, Unit>() {
      @Override
      public Unit invoke(MaterialDialog dialog) {
        try {
          if (onPositive != null) {
            onPositive.onClick(dialog, WhichButton.POSITIVE.getIndex());
          }
          dialog.dismiss();
        } catch (Exception e) {
          e.printStackTrace();
        }
        return null;
      }
    });
    // Mirrors the positive handler but reports the NEGATIVE index.
    dialog.negativeButton(null, noText, new Function1<MaterialDialog, Unit>() {
      @Override
      public Unit invoke(MaterialDialog dialog) {
        try {
          if (onNegative != null) {
            onNegative.onClick(dialog, WhichButton.NEGATIVE.getIndex());
          }
          dialog.dismiss();
        } catch (Exception e) {
          e.printStackTrace();
        }
        return null;
      }
    });

    // Neither back nor an outside touch closes the confirm dialog, so only its two buttons end it.
    dialog.cancelable(false);
    dialog.cancelOnTouchOutside(false);

    if (!StringUtil.isEmpty(title)) {
      dialog.title(null, title);
    }
    dialog.show();
    return dialog;
  }

  @Override public void showProgressDialog(boolean show) {
    try {
      // Showing progress also makes the layoutDisableTouch overlay visible through setEnableTouch,
      // and false hides both. Exceptions are ignored.
      setEnableTouch(show);
      layoutLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    } catch (Exception ignored) {
    }
  }

  @Override public void setEnableTouch(boolean enable) {
    try {
      // true makes layoutDisableTouch visible and false sets it GONE, which is the pairing
      // showProgressDialog depends on.
      disableTouchView.setVisibility(enable ? View.VISIBLE : View.GONE);
    } catch (Exception ignored) {
    }
  }

  @Override public void log(@DebugType int type, String tag, String msg) {
    // Types other than the five android.util.Log levels are dropped without logging.
    switch (type) {
      case Log.VERBOSE:
        Log.v(tag, msg);
        break;
      case Log.DEBUG:
        Log.d(tag, msg);
        break;
      case Log.INFO:
        Log.i(tag, msg);
        break;
      case Log.WARN:
        Log.w(tag, msg);
        break;
      case Log.ERROR:
        Log.e(tag, msg);
        break;
    }
  }

  @Override public void switchFragment(BaseFragment fragment, boolean replace) {
    try {
      // Actions are updated from the incoming fragment only while the container is empty.
      // Otherwise visibility is left to the back-stack listener. Any exception, including a failed
      // cast of a non-BaseFragment in the container, is swallowed and the switch is skipped.
      if (((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container)) == null) {
        updateActionAppearance(fragment);
      }
      mFragmentHelper.switchFragment(fragment, replace);
    } catch (Exception ignored) {
    }
  }

  @Override
  public void switchFragment(BaseFragment fragment, boolean replace, boolean allowStateLoss) {
    try {
      // Same first-fragment check as the two-argument form, with allowStateLoss forwarded.
      if (((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container)) == null) {
        updateActionAppearance(fragment);
      }
      mFragmentHelper.switchFragment(fragment, replace, allowStateLoss);
    } catch (Exception ignored) {
    }
  }

  @Override public void switchFragment(BaseFragment fragment, @AnimRes @AnimatorRes int enter,
                                       @AnimRes @AnimatorRes int exit, @AnimRes @AnimatorRes int popEnter,
                                       @AnimRes @AnimatorRes int popExit, boolean replace) {
    try {
      // Same check as the other forms. The four animation resources are forwarded to
      // FragmentHelper unchanged.
      if (((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container)) == null) {
        updateActionAppearance(fragment);
      }
      mFragmentHelper.switchFragment(fragment, enter, exit, popEnter, popExit, replace);
    } catch (Exception ignored) {
    }
  }

  /**
   * Call this before setupActionClick runs in onCreate, for example in initView. Ids added later
   * have their visibility updated but get no click handler.
   */
  protected void addToAction(int... actionIds) {
    for (Integer actionId : actionIds) {
      actions.add(actionId);
    }
  }

  /**
   * Every action click from any started BaseActivity arrives here through the shared manager. For
   * example, with two activities started, a click in one calls this on both, so compare the id
   * first.
   */
  @Override public void onActionSelected(int actionId) {
    // Do nothing
    // Sub class might need to do some logic
  }

  /**
   * With this default no action is shown unless a subclass returns true for its ids, or a fragment
   * passed to updateActionAppearance decides.
   */
  @Override public boolean isActionShow(int id) {
    return false;
  }

  @Override public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
    this.mRefreshListener = listener;
  }

  @Override public void enablePullToRefresh(boolean isEnable) {
    // mRefreshLayout is assigned during onCreate, so these refresh methods are meant for use
    // afterwards.
    mRefreshLayout.setEnabled(isEnable);
  }

  @Override public void setRefreshing(boolean isRefreshing) {
    mRefreshLayout.setRefreshing(isRefreshing);
  }

  @Override public void setPullToRefreshColor(int... colorResources) {
    mRefreshLayout.setColorSchemeColors(colorResources);
  }

  /**
   * Override this to point at a SwipeRefreshLayout inside the subclass layout.
   */
  protected int getRefreshResId() {
    return R.id.swrBase;
  }

  @Override protected void onDestroy() {
    // Releases the receiver registered in checkNetworkState before the framework tears down the
    // activity.
    unregisterReceiver(networkChangeReceiver);
    bus.unregister(this);
    super.onDestroy();
  }

  @Override public void sendIntent(Intent intent) {
    // Do nothing. Sub class might need to work on
  }

  @Override
  public void onReceiveIntent(Context context, Intent intent) {
    // Do nothing. Sub class might need to work on
  }

  @Override public boolean isRefreshing() {
    return mRefreshLayout.isRefreshing();
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
  }

  @Override public void switchFragmentClearTop(BaseFragment fragment) {
    mFragmentHelper.startFragmentClearTop(getSupportFragmentManager(), fragment);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // After the activity's own handling, the result is also passed to the fragment FragmentHelper
    // reports as current, if there is one.
    BaseFragment currentFragment = getCurrentFragment();
    if (currentFragment != null) {
      currentFragment.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override public void onNetworkOnline() {
    // Sub class might need to override this
  }

  @Override public void onNetworkOffline() {
    // Sub class might need to override this
  }

  @Override public boolean isShowTitle() {
    return true;
  }

  @Override public boolean requestGrantPermission(String... permissions) {
    // granted turns true as soon as one permission is not yet granted. For example, with two
    // permissions where only the second is denied, both are requested with code 0 and false is
    // returned. True comes back only when all are granted, including for an empty array.
    boolean granted = false;
    for (String permission : permissions) {
      if (ActivityCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
        granted = true;
        break;
      }
    }
    if (granted) {
      ActivityCompat.requestPermissions(this, permissions, 0);
      return false;
    }
    return true;
  }

  /**
   * Check network status
   * Do co-working with Broadcast: {@link #networkChangeReceiver}
   */
  private void checkNetworkState() {
    // Checks once immediately, then relies on CONNECTIVITY_ACTION broadcasts. The receiver stays
    // registered until onDestroy.
    updateCurrentNetworkState();
    registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
  }

  /**
   * Auto bind event to all views registered
   */
  private void setupActionClick() {
    for (Integer actionId : actions) {
      // Each view sends its own id to the shared manager rather than calling onActionSelected
      // directly, so the click reaches every started listener.
      findViewById(actionId).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          actionHandlerManager.onActionSelect(v.getId());
        }
      });
    }
  }

  /**
   * When action appearance changed, we should update all actions for visibility
   */
  public void updateActionAppearance(BaseFragment baseFragment) {
    try {
      for (Integer actionId : actions) {
        // Each id has its own try, so one failing id, such as one without a view, still lets the
        // rest update.
        try {
          int id = actionId;
          // The activity's answer is computed first, then replaced by the fragment's whenever a
          // fragment is given.
          boolean isShow = isActionShow(id);
          if (baseFragment != null) {
            isShow = baseFragment.isActionShow(id);
          }

          findViewById(id).setVisibility(isShow ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Auto tracking changes to update views
   */
  private FragmentManager.OnBackStackChangedListener getListener() {
    return new FragmentManager.OnBackStackChangedListener() {
      @Override public void onBackStackChanged() {
        try {
          FragmentManager manager = getSupportFragmentManager();
          if (manager != null) {
            BaseFragment currentFragment;
            // Updates happen only when a BaseFragment sits in FragmentHelper's root container.
            // Another fragment type or an empty container leaves actions and back button
            // untouched.
            if (manager.findFragmentById(FragmentHelper.getRoot()) != null && manager.findFragmentById(FragmentHelper.getRoot()) instanceof BaseFragment) {
              currentFragment = (BaseFragment) manager.findFragmentById(FragmentHelper.getRoot());
              updateActionAppearance(currentFragment);
              updateBackButtonAppearance();
              // onResumeFromBackStack is called only when the root-container fragment differs from
              // the one FragmentHelper reports as current.
              if (currentFragment != FragmentHelper.getCurrentFragment(getSupportFragmentManager())) {
                if (currentFragment != null) {
                  currentFragment.onResumeFromBackStack();
                }
              }
            }
          }
        } catch (Exception e) {
          // Exceptions are printed so a failed update does not escape the back-stack callback.
          e.printStackTrace();
        }

      }
    };
  }

  /**
   * Update the visibility of Back button to user
   */
  private void updateBackButtonAppearance() {
    if (getBackButtonView() != 0) {
      // For example, with zero back-stack entries the button is GONE, and with one or more it is
      // VISIBLE.
      findViewById(getBackButtonView())
              .setVisibility(getSupportFragmentManager().getBackStackEntryCount() > 0 ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Need to analyze and get the current active fragment
   */
  public BaseFragment getCurrentFragment() {
    // Callers such as onActivityResult null-check this result.
    return FragmentHelper.getCurrentFragment(getSupportFragmentManager());
  }

  /**
   * Sub class need to override it to get a back button shown
   */
  protected int getBackButtonView() {
    // Zero means no back button, so onCreate skips wiring it and updateBackButtonAppearance skips
    // it.
    return 0;
  }
}
