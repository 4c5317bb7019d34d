// Stand-in for ImageSlider's ImageSlider: a horizontal row with one Glide-loaded ImageView per slide.
package com.denzcoskun.imageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.denzcoskun.imageslider.models.SlideModel;

import java.util.List;

/**
 * Lays every slide out side by side at once, whereas the library's slider pages through them one
 * at a time.
 */
public class ImageSlider extends LinearLayout {
    public ImageSlider(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setImageList(List<SlideModel> slides) {
        removeAllViews();
        for (SlideModel slide : slides) {
            ImageView image = new ImageView(getContext());
            if (slide.getScaleType() != null) {
                image.setScaleType(ImageView.ScaleType.valueOf(slide.getScaleType().name()));
            }
            image.setContentDescription(slide.getTitle());
            addView(image);
            Glide.with(getContext()).load(slide.getImageUrl()).into(image);
        }
    }
}
