/*
 * Feeds the same three banner images and colours to a ViewFlow on ExperienceStartPage. Each
 * position is mapped into both parallel arrays by modulo, and item views are reused whenever the
 * flow offers a convertView.
 */
package com.talnodex.user.absolete;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnodex.waiqin.R;

class ExperienceBannerAdapter extends BaseAdapter {
    /**
     * Paired by index with bannerColors, so image i always sits on colour i; getCount returns this
     * length of three.
     */
    private final int[] bannerImages = new int[]{R.drawable.experience_banner_1, R.drawable.experience_banner_2, R.drawable.experience_banner_3};
    private final int[] bannerColors = new int[]{Color.parseColor("#50a2ff"), Color.parseColor("#66d0f0"), Color.parseColor("#8055ff")};
    final ExperienceStartPage activity;
    private LayoutInflater inflater;

    public ExperienceBannerAdapter(ExperienceStartPage activity, Context context) {
        this.activity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return bannerImages.length;
    }

    @Override
    public Object getItem(int position) {
        // Gives back the wrapped index itself as a boxed Integer, never the drawable id.
        return position % bannerImages.length;
    }

    @Override
    public long getItemId(int position) {
        return position % bannerImages.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only without a reusable view, and the null parent means root layout
        // params from the XML are dropped. Example: position 5 gives 5 % 3 = 2, the third image on
        // the third colour.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.viewflow_image_item, null);
        }
        ((LinearLayout) convertView.findViewById(R.id.rootLayout)).setBackgroundColor(bannerColors[position % bannerColors.length]);
        ((ImageView) convertView.findViewById(R.id.imgView)).setImageResource(bannerImages[position % bannerImages.length]);
        return convertView;
    }
}
