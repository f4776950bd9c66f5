/*
 * Builds PopMenuItem trees and flat item lists from EmployeeInfo records linked by getParentCode,
 * where isEmployee "0" marks an organization (a folder) and "1" an employee. buildMenuTree does
 * the work; buildMenuNode, buildMenuNodeFiltered and buildMenuTreeDefault only fill in default
 * flags. buildMenuTree recurses through getVisibleChildren, attaches children according to folder,
 * employee, self and excluded-uid rules, totals leaf counts, and sorts each level by letter and
 * then by kind. isOrgVisible and isSameGroupAsSelf load records from AllOrganizationRepository and
 * compare them with the current UserInfo.
 */
package com.talnodex.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * 用来构造菜单树对象.
 */
public class PopMenuUtils {

  private static PinyinHelper pinyinConverter = new PinyinHelper();

  /**
   * Flattens the subtree below root into its non-folder items, depth-first in list order; folders
   * are recursed into but never added. Nothing is filtered by uid here. A null out starts a new
   * list, which the recursion then shares.
   */
  public static ArrayList<PopMenuItem> collectSelectableItems(PopMenuItem root, ArrayList<PopMenuItem> out,
                                                              List<EmployeeInfo> all) {
    if (out == null) {
      out = new ArrayList<PopMenuItem>();
    }
    final List<EmployeeInfo> children = getDirectChildren(root.getCode(), all);
    List<PopMenuItem> popMenuItems = toMenuItems(children);
    for (PopMenuItem item : popMenuItems) {
      if (item.isHasChild()) {
        collectSelectableItems(item, out, all);
      } else {
        out.add(item);
      }
    }
    return out;
  }

  public static PopMenuItem toMenuItemById(String id, List<EmployeeInfo> all) {
    EmployeeInfo employeeInfo = findEntityById(id, all);
    if (employeeInfo != null) {
      return toMenuItem(employeeInfo);
    }
    return null;
  }

  public static List<PopMenuItem> toMenuItems(List<EmployeeInfo> all) {
    List<PopMenuItem> result = new ArrayList<PopMenuItem>();
    for (EmployeeInfo employeeInfo : all) {
      result.add(toMenuItem(employeeInfo));
    }
    return result;
  }

  /**
   * Sets hasChild from isEmployee "0" but leaves childCount unset, so items built here carry no
   * leaf totals.
   */
  @NonNull
  public static PopMenuItem<EmployeeInfo> toMenuItem(EmployeeInfo employeeInfo) {
    PopMenuItem<EmployeeInfo> popMenuItem = new PopMenuItem<EmployeeInfo>();
    popMenuItem.setCode(employeeInfo.getCode());
    popMenuItem.setName(employeeInfo.getName());
    popMenuItem.setParentCode(employeeInfo.getParentCode());
    popMenuItem.setUid(employeeInfo.getUid());
    popMenuItem.setData(employeeInfo);
    // 附加信息字符串，用于在UI界面名称后面显示(助记拼音, 及是否是管理员等信息)
    applyDisplayLabels(popMenuItem, employeeInfo);
    boolean hasChild = "0".equals(employeeInfo.getIsEmployee());
    popMenuItem.setHasChild(hasChild);
    return popMenuItem;
  }

  /**
   * Ids with no matching code are skipped. Items built here get no parent code and no hasChild
   * flag. Passing null to applyDisplayLabels means no admin label is added. Organizations take
   * their count from countLeaves starting at 0.
   */
  public static ArrayList<PopMenuItem> toMenuItemsByIds(List<String> ids, List<EmployeeInfo> employees) {
    ArrayList<PopMenuItem> result = new ArrayList<PopMenuItem>();
    for (String id : ids) {
      PopMenuItem<EmployeeInfo> item = new PopMenuItem<EmployeeInfo>();
      EmployeeInfo entity = findEntityById(id, employees);
      if (entity != null) {
        item.setCode(entity.getCode());
        item.setName(entity.getName());
        item.setData(entity);
        item.setUid(entity.getUid());
        if ("0".equals(entity.getIsEmployee())) {
          // 0 表示是组织机构
          item.setChildCount(countLeaves(entity.getCode(), employees, 0));
        } else {
          // 1 表示是员工
          item.setChildCount(1);
        }
        applyDisplayLabels(item, null);
        result.add(item);
      }
    }
    return result;
  }

  /**
   * Adds to acc the number of employees below parentCode, recursing through organizations.
   * listChildren drops employees without a uid. For example, a folder with one employee that has a
   * uid, one without, and a sub-folder of three counts 1 + 3 = 4.
   */
  public static int countLeaves(String parentCode, List<EmployeeInfo> all, int acc) {
    int result = acc;
    ArrayList<EmployeeInfo> children = listChildren(parentCode, all);
    for (EmployeeInfo child : children) {
      if ("0".equals(child.getIsEmployee())) {
        result = countLeaves(child.getCode(), all, result);
      } else {
        result++;
      }
    }
    return result;
  }

  /**
   * Matches on getCode. id must be non-null whenever the list has entries.
   */
  public static EmployeeInfo findEntityById(String id, List<EmployeeInfo> all) {
    if (all != null && all.size() > 0) {
      for (EmployeeInfo employeeInfo : all) {
        if (id.equals(employeeInfo.getCode())) {
          return employeeInfo;
        }
      }
    }
    return null;
  }

  /**
   * Keeps only records whose isEmployee is "1", so organizations are dropped.
   */
  public static ArrayList<EmployeeInfo> filterEnabled(List<EmployeeInfo> all) {
    ArrayList<EmployeeInfo> enables = new ArrayList<EmployeeInfo>();
    if (all != null && all.size() > 0) {
      for (EmployeeInfo entity : all) {
        if ("1".equals(entity.getIsEmployee())) {
          enables.add(entity);
        }
      }
    }
    return enables;
  }

  /**
   * Walks the same way as OrganizationUtils.collectDescendants, but follows getParentCode. It
   * returns null only when parentCode has no direct children.
   */
  public static ArrayList<EmployeeInfo> collectDescendants(String parentCode, ArrayList<EmployeeInfo> out,
                                                           List<EmployeeInfo> all) {
    if (all != null && all.size() > 0) {
      for (EmployeeInfo entity : all) {
        if (parentCode.equals(entity.getParentCode())) {
          if (out == null) {
            out = new ArrayList<EmployeeInfo>();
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
   * @return 所有直接子机构 和直接子人员
   */
  public static ArrayList<EmployeeInfo> getDirectChildren(String parentCode, List<EmployeeInfo> all) {
    // Always returns a new list, which is empty when nothing matches or all is null.
    ArrayList<EmployeeInfo> children = new ArrayList<EmployeeInfo>();
    if (all != null && all.size() > 0) {
      for (EmployeeInfo entity : all) {
        if (parentCode.equals(entity.getParentCode())) {
          children.add(entity);
        }
      }
    }
    return children;
  }

  /**
   * @param excUid 过滤的用户，不会加入到菜单
   * @return 所有直接子机构 和直接子人员(人员须有uid)
   */
  public static ArrayList<EmployeeInfo> getVisibleChildren(String parentCode, List<EmployeeInfo> enabled,
                                                           HashSet<String> excUid) {
    // A null excUid acts as an empty set. An employee needs a matching parent, a non-empty uid and
    // a uid not in excUid. Any other kind of record needs only the matching parent.
    if (excUid == null) {
      excUid = new HashSet<String>();
    }
    ArrayList<EmployeeInfo> children = new ArrayList<EmployeeInfo>();
    if (enabled == null || enabled.size() <= 0) {
      return children;
    }
    for (EmployeeInfo entity : enabled) {
      // "1"表示人员, "0"表示组织机构
      if ("1".equals(entity.getIsEmployee())) {
        if (parentCode.equals(entity.getParentCode())
            && !TextUtils.isEmpty(entity.getUid())
            && !excUid.contains(entity.getUid())) {
          children.add(entity);
        }
      } else if (parentCode.equals(entity.getParentCode())) {
        children.add(entity);
      }
    }
    return children;
  }

  public static ArrayList<EmployeeInfo> listChildren(String parentCode, List<EmployeeInfo> enabled) {
    return getVisibleChildren(parentCode, enabled, null);
  }

  /**
   * Returns the parent of selfCode's record, found through its getParentCode. Returns null if
   * either lookup fails.
   */
  public static EmployeeInfo findGrandparent(String selfCode, List<EmployeeInfo> all) {
    EmployeeInfo found = null;
    if (all != null && all.size() > 0) {
      EmployeeInfo entity = findEntityById(selfCode, all);
      if (entity != null) {
        found = findEntityById(entity.getParentCode(), all);
      }
    }
    return found;
  }

  /**
   * Unlike findEntityById, this accepts an empty id and null list entries, returning null or
   * skipping them.
   */
  public static EmployeeInfo findEntityIfPresent(String id, List<EmployeeInfo> all) {
    EmployeeInfo found = null;
    if (!TextUtils.isEmpty(id) && all != null && all.size() > 0) {
      for (EmployeeInfo entity : all) {
        if (entity != null && id.equals(entity.getCode())) {
          found = entity;
          break;
        }
      }
    }
    return found;
  }

  /**
   * For Root (parent "-1") > Sales > East, buildPathName gives "Root->Sales->East" and this method
   * returns "Sales->East". A single name with no arrow is returned whole.
   */
  public static String getFullPath(String code, List<EmployeeInfo> enabledEmployees) {
    if (TextUtils.isEmpty(code)) {
      return "";
    }
    String fullName = buildPathName(enabledEmployees, code);
    if (!TextUtils.isEmpty(fullName)) {
      // 去掉最顶层的名称
      int index = fullName.indexOf("->");
      if (index > 0) {
        fullName = fullName.substring(index + 2);
      }
    }
    return fullName;
  }

  /**
   * Recurses upward by parent code, prefixing each ancestor's name and "->", and stops at a record
   * whose parent is "-1". If a parent is absent from the list, its call returns "", so the path
   * starts with "->". getFullPath then finds the arrow at index 0 and keeps it.
   */
  private static String buildPathName(List<EmployeeInfo> qEnable, String popMenuCode) {
    String topOrgName = "";
    try {
      for (EmployeeInfo e : qEnable) {
        if (e.getCode().equals(popMenuCode)) {
          topOrgName = e.getName();
          if (!e.getParentCode().equals("-1")) {
            topOrgName = buildPathName(qEnable, e.getParentCode()) + "->" + topOrgName;
          } else {
            break;
          }
        }
      }
    } catch (Exception e) {
      // Any exception, such as a null code or parent code, is printed, and the name built so far
      // is returned.
      e.printStackTrace();
    }
    return topOrgName;
  }

  /**
   * 当前用户是否可查看code所对应的组织
   */
  public static boolean isOrgVisible(String code) {
    boolean visible = false;
    if (TextUtils.isEmpty(code)) {
      return visible;
    }
    // Users failing isAdminOrOwner see nothing. Users passing isNotSysAdmin see every code without
    // a tree walk.
    if (!ApiConfig.isAdminOrOwner()) {
      return visible;
    }
    if (ApiConfig.isNotSysAdmin()) {
      visible = true;
      return visible;
    }

    AllOrganizationRepository allOrganizationRepository = new AllOrganizationRepository();
    List<EmployeeInfo> orgs = allOrganizationRepository.findEnabledOrganizations();
    EmployeeInfo grandpa = findEntityIfPresent(UserInfo.getUserInfo().getOrgCode(), orgs);
    ArrayList<PopMenuItem> out = new ArrayList<>();
    // Builds the tree below the user's organization with employees off and folders on, so out
    // holds that organization and each folder beneath it. buildMenuTree reads its entity directly,
    // so the user's org code must be present in orgs.
    PopMenuUtils.buildMenuTreeDefault(grandpa, false, true, true, orgs, out);
    for (PopMenuItem element : out) {
      if (element != null && element.getCode().equals(code)) {
        visible = true;
        break;
      }
    }

    return visible;
  }

  /**
   * 是否与当前用户属于同一部门
   */
  public static boolean isSameGroupAsSelf(String code) {
    boolean sameGroup = false;
    AllOrganizationRepository allOrganizationRepository = new AllOrganizationRepository();
    List<EmployeeInfo> enabled = allOrganizationRepository.findEnabled();
    String selfCode = UserInfo.getUserInfo().getEmpCode();
    EmployeeInfo self = findEntityIfPresent(selfCode, enabled);
    EmployeeInfo target = findEntityIfPresent(code, enabled);
    // Two records are in the same group when their parent codes are equal or both empty. If either
    // record is missing from the enabled list, the result is false.
    if (self != null && target != null) {
      String pcode1 = self.getParentCode();
      String pcode2;
      if (TextUtils.isEmpty(pcode1)) {
        pcode2 = target.getParentCode();
        sameGroup = TextUtils.isEmpty(pcode2);
      } else {
        pcode2 = target.getParentCode();
        sameGroup = pcode1.equals(pcode2);
      }
    }
    return sameGroup;
  }

  public static PopMenuItem buildMenuNode(EmployeeInfo entity, boolean disUserIfNotInGroup,
                                          List<EmployeeInfo> all, ArrayList<PopMenuItem> out) {
    // Passes forPathMgr true. The next two wrappers then add needSelf true and no excluded uids.
    return buildMenuNodeFiltered(entity, disUserIfNotInGroup, true, all, out);
  }

  public static PopMenuItem buildMenuNodeFiltered(EmployeeInfo entity, boolean disUserIfNotInGroup, boolean
          forPathMgr,
                                                  List<EmployeeInfo> all, ArrayList<PopMenuItem> out) {
    return buildMenuTreeDefault(entity, disUserIfNotInGroup, forPathMgr, true, all, out);
  }

  public static PopMenuItem buildMenuTreeDefault(EmployeeInfo selfEntity, boolean disUserIfNotInGroup, boolean
          forPathMgr, boolean needSelf,
                                                 List<EmployeeInfo> enabled, ArrayList<PopMenuItem> out) {
    return buildMenuTree(selfEntity, disUserIfNotInGroup, forPathMgr, needSelf, enabled, out, null);
  }

  /**
   * disUserIfNotInGroup admits employee leaves and forPathMgr admits folders, both when attaching
   * to the parent and when adding to out. needSelf false drops the current user. Nodes enter out
   * in post-order, children before their parent.
   */
  public static PopMenuItem buildMenuTree(EmployeeInfo selfEntity, boolean disUserIfNotInGroup, boolean forPathMgr,
                                          boolean needSelf,
                                          List<EmployeeInfo> enabled, ArrayList<PopMenuItem> out,
                                          HashSet<String> excUid) {
    // This one set object is passed down the recursion, so every level filters on the same set.
    if (excUid == null) {
      excUid = new HashSet<String>();
    }
    int childCount = 0;
    int childCountWithoutGaoguan = 0;
    PopMenuItem<EmployeeInfo> thisItem = new PopMenuItem<EmployeeInfo>();
    thisItem.setCode(selfEntity.getCode());
    thisItem.setName(selfEntity.getName());
    thisItem.setParentCode(selfEntity.getParentCode());
    thisItem.setUid(selfEntity.getUid());
    thisItem.setData(selfEntity);
    // 设置菜单项名称后面附加的字符串(一般为管理员信息)
    applyDisplayLabels(thisItem, selfEntity);
    // 0 表示是组织机构
    if ("0".equals(selfEntity.getIsEmployee())) {
      // 是否有子机构
      boolean hasChild = true;
      thisItem.setHasChild(hasChild);
      ArrayList<PopMenuItem> popMenuItems = new ArrayList<PopMenuItem>();
      // The list is attached before any children are looked up, so an organization with no
      // children still gets an empty list.
      thisItem.setChildMenuItems(popMenuItems);
      // 包括子机构和子人员
      ArrayList<EmployeeInfo> children = getVisibleChildren(selfEntity.getCode(), enabled, excUid);
      if (children != null && children.size() > 0) {
        for (int i = 0; i < children.size(); i++) {
          EmployeeInfo entity = children.get(i);
          PopMenuItem submenu = buildMenuTree(entity, disUserIfNotInGroup, forPathMgr, needSelf, enabled, out,
              excUid);
          // A child that fails the kind filter is built but not attached, yet it is still counted
          // below; only the two continue cases skip counting. For example, with needSelf false, a
          // folder holding employee A and the current user counts 1.
          if (submenu != null
              && ((submenu.isHasChild() && forPathMgr) || (!submenu.isHasChild() && disUserIfNotInGroup))) {
            // 被跳过的子项不计入数量
            if (!needSelf && TextUtils.equals(submenu.getUid(), UserInfo.getUserInfo().getUid())) {
              continue;
            }
            // getVisibleChildren already drops employees with an empty or excluded uid, so this
            // check catches leaves whose isEmployee is neither "0" nor "1".
            if (!submenu.isHasChild() && (TextUtils.isEmpty(submenu.getUid()) || excUid.contains(submenu
                .getUid()))) {
              continue;
            }
            submenu.setParentMenuItem(thisItem);
            submenu.setHasParent(true);
            // i indexes the unsorted children list, so skipped entries leave gaps.
            submenu.setIndexInParent(i);
            popMenuItems.add(submenu);
          }

          childCount += submenu.getChildCount();
          childCountWithoutGaoguan += submenu.getChildCountWithoutGaoguan();
        }
        // Collections.sort is stable, so the second sort puts folders first while each group keeps
        // the letter order from the first sort. For example, folders A and C with employees B and
        // D end as A, C, B, D.
        if (popMenuItems.size() > 0) {
          // 依照名字的首字母进行排序
          Collections.sort(popMenuItems, new SortLetterComparator());
          // 文件夹在前，员工在后
          Collections.sort(popMenuItems, new EntityMenuComparator());
        }
        // These counts are set only when children exist; a childless organization keeps
        // PopMenuItem's initial counts.
        thisItem.setChildCount(childCount);
        thisItem.setChildCountWithoutGaoguan(childCountWithoutGaoguan);
      }
    }
    // 否则代表是员工
    else {
      thisItem.setChildCount(1);
      // A friend-message-enabled employee counts 1 toward childCount but 0 toward
      // childCountWithoutGaoguan.
      if (thisItem.isFriendMessageEnabled()) {
        thisItem.setChildCountWithoutGaoguan(0);
      } else {
        thisItem.setChildCountWithoutGaoguan(1);
      }
    }
    if (out != null
        && ((thisItem.isHasChild() && forPathMgr) || (!thisItem.isHasChild() && disUserIfNotInGroup))) {
      // The self test here compares emp code, while attachment above compares uid. Leaves still
      // need a non-empty uid outside excUid to enter out.
      if (needSelf || !(thisItem.getCode().equals(UserInfo.getUserInfo().getEmpCode()))) {
        // 非文件夹且人员uid为空，则不加入
        if (!thisItem.isHasChild()) {
          if (!TextUtils.isEmpty(thisItem.getUid()) && !excUid.contains(thisItem.getUid())) {
            out.add(thisItem);
          }
        } else {
          out.add(thisItem);
        }
      }
    }
    return thisItem;
  }

  /**
   * Letter rules match OrganizationUtils.applyDisplayLabels. With a non-null entity, isSysAdmin
   * "0" adds ISSYSADMIN_ALL_NAME and "1" adds ISSYSADMIN_SUB_NAME. isOwner "1" adds
   * ISOWNER_YES_NAME only when neither applies.
   */
  public static void applyDisplayLabels(PopMenuItem thisItem, EmployeeInfo selfEntity) {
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
    if (selfEntity != null) {
      if ("0".equals(selfEntity.getIsSysAdmin())) {
        thisItem.setValueRightOfName(EmployeeInfo.ISSYSADMIN_ALL_NAME);
      } else if ("1".equals(selfEntity.getIsSysAdmin())) {
        thisItem.setValueRightOfName(EmployeeInfo.ISSYSADMIN_SUB_NAME);
      } else if ("1".equals(selfEntity.getIsOwner())) {
        thisItem.setValueRightOfName(EmployeeInfo.ISOWNER_YES_NAME);
      }
    }
  }
}
