/*
 * Binds the splash layout, exposing its card, image and start button as final fields alongside the
 * ConstraintLayout root. Callers either inflate the layout through one of the two inflate
 * overloads or hand an existing root to bind. Both paths finish in bind, which checks the three
 * children in order and fails on the first absent one.
 */
package com.pelnevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnevex.app.R;

public final class ActivitySplashBinding implements ViewBinding {
    public final CardView cardView;
    public final ImageView imageView;
    public final Button mStart;
    private final ConstraintLayout rootView;

    private ActivitySplashBinding(ConstraintLayout root, CardView cardView, ImageView imageView, Button mStart) {
        this.rootView = root;
        this.cardView = cardView;
        this.imageView = imageView;
        this.mStart = mStart;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches here, so parent only provides layout params; addView runs only
     * when attachToParent is true and then needs a non-null parent.
     */
    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySplashBinding bind(View rootView) {
        int id = R.id.cardView;
        CardView cardView = ViewBindings.findChildViewById(rootView, R.id.cardView);
        if (cardView != null) {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
            if (imageView != null) {
                id = R.id.mStart;
                Button button = ViewBindings.findChildViewById(rootView, R.id.mStart);
                if (button != null) {
                    // The cast assumes the layout root is a ConstraintLayout; a root of another
                    // type ends in a ClassCastException here rather than the missing-view message.
                    return new ActivitySplashBinding((ConstraintLayout) rootView, cardView, imageView, button);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
