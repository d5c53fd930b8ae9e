package com.almevik.core.common;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * Constants shared by the framework's activities, fragments and presenters.
 */
public interface BaseConstant {

    /**
     * One event bus for the whole app; any thread may register, unregister or post.
     */
    Bus bus = new Bus(ThreadEnforcer.ANY);
}
