/*
 * RelativeLayout that inflates new_progress_view_layout into itself and binds a ProgressView, an
 * ImageView and a count TextView from it. Callers then pass progress on to the ring, set the image
 * resource, and set the count, which is both shown as text and used as the ring's maximum.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.yese.R;

public class NewProgressView extends RelativeLayout {
    private Context context;

    private ProgressView progressView;
    private ImageView imageView;
    private TextView countTextView;

    public NewProgressView(Context context) {
        super(context);
        this.context = context;
        init();

    }

    public NewProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    @SuppressLint("NewApi")
    public NewProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        inflateAndBind();
    }

    /**
     * Needs context set first, which every constructor does before calling init. Inflating with
     * this view as the root attaches the layout's children here, so findViewById can find them.
     */
    private void inflateAndBind() {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.new_progress_view_layout, this);
        progressView = (ProgressView) findViewById(R.id.progress_view);
        imageView = (ImageView) findViewById(R.id.image_view);
        countTextView = (TextView) findViewById(R.id.count_text_view);
    }

    public void setProgress(int progress) {
        progressView.setProgress(progress);
    }

    public void setCount(int count) {
        // The empty-string concatenation turns the number into text; setText(int) would treat the
        // number as a string resource id.
        countTextView.setText(count + "");
        progressView.setMaxCount(count);

    }

    public void setImage(int imageRes) {
        imageView.setImageResource(imageRes);
    }
}
