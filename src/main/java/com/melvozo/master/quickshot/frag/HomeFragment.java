/*
 * Home screen that starts the photo flow: the user picks or shoots an image, which is then opened
 * in the image editor. Taps on both image views come into onClick and are forwarded to
 * mGlobalListener, whose onViewClick chooses by view id between a single-image picker with camera
 * and a multi-select album picker. Both pickers report back under REQUEST_CODE_CHOOSE, so
 * onActivityResult treats them alike. It passes the first returned path to editImageClick, which
 * creates an output file and launches EditImageActivity.
 */
package com.melvozo.master.quickshot.frag;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.maoerduo.adlibrary.GlobalClickListener;
import com.melvozo.master.quickshot.R;
import com.melvozo.master.quickshot.base.BaseFragment;
import com.melvozo.master.quickshot.util.FileUtils;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "HomeFragment";
    private ImageView ivAddPic;
    private ImageView ivGallery;
    private static final int REQUEST_CODE_CHOOSE = 256;
    private static final int ACTION_REQUEST_EDITIMAGE = 257;

    public static HomeFragment newInstance() {
        Bundle fragArgs = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(fragArgs);
        return fragment;
    }

    /**
     * Dispatches by view id: iv_add_pic opens the single pick, iv_gallery the album pick.
     */
    private GlobalClickListener mGlobalListener = new GlobalClickListener() {
        @Override
        protected void onViewClick(View view) {
            switch (view.getId()) {
                case R.id.iv_add_pic:
                    showSelectDialog();
                    break;
                case R.id.iv_gallery:
                    showPicSelect();
                    break;
                default:
            }
        }
    };


    @Override
    protected void initAfterInflateView(View view) {
        ivGallery = view.findViewById(R.id.iv_gallery);
        ivAddPic = view.findViewById(R.id.iv_add_pic);
        ivAddPic.setOnClickListener(this);
        ivGallery.setOnClickListener(this);
        // The add button's image is set in code, replacing whatever the layout declares.
        ivAddPic.setImageResource(R.drawable.ic_add_picture_gogle);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Clicks are not handled here directly; each one is handed to mGlobalListener, whose
        // onViewClick does the dispatch by id.
        mGlobalListener.onClick(v);
    }

    /**
     * 点击加号时，打开图片选择
     */
    private void showSelectDialog() {
        // The plus button ends up in the same camera-enabled single picker as showPicEdit.
        showPicEdit();

    }

    /**
     * 拍照或者打开相册
     */
    private void showPicEdit() {
        // Single-selection picker limited to one image, with a camera entry. Photos taken there
        // are saved through the file provider authority given below, which has to match the
        // provider the app declares.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(false)
                .theme(R.style.Matisse_Zhihu)
                .maxSelectable(1)
                .capture(true) //显示相机图标
                .captureStrategy(new CaptureStrategy(true,"com.melvozo.master.quickshot.fileprovider"))//拍照的图片路径
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * 从相册中选图
     */
    private void showPicSelect() {
        // Album picker allowing up to nine numbered selections and no camera; it shares
        // REQUEST_CODE_CHOOSE with the single picker.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(true)
                .theme(R.style.Matisse_Zhihu)
                .maxSelectable(9)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored. Only the first path is used, so
        // when several album images are picked, the rest are dropped.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            List<String> paths = Matisse.obtainPathResult(data);
            editImageClick(paths.get(0));
        }
    }

    /**
     * 进入到编辑界面
     */
    private void editImageClick(String path) {
        // Each edit gets a fresh output file from FileUtils. Its absolute path is handed to the
        // editor as the save target, with ACTION_REQUEST_EDITIMAGE as the request code.
        File loadFile = FileUtils.genEditFile();
        EditImageActivity.start(mActivity, path, loadFile.getAbsolutePath(), ACTION_REQUEST_EDITIMAGE);
    }

}
