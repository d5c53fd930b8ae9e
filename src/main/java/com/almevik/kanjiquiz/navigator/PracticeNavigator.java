/*
 * Declares no methods beyond those of BaseNavigator.
 */
package com.almevik.kanjiquiz.navigator;

import com.almevik.core.mvvm.BaseNavigator;

public interface PracticeNavigator extends BaseNavigator {

}
