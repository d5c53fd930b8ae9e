/*
 * Hosts the app's screens as fragments in one container, starting on the home fragment. Back
 * presses pop the back stack first, then send the game mode, practice and history screens back to
 * a fresh home screen, and only otherwise use the default behaviour. Activity results are
 * forwarded to the newest fragment, and a tap outside a focused text field clears its focus and
 * hides the keyboard.
 */
package com.almevik.kanjiquiz.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.almevik.core.BaseActivity;
import com.almevik.core.helper.FragmentHelper;
import com.almevik.kanjiquiz.R;
import com.almevik.kanjiquiz.view.fragment.GameModeFragment;
import com.almevik.kanjiquiz.view.fragment.HistoryFragment;
import com.almevik.kanjiquiz.view.fragment.HomeFragment;
import com.almevik.kanjiquiz.view.fragment.PracticeFragment;

public class MainActivity extends BaseActivity {
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        super.initView();
        // The container must be registered before the first switchFragment call places the home
        // fragment in it.
        FragmentHelper.setRoot(R.id.container);
        switchFragment(HomeFragment.newInstance(), false);
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else if (getCurrentFragment() instanceof GameModeFragment
                || getCurrentFragment() instanceof PracticeFragment
                || getCurrentFragment() instanceof HistoryFragment) {
            // Reached only when the back stack is empty, so these screens return to a new home
            // fragment instead of leaving the activity.
            switchFragmentClearTop(HomeFragment.newInstance());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActionSelected(int actionId) {
        super.onActionSelected(actionId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The last entry in the fragment manager's list is taken as the fragment that started the
        // request.
        Fragment currentFragment = getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getFragments().size() - 1);
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View curView = getCurrentFocus();
        // Focus is read before dispatch to know whether an EditText had it, then read again
        // afterwards, because a tap on another field moves focus to that field.
        boolean ret = super.dispatchTouchEvent(ev);
        if (curView instanceof EditText) {
            View view = getCurrentFocus();
            int[] location = new int[2];
            if (view != null) {
                view.getLocationOnScreen(location);
            }
            // Converts the raw screen point into the view's parent coordinates for comparison with
            // its bounds: for a view at screen x 100 with left 20 and right 220, a tap at rawX 350
            // gives 270, which is outside.
            float x = view != null ? (ev.getRawX() + view.getLeft() - location[0]) : 0;
            float y = view != null ? (ev.getRawY() + view.getTop() - location[1]) : 0;
            if (view != null && ev.getAction() == MotionEvent.ACTION_UP && (x < view.getLeft() || x >= view.getRight() || y < view.getTop() || y > view.getBottom())) {
                curView.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
                }
            }
        }
        return ret;
    }

}
