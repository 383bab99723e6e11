// Stand-in for the Matisse image picker's screen. It lists the images in
// DCIM and Pictures, newest first, with a camera entry when capture is on, and returns the chosen paths.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PickerActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;
    private SelectionCreator mSpec;
    // A null entry is the camera.
    private final List<File> mItems = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();
    private File mCaptureFile;
    private ArrayAdapter<File> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mSpec = SelectionCreator.sCurrent;
        setTheme(mSpec.themeId);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(mSpec.orientation);
        if (mSpec.capture) {
            mItems.add(null);
        }
        List<File> images = new ArrayList<>();
        // Finds images only by walking DCIM and Pictures and matching file endings, whereas
        // Matisse queries the MediaStore and so lists any indexed image on the device, grouped
        // into albums.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), images);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images);
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        mItems.addAll(images);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (mSpec.maxSelectable > 1) {
            Button confirm = new Button(this);
            confirm.setText("OK");
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mSelected.isEmpty()) {
                        finishWith(mSelected.toArray(new String[0]));
                    }
                }
            });
            root.addView(confirm);
        }
        final int size = (int) (getResources().getDisplayMetrics().widthPixels / 3 * mSpec.thumbnailScale);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        mAdapter = new ArrayAdapter<File>(this, 0, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                File file = getItem(position);
                if (file == null) {
                    TextView camera = new TextView(PickerActivity.this);
                    camera.setText("Camera");
                    camera.setHeight(size);
                    return camera;
                }
                ImageView thumb = new ImageView(PickerActivity.this);
                thumb.setLayoutParams(new GridView.LayoutParams(size, size));
                thumb.setPadding(8, 8, 8, 8);
                thumb.setBackgroundColor(mSelected.contains(file.getPath()) ? 0xFF1565C0 : 0);
                mSpec.imageEngine.loadThumbnail(PickerActivity.this, size, thumb, file);
                return thumb;
            }
        };
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPick(mItems.get(position));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void collect(File dir, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, out);
            } else {
                for (MimeType type : mSpec.mimeTypes) {
                    if (type.matches(file)) {
                        out.add(file);
                        break;
                    }
                }
            }
        }
    }

    private void onPick(File file) {
        if (file == null) {
            capture();
        } else if (mSpec.maxSelectable == 1) {
            finishWith(file.getPath());
        } else if (mSelected.contains(file.getPath())) {
            mSelected.remove(file.getPath());
            mAdapter.notifyDataSetChanged();
        } else if (mSelected.size() < mSpec.maxSelectable) {
            mSelected.add(file.getPath());
            mAdapter.notifyDataSetChanged();
        }
    }

    private void capture() {
        File dir = mSpec.captureStrategy.isPublic
                ? new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES)
                : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        mCaptureFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, mSpec.captureStrategy.authority, mCaptureFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {
            finishWith(mCaptureFile.getPath());
        }
    }

    private void finishWith(String... paths) {
        // Only file paths go back here, whereas Matisse's own result also carries the picked
        // items' content URIs, which Matisse.obtainResult reads.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_PATHS,
                new ArrayList<>(Arrays.asList(paths))));
        finish();
    }
}
