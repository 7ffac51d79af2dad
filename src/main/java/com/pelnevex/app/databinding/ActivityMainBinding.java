/*
 * Binds the main screen layout by inflating it or taking an existing root, then finding the
 * loading overlay, banner container and recycler list by id and keeping them in final fields next
 * to the root. Both inflate overloads end in bind, so every instance comes from bind after all
 * three children are found. A missing child stops construction with an exception instead of
 * leaving a null field.
 */
package com.pelnevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnevex.app.R;

public final class ActivityMainBinding implements ViewBinding {
    public final ConstraintLayout dataLoading;
    public final RelativeLayout mBannerContainer;
    public final RecyclerView mRecyclerView;
    /**
     * Kept private and exposed through getRoot, which narrows the return type to ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    private ActivityMainBinding(ConstraintLayout root, ConstraintLayout dataLoading, RelativeLayout mBannerContainer, RecyclerView mRecyclerView) {
        this.rootView = root;
        this.dataLoading = dataLoading;
        this.mBannerContainer = mBannerContainer;
        this.mRecyclerView = mRecyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so parent only supplies layout params; attaching
     * happens afterwards through addView, so attachToParent true with a null parent throws a
     * NullPointerException.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // id is updated before each lookup so the message names the first view not found, e.g.
        // "com.pelnevex.app:id/mBannerContainer" when the loading overlay exists but the banner
        // does not.
        int id = R.id.dataLoading;
        ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, R.id.dataLoading);
        if (constraintLayout != null) {
            id = R.id.mBannerContainer;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, R.id.mBannerContainer);
            if (relativeLayout != null) {
                id = R.id.mRecyclerView;
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.mRecyclerView);
                if (recyclerView != null) {
                    return new ActivityMainBinding((ConstraintLayout) rootView, constraintLayout, relativeLayout, recyclerView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
