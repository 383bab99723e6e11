/*
 * A fixed-width, non-cancelable dialog that asks the user for a rating. onCreate inflates the
 * layout and wires two buttons: the close icon only dismisses, while the comment button first
 * notifies the registered CommentClickListener and then dismisses. onStart restyles the window
 * each time the dialog is shown. toggle rewrites the texts, so it depends on the views that
 * onCreate looks up.
 */
package com.melvozo.master.quickshot.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.melvozo.master.quickshot.R;

public class CommentDialog extends Dialog {
    private static final String TAG = "CommentDialog";
    private TextView tv1;
    private ImageView ivClose;
    private TextView tvComment;
    private TextView tvContent;
    private CommentClickListener listener;

    public CommentDialog(@NonNull Context context) {
        super(context);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(android.R.color.transparent)));
        // With cancelable off, the back key and outside touches do nothing, so the two buttons are
        // the only ways out.
        setCancelable(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is 300/360 of the screen, multiplied before dividing to keep integer precision: a
        // 1080 px screen gives 1080 * 300 / 360 = 900 px.
        lp.width = ScreenUtils.getScreenWidth() * 300 / 360;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv1 = findViewById(R.id.tv_1);
        tvContent = findViewById(R.id.tv_content);
        tvComment = findViewById(R.id.tv_comment);
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onCommentClick();
                dismiss();
            }
        });
        final String str = "";
        if ("google".equals(str)) {
            tvComment.setText("Rating");
            tv1.setText("Please give us a five-star rating\nto free unlock advanced functions");
            tvContent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only show = true changes anything. The views are bound in onCreate, which runs when the
     * dialog is first shown, so calling this earlier would hit null fields.
     */
    public void toggle(boolean show) {
        if (show) {
            tvContent.setText("高级功能正在等你哦");
            if (!"google".equals("")) {
                tv1.setText("亲，五星好评+5字评价才有效哦");
            } else {
                tv1.setText("Five-star rating,please ^.^");
                tvContent.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setListener(CommentClickListener listener) {
        this.listener = listener;
    }

    public interface CommentClickListener {
        void onCommentClick();
    }
}
