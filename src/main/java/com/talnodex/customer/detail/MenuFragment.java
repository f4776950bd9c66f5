/*
 * A bottom-sheet dialog that lists caller-supplied menu items above a cancel button. The caller
 * builds the items with createItem and passes them to show, which stores them on a new instance
 * and displays it. MenuAdapter draws one fixed-height centered text row per item. A tap on a row
 * dismisses the sheet and then runs that item's action, if it has one.
 */
package com.talnodex.customer.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.adapter.BaseListAdapter;
import com.talnodex.mgm.R;
import com.talnodex.util.DensityUtil2;

import java.util.List;

public class MenuFragment extends BottomSheetDialogFragment {
    private List<MenuItem> menuItems;

    /**
     * Displays the sheet under the tag "MenuFragment", going through VdsAgent when the instance is
     * a DialogFragment.
     */
    public static void show(FragmentManager fm, List<MenuItem> menuItems) {
        MenuFragment dlg = new MenuFragment();
        // The list is held in a plain field rather than in the arguments, so an instance that the
        // system recreates has no items; the click handler checks for null.
        dlg.menuItems = menuItems;
        if (!(dlg instanceof DialogFragment)) {
            dlg.show(fm, "MenuFragment");
        } else {
            VdsAgent.showDialogFragment((DialogFragment) dlg, fm, "MenuFragment");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dlg_bottom_menu, container, false);
        ListView menu = (ListView) rootView.findViewById(R.id.menu);
        menu.setAdapter(new MenuAdapter(getActivity(), this.menuItems));
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The sheet is dismissed before the action runs, so an action that opens another
                // dialog or screen does so after this one closes.
                dismiss();
                if (MenuFragment.this.menuItems != null) {
                    MenuItem menuItem = MenuFragment.this.menuItems.get(position);
                    if (menuItem != null) {
                        MenuAction action = menuItem.getAction();
                        if (action != null) {
                            action.onClick();
                        }
                    }
                }
            }
        });

        rootView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        // Lets back presses and outside touches close the sheet, just like the cancel button.
        this.setCancelable(true);

        return rootView;
    }

    public interface MenuAction {
        /** 动作 */
        void onClick();
    }
    public interface MenuItem {
        /** 文本 */
        int getTitle();
        /** 文本颜色 */
        int getTextColor();
        /** 动作 */
        MenuAction getAction();
    }
    /**
     * Factory for the immutable MenuItemImpl. The title is a string resource id and textColor is a
     * color value, as buildView passes them to TextView.
     */
    public static MenuItem createItem(int title, int textColor, MenuAction action) {
        return new MenuItemImpl(title, textColor, action);
    }
    private static class MenuItemImpl implements MenuItem {
        private int title;
        private int textColor;
        private MenuAction action;

        public MenuItemImpl(int title, int textColor, MenuAction action) {
            this.title = title;
            this.textColor = textColor;
            this.action = action;
        }

        @Override
        public int getTitle() {
            return this.title;
        }

        @Override
        public int getTextColor() {
            return textColor;
        }

        @Override
        public MenuAction getAction() {
            return action;
        }
    }


    private class MenuAdapter extends BaseListAdapter<MenuItem> {

        public MenuAdapter(Context context, List<MenuItem> data) {
            super(context, data);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so every call builds a new TextView for the item at that
            // position.
            return buildView(getItem(position));
        }

        View buildView(MenuItem menuItem) {
            TextView textView = new TextView(context);
            ViewGroup.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil2.dpToPx(context,50));
            textView.setLayoutParams(layoutParams);

            // setTextColor receives the value as a color, while setText(int) resolves the title as
            // a string resource.
            textView.setTextColor(menuItem.getTextColor());
            textView.setText(menuItem.getTitle());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setBackgroundResource(R.drawable.im_setting_resp);

            return textView;
        }
    }
}
