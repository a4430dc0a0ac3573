package com.zaldalor.pinan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * ButterKnife 7's binding API as this folder's $$ViewBinder classes and their screens call it. The built ButterKnife
 * (8.8.1) looks up _ViewBinding classes only and has no ViewBinder/Finder, so bind() loads the $$ViewBinder here.
 */
public final class ButterKnife {

    public interface ViewBinder<T> {
        void bind(Finder finder, T target, Object source);

        void unbind(T target);
    }

    public enum Finder {
        VIEW, ACTIVITY, DIALOG;

        public View findRequiredView(Object source, int id, String who) {
            View view = this == VIEW ? ((View) source).findViewById(id)
                    : this == ACTIVITY ? ((Activity) source).findViewById(id) : ((Dialog) source).findViewById(id);
            if (view == null) {
                throw new IllegalStateException("Required view with id " + id + " for " + who + " was not found.");
            }
            return view;
        }

        @SuppressWarnings("unchecked")
        public <T> T castView(View view, int id, String who) {
            return (T) view;
        }
    }

    private static final ViewBinder<Object> NOP = new ViewBinder<Object>() {
        @Override public void bind(Finder finder, Object target, Object source) { }

        @Override public void unbind(Object target) { }
    };

    public static void bind(Activity target) {
        binder(target).bind(Finder.ACTIVITY, target, target);
    }

    public static void bind(Dialog target) {
        binder(target).bind(Finder.DIALOG, target, target);
    }

    public static void bind(Object target, View source) {
        binder(target).bind(Finder.VIEW, target, source);
    }

    public static void unbind(Object target) {
        binder(target).unbind(target);
    }

    @SuppressWarnings("unchecked")
    private static ViewBinder<Object> binder(Object target) {
        for (Class<?> cls = target.getClass(); !cls.getName().startsWith("android."); cls = cls.getSuperclass()) {
            try {
                return (ViewBinder<Object>) Class.forName(cls.getName() + "$$ViewBinder").newInstance();
            } catch (ClassNotFoundException e) {
                // try the superclass, as ButterKnife 7 does
            } catch (Exception e) {
                throw new RuntimeException("Unable to bind views for " + target.getClass().getName(), e);
            }
        }
        return NOP;
    }
}
