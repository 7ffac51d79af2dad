/*
 * Binds the web screen layout to a progress bar and a WebView held in final fields with its
 * ConstraintLayout root. Both inflate overloads load the layout and delegate to bind, which
 * requires both children to be present before building an instance.
 */
package com.pelnevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnevex.app.R;

public final class ActivityWebBinding implements ViewBinding {
    public final ProgressBar mProgressBar;
    public final WebView mWebview;
    private final ConstraintLayout rootView;

    private ActivityWebBinding(ConstraintLayout root, ProgressBar mProgressBar, WebView mWebview) {
        this.rootView = root;
        this.mProgressBar = mProgressBar;
        this.mWebview = mWebview;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityWebBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false to the inflater keeps parent only as the source of layout params;
     * attachToParent true with a null parent fails at addView.
     */
    public static ActivityWebBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityWebBinding bind(View rootView) {
        // The progress bar is looked up first, so if both views are absent the exception names
        // mProgressBar, not mWebview.
        int id = R.id.mProgressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.mProgressBar);
        if (progressBar != null) {
            id = R.id.mWebview;
            WebView webView = ViewBindings.findChildViewById(rootView, R.id.mWebview);
            if (webView != null) {
                return new ActivityWebBinding((ConstraintLayout) rootView, progressBar, webView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
