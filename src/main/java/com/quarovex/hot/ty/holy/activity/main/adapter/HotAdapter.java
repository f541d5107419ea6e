/*
 * Binds hot search terms into item_hot_tag rows, styling each row by its position in the list.
 * Positions 0 to 9 get a numbered rank icon from rankIcons. The first three rows also get a
 * highlighted background, a visible hot marker and orange text.
 */
package com.quarovex.hot.ty.holy.activity.main.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quarovex.hot.ty.holy.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    // rank position -> rank icon
    public Map<Integer, Integer> rankIcons;

    public HotAdapter(List<String> list) {
        super(R.layout.item_hot_tag, list);
        rankIcons = new HashMap<>();
        rankIcons.clear();
        rankIcons.put(0, R.mipmap.search_1);
        rankIcons.put(1, R.mipmap.search_2);
        rankIcons.put(2, R.mipmap.search_3);
        rankIcons.put(3, R.mipmap.search_4);
        rankIcons.put(4, R.mipmap.search_5);
        rankIcons.put(5, R.mipmap.search_6);
        rankIcons.put(6, R.mipmap.search_7);
        rankIcons.put(7, R.mipmap.search_8);
        rankIcons.put(8, R.mipmap.search_9);
        rankIcons.put(9, R.mipmap.search_10);

    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        // The layout position decides the styling, so a term that moves in the list takes the rank
        // icon and colours of its new place.
        int position = helper.getLayoutPosition();
        // Only positions 0 to 9 have a rank icon; from position 10 on a recycled view's icon is
        // cleared.
        if (position < rankIcons.size()) {
            ImageView icon = helper.getView(R.id.icon_1);
            icon.setImageResource(rankIcons.get(position));
        } else {
            helper.setImageDrawable(R.id.icon_1, null);
        }

        // the first three entries are highlighted
        if (position < 3) {
            helper.setBackgroundResource(R.id.layout_play, R.drawable.image_hot);
            helper.setGone(R.id.iv_hot, false);
            helper.setTextColor(R.id.text1, Color.parseColor("#FF7B49"));
        } else {
            helper.setBackgroundColor(R.id.layout_play, Color.TRANSPARENT);
            helper.setGone(R.id.iv_hot, true);
            helper.setTextColor(R.id.text1, Color.parseColor("#49A6FF"));
        }
        helper.setText(R.id.text1, item);
    }
}
