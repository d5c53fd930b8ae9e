package com.almevik.core.mvp;

import com.almevik.core.common.BaseConstant;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Presenter is a kind of view container. It is in charge of interacting with model
 * and converting model's response data to view and interact with view.
 * <p>
 * <p>
 * {@link #bus} is event bus to communicate components and commands in system. The presenter
 * registers itself on create and unregisters on destroy.
 *
 * @param <T> connected view
 *            {@link BaseViewImpl}
 */
public abstract class BasePresenter<T extends BaseViewImpl> implements BasePresenterImpl, BaseConstant {

    /**
     * Held weakly so the presenter never keeps its view alive; getView() returns null once the
     * view is collected.
     */
    private WeakReference<T> view;

    /**
     * @param view get connected view
     */
    void setView(BaseViewImpl view) {
        this.view = new WeakReference<>((T) view);
    }

    protected T getView() {
        // setView must run first, or this throws NullPointerException on the null field.
        return view.get();
    }

    /**
     * Get generic class
     * {@link Object} initialized object
     */
    static Object initialize(Class<?> clazz) {
        try {
            // Uses the first type argument of the generic superclass; a non-parameterized
            // superclass throws ClassCastException. Stripping "class " from Type.toString() leaves
            // the binary name for Class.forName. Returns null when lookup or instantiation fails.
            Type type = ((ParameterizedType) clazz.getGenericSuperclass()).getActualTypeArguments()[0];
            try {
                return Class.forName(type.toString().replace("class ", "")).newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onCreate() {
        // Paired with unregister in onDestroy, so the bus keeps no presenter past its lifecycle.
        bus.register(this);
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
    }

    @Override
    public void onViewAppear() {

    }

    @Override
    public void onViewDisAppear() {

    }
}
