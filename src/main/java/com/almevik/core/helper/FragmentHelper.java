package com.almevik.core.helper;

import androidx.annotation.AnimRes;
import androidx.annotation.AnimatorRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.almevik.core.BaseFragment;

/**
 * Shows one screen at a time in the root container. Each fragment is tagged with its class name,
 * which is also its back stack entry name.
 */
public class FragmentHelper {

    /**
     * Id of the container that holds the screens; the app sets it before the first switch.
     */
    private static int root;

    private final FragmentManager fragmentManager;

    public FragmentHelper(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public static void setRoot(int rootId) {
        root = rootId;
    }

    public static int getRoot() {
        return root;
    }

    /**
     * The BaseFragment now in the root container, or null.
     */
    public static BaseFragment getCurrentFragment(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentById(root);
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    /**
     * Replaces the container content; with addToBackStack, back brings the previous screen back.
     */
    public void switchFragment(BaseFragment fragment, boolean addToBackStack) {
        switchFragment(fragment, addToBackStack, false);
    }

    /**
     * As {@link #switchFragment(BaseFragment, boolean)}; allowStateLoss commits even after the
     * activity saved its state.
     */
    public void switchFragment(BaseFragment fragment, boolean addToBackStack, boolean allowStateLoss) {
        commit(fragmentManager.beginTransaction(), fragment, addToBackStack, allowStateLoss);
    }

    /**
     * As {@link #switchFragment(BaseFragment, boolean)}, with custom animations.
     */
    public void switchFragment(BaseFragment fragment, @AnimRes @AnimatorRes int enter, @AnimRes @AnimatorRes int exit,
                               @AnimRes @AnimatorRes int popEnter, @AnimRes @AnimatorRes int popExit, boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .setCustomAnimations(enter, exit, popEnter, popExit);
        commit(transaction, fragment, addToBackStack, false);
    }

    /**
     * Empties the back stack, then shows the fragment without a back stack entry.
     */
    public void startFragmentClearTop(FragmentManager fragmentManager, BaseFragment fragment) {
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        commit(fragmentManager.beginTransaction(), fragment, false, false);
    }

    private void commit(FragmentTransaction transaction, BaseFragment fragment, boolean addToBackStack, boolean allowStateLoss) {
        String tag = fragment.getClass().getName();
        transaction.replace(root, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }
}
