/*
 * Binds the loading layout, which holds an image, a progress bar and a title text, each kept in a
 * final field with the ConstraintLayout root. The inflate overloads load the layout, optionally
 * attach it, and pass the root to bind. bind is the only path to the private constructor, so each
 * instance has all three views non-null.
 */
package com.pelnevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnevex.app.R;

public final class LoadingDataBinding implements ViewBinding {
    public final ImageView imageView2;
    public final ProgressBar progressBar;
    private final ConstraintLayout rootView;
    public final TextView tvCatTitle;

    private LoadingDataBinding(ConstraintLayout root, ImageView imageView2, ProgressBar progressBar, TextView tvCatTitle) {
        this.rootView = root;
        this.imageView2 = imageView2;
        this.progressBar = progressBar;
        this.tvCatTitle = tvCatTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent the inflated root gets no layout params from a container, and nothing is
     * attached.
     */
    public static LoadingDataBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoadingDataBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.loading_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoadingDataBinding bind(View rootView) {
        // Lookups run imageView2, progressBar, tvCatTitle, and id always holds the one being
        // checked, so a missing title with the other two present reports tvCatTitle.
        int id = R.id.imageView2;
        ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView2);
        if (imageView != null) {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
            if (progressBar != null) {
                id = R.id.tvCatTitle;
                TextView textView = ViewBindings.findChildViewById(rootView, R.id.tvCatTitle);
                if (textView != null) {
                    return new LoadingDataBinding((ConstraintLayout) rootView, imageView, progressBar, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
