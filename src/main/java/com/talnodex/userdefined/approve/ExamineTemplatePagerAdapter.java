/*
 * Supplies the pages of the template dialog's ViewPager. Each page is a GridView that shows one
 * sublist of up to eight templates through TemplateAdapter. Taps on it go to
 * TemplateItemClickListener. Pages are added to the container on demand and removed when
 * destroyed. The page view itself serves as the key object.
 */
package com.talnodex.userdefined.approve;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.talnodex.db.entity.WorkTemplate;
import com.talnodex.waiqin.R;

import java.util.List;

/**
 * 点击可新建的模板弹出框的模板列表小框
 */
class ExamineTemplatePagerAdapter extends PagerAdapter {
    final ExamineTemplateDialog owner;
    // 所有的模块
    private List<List<WorkTemplate>> pageLists;

    private Context context;

    /**
     * @param context 上下文
     * @param list    拆分成列表的模块数据
     */
    public ExamineTemplatePagerAdapter(ExamineTemplateDialog owner, Context context, List<List<WorkTemplate>> list) {
        super();
        this.owner = owner;
        this.context = context;
        this.pageLists = list;
    }

    @Override
    public int getCount() {
        return pageLists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView in instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Each page shows its own precomputed sublist, so the item positions in the listener below
        // match this grid.
        final List<WorkTemplate> list = pageLists.get(position);
        // 加入viewpage并配置对应的item图片和文字

        GridView item = (GridView) View.inflate(context, R.layout.dialog_viewpager_grid_item, null);
        // The grid is added to the container before it is returned, as PagerAdapter requires of
        // instantiateItem.
        container.addView(item);
        // 适配器
        TemplateAdapter adapter = new TemplateAdapter(owner, context, list, R.layout.item_dialog_with_pic);
        // Each page gets its own TemplateAdapter over its own sublist.
        item.setAdapter(adapter);
        // 加入监听器
        item.setOnItemClickListener(new TemplateItemClickListener(this, list));
        // 加入取消监听器
        owner.dialog.findViewById(R.id.cancel).setOnClickListener(new PagerCancelListener(this));

        // Returned as the key that isViewFromObject and destroyItem receive.
        return item;
    }

}
