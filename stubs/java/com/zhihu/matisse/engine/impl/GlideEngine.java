// Stand-in for the Matisse image picker's Glide engine: thumbnails through Glide.
package com.zhihu.matisse.engine.impl;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class GlideEngine {

    public void loadThumbnail(Context context, int resize, ImageView imageView, File file) {
        Glide.with(context).load(file).asBitmap().override(resize, resize).centerCrop().into(imageView);
    }
}
