/*
 * Turns a flat list of Organization records, linked through getParentCodeAlias, into a PopMenuItem
 * tree, and offers linear lookups over the same list. buildRootMenu expands the first record whose
 * alias is "-1" through buildMenuNode, which recurses via getChildren, labels each node with
 * applyDisplayLabels and sorts organizations ahead of employees. The finished tree may then be
 * wrapped under a synthetic "0" root.
 */
package com.talnodex.util;

import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.exreport.dao.Organization;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用来构造菜单树对象.
 */
public class OrganizationUtils {

  private static PinyinHelper pinyinConverter = new PinyinHelper();

  /**
   * Matches on getCode. An empty id, or a null or empty list, gives null, and the first match wins
   * when codes repeat.
   */
  public static Organization findById(String id, List<Organization> all) {
    Organization found = null;
    if (!TextUtils.isEmpty(id)) {
      if (all != null && all.size() > 0) {
        for (Organization entity : all) {
          if (id.equals(entity.getCode())) {
            found = entity;
            break;
          }
        }
      }
    }
    return found;
  }

  /**
   * Collects only employees ("1") and recurses through every other record below parentCode. The
   * list is created on the first direct match and then shared down the recursion, so the method
   * returns null only when parentCode has no direct children.
   */
  public static ArrayList<Organization> collectDescendants(String parentCode, ArrayList<Organization> out,
                                                           List<Organization> all) {
    if (all != null && all.size() > 0) {
      for (Organization entity : all) {
        if (parentCode.equals(entity.getParentCodeAlias())) {
          if (out == null) {
            out = new ArrayList<Organization>();
          }
          if ("1".equals(entity.getIsEmployee())) {
            out.add(entity);
          } else {
            collectDescendants(entity.getCode(), out, all);
          }
        }
      }
    }
    return out;
  }

  /**
   * Returns null, not an empty list, when parentCode has no direct children, so callers must check
   * for null.
   */
  public static ArrayList<Organization> getChildren(String parentCode, List<Organization> allOrganizations) {
    ArrayList<Organization> result = null;
    if (allOrganizations != null && allOrganizations.size() > 0) {
      for (Organization entity : allOrganizations) {
        if (parentCode.equals(entity.getParentCodeAlias())) {
          if (result == null) {
            result = new ArrayList<Organization>();
          }
          result.add(entity);
        }
      }
    }
    return result;
  }

  /**
   * Compares the argument with each record's uid and returns the matching record's code. It
   * returns "" when nothing matches or the list is empty.
   */
  public static String getNameByCode(String code, List<Organization> all) {
    if (all != null && all.size() > 0) {
      for (Organization organization : all) {
        if (code.equals(organization.getUid()))
          return organization.getCode();
      }
    }
    return "";
  }

  /**
   * 根据uid查找
   */
  public static Organization findByCode(String uid, List<Organization> all) {
    if (all != null && all.size() > 0) {
      for (Organization organization : all) {
        if (uid.equals(organization.getUid()))
          return organization;
      }
    }
    return null;
  }

  /**
   * Returns the record whose code equals the found record's getParentCode, which is not the alias
   * that getChildren follows. Returns null if either lookup fails.
   */
  public static Organization findGrandparent(String code, List<Organization> all) {
    Organization found = null;
    if (all != null && all.size() > 0) {
      Organization entity = findById(code, all);
      if (entity != null) {
        found = findById(entity.getParentCode(), all);
      }
    }
    return found;
  }

  /**
   * Only the first "-1" child becomes the root; any other top-level records are left out.
   */
  public static PopMenuItem buildRootMenu(boolean disUserIfNotInGroup, List<Organization> all) {
    PopMenuItem result = null;
    ArrayList<Organization> roots = getChildren("-1", all);
    // 因为只有一个全部
    if (roots != null && roots.size() > 0) {
      result = buildMenuNode(roots.get(0), disUserIfNotInGroup, all, null);
    }
    // The parent-code test always holds for a non-null result, because that result was built from
    // a record whose alias is "-1". The synthetic "0" root wraps it when either ApiConfig check
    // passes, or when the current user's record, found by uid, sits directly under the real root.
    if (result != null && result.getParentCode().equals("-1")
        && (ApiConfig.isNotSysAdmin() || ApiConfig.isOwnerOfEnt()
        || (findByCode(UserInfo.getUserInfo().getUid(), all) != null
        && findByCode(UserInfo.getUserInfo().getUid(), all).getParentCodeAlias().equals(result.getCode())))) {
      final PopMenuItem fullRoot = new PopMenuItem();
      fullRoot.setCode("0");
      fullRoot.setParentCode("0");
      fullRoot.setName(StringResources.getString(R.string.quanbu));
      fullRoot.setHasChild(true);
      ArrayList<PopMenuItem> popMenuItems = new ArrayList<PopMenuItem>();
      popMenuItems.add(result);
      result.setHasParent(true);
      result.setParentMenuItem(fullRoot);
      result.setIndexInParent(0);
      fullRoot.setChildMenuItems(popMenuItems);
      result = fullRoot;
    }
    return result;
  }

  public static PopMenuItem buildMenuNode(Organization entity, boolean disUserIfNotInGroup,
                                          List<Organization> all, ArrayList<PopMenuItem> out) {
    int childCount = 0;
    PopMenuItem<Organization> thisItem = new PopMenuItem<Organization>();
    thisItem.setCode(entity.getCode());
    thisItem.setName(entity.getName());
    thisItem.setParentCode(entity.getParentCodeAlias());
    thisItem.setData(entity);
    thisItem.setUid(entity.getUid());
    applyDisplayLabels(thisItem);
    // out receives every visited node in pre-order, parent before children, including nodes that
    // are never attached to their parent.
    if (out != null) {
      out.add(thisItem);
    }
    // 0 表示是组织机构
    if ("0".equals(entity.getIsEmployee())) {
      // 是否有子机构
      boolean hasChild = true;
      // Every organization is marked as a folder even when getChildren finds nothing below it.
      thisItem.setHasChild(hasChild);
      // 查询其下公司组织机构
      ArrayList<Organization> children = getChildren(entity.getCode(), all);
      if (children != null && children.size() > 0) {
        ArrayList<PopMenuItem> popMenuItems = new ArrayList<PopMenuItem>();
        for (int i = 0; i < children.size(); i++) {
          PopMenuItem submenu = buildMenuNode(children.get(i), disUserIfNotInGroup, all, out);
          // When disUserIfNotInGroup is false, employee nodes are still built but are not
          // attached.
          if (submenu != null && (disUserIfNotInGroup || submenu.isHasChild())) {
            submenu.setParentMenuItem(thisItem);
            submenu.setHasParent(true);
            // i is the position in the unsorted list with dropped entries included, so indices can
            // skip values.
            submenu.setIndexInParent(i);
            popMenuItems.add(submenu);
          }
          // Counts also include unattached children. For example, an organization holding
          // sub-organization B (two employees) plus employee C gets 2 + 1 = 3.
          childCount += submenu.getChildCount();
        }
        // The sort is stable, so folders move ahead of employees while each group keeps its list
        // order.
        if (popMenuItems.size() > 0) {
          // 文件夹在前，员工在后
          Collections.sort(popMenuItems, new OrganizationMenuComparator());
          thisItem.setChildMenuItems(popMenuItems);
        }
        // The count is set only here, so a childless organization keeps PopMenuItem's initial
        // count.
        thisItem.setChildCount(childCount);
      }
    }
    // 否则代表是员工
    else {
      thisItem.setChildCount(1);
    }

    return thisItem;
  }

  /**
   * Uses the upper-cased first character of the pinyin form: "wang" gives "W". A character outside
   * A–Z gives "#", and so does a null name. An empty pinyin result sets neither field.
   */
  private static void applyDisplayLabels(PopMenuItem thisItem) {
    if (thisItem.getName() != null) {
      String pyname = pinyinConverter.toPinyin(thisItem.getName());
      if (!TextUtils.isEmpty(pyname)) {
        String lable = pyname.substring(0, 1).toUpperCase();
        if (lable.matches("[A-Z]")) {
          thisItem.setSortLetter(lable);
          thisItem.setFirstChar(lable.charAt(0));
        } else {
          thisItem.setSortLetter("#");
          thisItem.setFirstChar('#');
        }
      }
    } else {
      thisItem.setSortLetter("#");
      thisItem.setFirstChar('#');
    }
  }

  /**
   * 根据code查找
   */
  public static Organization findByName(String code, List<Organization> all) {
    if (all != null && all.size() > 0) {
      for (Organization organization : all) {
        if (code.equals(organization.getCode()))
          return organization;
      }
    }
    return null;
  }
}
