/*
 * Builds the product category tree for a pop-up menu. loadTree hands a ProductTypeTreeTask to
 * executeWithMessage with code 178. That task loads the rows and calls buildTree, which attaches
 * each row under the node whose code equals the row's parent code, working down recursively.
 */
package com.talnodex.product.logic;

import com.talnodex.base.task.AsyncTaskRunner;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.config.ApiConfig;
import com.talnodex.db.repo.ProductRepo;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

public class ProductTypePresenter extends AsyncTaskRunner {
    ProductRepo productDao = new ProductRepo();

    public ProductTypePresenter(SafeHandler handler) {
        super(handler);
    }

    public void loadTree() {
        executeWithMessage(new ProductTypeTreeTask(this), 178);
    }

    /**
     * Same rule as in the search presenter: "1" is always included, and "0" is added for any
     * admin.
     */
    final ArrayList<String> getTypeCodes() {
        ArrayList<String> typeCodes = new ArrayList<>();
        typeCodes.add("1");
        if (ApiConfig.isAnyAdmin()) {
            typeCodes.add("0");
        }
        return typeCodes;
    }

    // Recursively collects the children of parent and marks whether it has any
    ArrayList<PopMenuItem> buildTree(PopMenuItem parent, List<com.talnodex.db.entity.ProductEntity> dbItems) {
        ArrayList<PopMenuItem> childMenuItems = new ArrayList<>();

        for (com.talnodex.db.entity.ProductEntity dbItem : dbItems) {
            // Each level scans the whole row list, so n rows cost about n×n comparisons. A row
            // whose parent code matches no node is left out of the tree, and a row with a null
            // parent code throws here.
            if (dbItem.getParentCode().equals(parent.getCode())) {
                PopMenuItem<PopMenuItem> childMenuItem = new PopMenuItem<>();
                childMenuItem.setHasParent(true);
                childMenuItem.setParentMenuItem(parent);
                childMenuItem.setName(dbItem.getName());
                childMenuItem.setCode(dbItem.getCode());
                childMenuItem.setChildMenuItems(buildTree(childMenuItem, dbItems));
                childMenuItems.add(childMenuItem);
            }
        }
        // The flag is set either way, so a leaf is marked false explicitly rather than keeping an
        // earlier value.
        if (childMenuItems.size() > 0) {
            parent.setHasChild(true);
        } else {
            parent.setHasChild(false);
        }
        return childMenuItems;
    }
}
