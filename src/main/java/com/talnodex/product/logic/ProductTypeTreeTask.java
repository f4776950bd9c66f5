/*
 * Builds the root of the category tree as a Callable. It calls listByCategory with "0" and the
 * presenter's type codes, then creates a root item whose code is the enterprise code and whose
 * name comes from a string resource. buildTree fills in the children, so top-level rows attach
 * only if their parent code equals the enterprise code.
 */
package com.talnodex.product.logic;

import com.talnodex.StringResources;
import com.talnodex.data.UserInfo;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.List;
import java.util.concurrent.Callable;

class ProductTypeTreeTask implements Callable {
    final ProductTypePresenter presenter;

    ProductTypeTreeTask(ProductTypePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call() {
        return buildRootNode();
    }

    public PopMenuItem buildRootNode() {
        List<com.talnodex.db.entity.ProductEntity> rawItems =
                presenter.productDao.listByCategory("0", presenter.getTypeCodes());
        PopMenuItem<PopMenuItem> rootItem = new PopMenuItem<>();
        rootItem.setCode(UserInfo.getUserInfo().getEntCode());
        rootItem.setName(StringResources.getString(R.string.suoyouchanpin));
        rootItem.setHasParent(false);

        rootItem.setChildMenuItems(presenter.buildTree(rootItem, rawItems));
        return rootItem;
    }
}
