/*
 * Contract BaseViewModel holds weakly; re-declares getContext from ViewCommonAction.
 */
package com.almevik.core.mvvm;

import android.content.Context;

import com.almevik.core.ViewCommonAction;

public interface BaseNavigator extends ViewCommonAction {

    @Override
    Context getContext();
}
