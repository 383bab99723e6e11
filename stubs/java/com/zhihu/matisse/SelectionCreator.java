// Stand-in for the Matisse image picker's options builder. forResult starts
// PickerActivity, which reads the options from the builder that started it.
package com.zhihu.matisse;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Set;

public final class SelectionCreator {
    static SelectionCreator sCurrent;

    private final Fragment mFragment;
    final Set<MimeType> mimeTypes;
    int themeId;
    int maxSelectable = 1;
    boolean capture;
    CaptureStrategy captureStrategy;
    int orientation;
    float thumbnailScale = 1f;
    GlideEngine imageEngine = new GlideEngine();

    SelectionCreator(Fragment fragment, Set<MimeType> mimeTypes) {
        mFragment = fragment;
        this.mimeTypes = mimeTypes;
    }

    // Only images are listed, and a pick is marked by colour, so these two change nothing.
    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator theme(int themeId) {
        this.themeId = themeId;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator capture(boolean capture) {
        this.capture = capture;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        this.captureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float thumbnailScale) {
        this.thumbnailScale = thumbnailScale;
        return this;
    }

    /**
     * Accepts only GlideEngine here, whereas Matisse's imageEngine takes any ImageEngine
     * implementation.
     */
    public SelectionCreator imageEngine(GlideEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public void forResult(int requestCode) {
        sCurrent = this;
        mFragment.startActivityForResult(new Intent(mFragment.getActivity(), PickerActivity.class), requestCode);
    }
}
