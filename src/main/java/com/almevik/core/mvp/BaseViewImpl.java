/*
 * View contract for MVP presenters, re-declaring getContext from ViewCommonAction.
 */
package com.almevik.core.mvp;

import android.content.Context;

import com.almevik.core.ViewCommonAction;

public interface BaseViewImpl extends ViewCommonAction {

    @Override
    Context getContext();
}
