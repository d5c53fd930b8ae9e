/*
 * Keeps one process-wide list of action listeners and passes each selected action id to every
 * listener in registration order. Adding ignores a listener already present, removing ignores one
 * never added, and the lazily created instance is handed out under a class lock.
 */
package com.almevik.core;

import java.util.ArrayList;
import java.util.List;

class ActionHandlerManager {
    interface ActionSelectListener {
        void onActionSelected(int id);

        boolean isActionShow(int id);
    }

    private List<ActionSelectListener> mListeners = new ArrayList<>();
    private static ActionHandlerManager instance;

    public static synchronized ActionHandlerManager getInstance() {
        if (instance == null) {
            instance = new ActionHandlerManager();
        }
        return instance;
    }

    void addActionHandleListener(ActionSelectListener listener) {
        if (mListeners.contains(listener)) return;
        mListeners.add(listener);
    }

    void removeActionHandleListener(ActionSelectListener listener) {
        if (!mListeners.contains(listener)) return;
        mListeners.remove(listener);
    }

    void onActionSelect(int id) {
        for (ActionSelectListener listener : mListeners) {
            listener.onActionSelected(id);
        }
    }

}
