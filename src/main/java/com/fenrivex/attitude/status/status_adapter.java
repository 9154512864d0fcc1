/*
 * Builds one centered TextView per status_item for a ViewPager, showing the item's HTML as styled
 * text at size 22. Each page's view is also its key object: instantiateItem adds the view and
 * returns it, isViewFromObject compares by identity, and destroyItem removes that same view.
 */
package com.fenrivex.attitude.status;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * One page a status, rendered from its HTML.
 */
public class status_adapter extends PagerAdapter {

    Context context;
    List<status_item> list;

    public status_adapter(Context context, List<status_item> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(22);
        // Html.fromHtml turns markup such as bold tags into styled text, so the page shows the
        // words without the tags.
        tv.setText(Html.fromHtml(list.get(position).getStatus()));
        container.addView(tv);
        return tv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
