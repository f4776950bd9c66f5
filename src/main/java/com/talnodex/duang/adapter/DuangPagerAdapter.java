/*
 * Drives a two-page pager of receipt lists, with the unconfirmed list on page 0 and the confirmed
 * list on page 1. instantiateItem keeps a reference to each fragment the pager creates or
 * restores. The title, update and confirm methods work through those references, so the update and
 * confirm methods need both pages instantiated first. confirmItem moves a receipt between the two
 * pages and then asks the pager to refresh.
 */
package com.talnodex.duang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.talnodex.StringResources;
import com.talnodex.duang.DuangConfirmListFragment;
import com.talnodex.duang.DuangUnConfirmListFragment;
import com.talnodex.duang.entity.DuangReceipt;
import com.talnodex.waiqin.R;

import java.util.List;

public class DuangPagerAdapter extends FragmentPagerAdapter {

    private DuangConfirmListFragment confirmFragment;
    private DuangUnConfirmListFragment unconfirmFragment;

    public DuangPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class can return an already-existing fragment without calling getItem, so the
        // references are captured here rather than in getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (position == 0) {
            unconfirmFragment = (DuangUnConfirmListFragment) fragment;
        } else {
            confirmFragment = (DuangConfirmListFragment) fragment;
        }

        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (position == 0) {
            fragment = DuangUnConfirmListFragment.newInstance();
        } else {
            fragment = DuangConfirmListFragment.newInstance();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            if (unconfirmFragment != null) {
                // The unconfirmed title counts selected receivers: 3 selected gives the weiqueren_
                // text plus "3)". With none selected, or before the page exists, the plain title
                // is used.
                int size = unconfirmFragment.getSelectedCount();
                return size > 0 ? StringResources.getString(R.string.weiqueren_) + size + ")" : StringResources.getString(R.string.weiqueren);
            } else {
                return StringResources.getString(R.string.weiqueren);
            }

        } else {
            if (confirmFragment != null) {
                // The confirmed title counts all items in its list instead.
                int size = confirmFragment.getItemCount();
                return size > 0 ? StringResources.getString(R.string.yiqueren_) + size + ")" : StringResources.getString(R.string.yiqueren);
            } else {
                return StringResources.getString(R.string.yiqueren);
            }
        }
    }

    public void updateLists(final List<List<DuangReceipt>> data) {
        // Expects exactly two lists, unconfirmed first; null or any other size is ignored.
        if (data != null && data.size() == 2) {
            updateUnconfirmed(data.get(0));
            updateConfirmed(data.get(1));
        }
    }

    public void updateUnconfirmed(List<DuangReceipt> receipts) {
        // Needs page 0 instantiated first, because the reference is null until then.
        unconfirmFragment.showReceivers(receipts);
    }

    public void updateConfirmed(List<DuangReceipt> receipts) {
        confirmFragment.setConfirmList(receipts);
    }

    public void reloadUnconfirmed() {
        unconfirmFragment.selectAll();
    }

    public void refreshUnconfirmed() {
        unconfirmFragment.deselectAll();
    }

    /**
     * Copies the incoming entTime onto the stored unconfirmed receipt, moves that receipt to the
     * confirmed page, and notifies the pager's observers so count-bearing titles can be re-read. A
     * receipt that is not found changes nothing.
     */
    public void confirmItem(DuangReceipt duangReceipt) {
        DuangReceipt resultReceipt = unconfirmFragment.findReceiver(duangReceipt);
        if (resultReceipt != null) {
            resultReceipt.setEntTime(duangReceipt.getEntTime());
            unconfirmFragment.removeReceiver(resultReceipt);
            confirmFragment.addItem(resultReceipt);
            notifyDataSetChanged();
        }
    }
}
