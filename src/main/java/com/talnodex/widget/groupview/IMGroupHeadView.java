/*
 * Shows a group avatar. The group is looked up by id in the application's group map, and up to
 * four image URIs are built from it, each with a matching fallback drawable id. The child cell
 * size is set from how many URIs there are, and the URIs are passed to GroupImageView for layout.
 * headImageUrls and headResIds are filled in step, so index i in each matches child i, and the
 * overridden loadImages loads each cell with ImageOptions built from childSize and that cell's
 * fallback id.
 */
package com.talnodex.widget.groupview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talnodex.application.SOSApplication;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组的头像展示类
 */
public class IMGroupHeadView extends GroupImageView {

    /**
     * Side length in pixels of the whole avatar; it is 48dp converted to pixels unless
     * setGroupImageWithSize changes it.
     */
    private int fullSize;
    // 小型头像的像素值
    private int childSize;

    private String groupId = "";

    // 组头像url列表相应的头像资源ids
    private List<Integer> headResIds = new ArrayList<>();

    public IMGroupHeadView(Context context) {
        super(context);
        initSize();
    }

    public IMGroupHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSize();
    }

    public IMGroupHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSize();
    }

    /**
     * 初始化ChildSize大小
     */
    protected void initSize() {
        // Width and height are equal, so the container is square; childSize starts at full size,
        // which suits the single-image case.
        fullSize = DensityUtil2.dip2px(SOSApplication.getInstance(),48);
        this.imageHeight = fullSize;
        this.imageWidth = fullSize;

        childSize = fullSize;
    }

    /**
     * 设置群头像展示，传递groupId
     */
    public void setGroupImage(String groupId) {
        this.groupId = groupId;
        // A groupId not found in the map gives null, which leads to the default group image.
        setGroupImage(SOSApplication.getInstance().getImGroups().get(groupId));
    }

    /**
     * Converts dipSize to pixels and applies it to the container, fullSize and childSize before
     * the group is resolved.
     */
    public void setGroupImageWithSize(String groupId, int dipSize) {
        int imgSize = DensityUtil2.dip2px(SOSApplication.getInstance(), dipSize);
        this.imageHeight = imgSize;
        this.imageWidth = imgSize;
        this.childSize = imgSize;
        this.fullSize = imgSize;
        setGroupImage(groupId);
    }

    /**
     * 设置群头像展示，传递IMGroup序列化对象，优先使用群组自定义头像，没有使用时，默认使用群组成员头像。
     * 1、Url需要拼接；
     * 2、本地头像也需要拼接；
     * 3、如果没有，使用原有的本地逻辑；
     */
    private void setGroupImage(IMGroup imGroup) {

        ArrayList<String> headImageUrls = new ArrayList<>();

        // Cleared so the fallback ids stay index-aligned with the new URL list.
        headResIds.clear();

        // 当获取不到群组
        if (imGroup == null) {
            headImageUrls.add("default_group_image");
            headResIds.add(R.drawable.contact_head_group);
            // s账号群组
        } else if (imGroup.isVipCustomerGroup()) {
            if (TextUtils.isEmpty(imGroup.getGroupImage())) {
                // A customer group with no custom image uses this fixed drawable URI together with
                // the inter-company fallback drawable.
                String protocol = "drawable://2130838001";
                headImageUrls.add(protocol);
                headResIds.add(R.drawable.default_inter_company_head_group);
            } else {
                String headImageUrl = AvatarUrlUtil.getAvatarUrl(imGroup.getGroupImage());
                headImageUrls.add(headImageUrl);
                headResIds.add(R.drawable.contact_head_group);
            }
            // 本地讨论组
        } else {
            //如果本地群没有头像，则显示群组成员头像
            if (TextUtils.isEmpty(imGroup.getGroupImage())) {
                List<IMGroup.Member> imMembers = imGroup.getMemberList();
                for (IMGroup.Member imMember : imMembers) {
                    // At most four member avatars are collected; members not found by login id are
                    // skipped and do not count toward the four.
                    if (headImageUrls.size() < 4) {
                        IMFriend imFriend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, imMember.getImAccount());
                        if (imFriend != null) {
                            String headImageUrl = AvatarUrlUtil.getAvatarUrl(imFriend.getHeadUrl());
                            int iconId = ImTools.getChatHeadIcon(imFriend.getLoginId());
                            if (TextUtils.isEmpty(headImageUrl)) {
                                headImageUrl = "drawable://" + iconId;
                            }
                            headImageUrls.add(headImageUrl);
                            headResIds.add(iconId);
                        }
                    } else {
                        break;
                    }
                }
                // If no member resolves, the single default group image is used instead.
                if (headImageUrls.size() == 0) {
                    headImageUrls.add("default_group_image");
                    headResIds.add(R.drawable.contact_head_group);
                }
            } else {
                headImageUrls.add(AvatarUrlUtil.getAvatarUrl(imGroup.getGroupImage()));
                headResIds.add(R.drawable.contact_head_group);
            }
        }
        // childSize must be set before setDatas, because setDatas runs loadImages, which reads it.
        updateChildSize(headImageUrls);
        setDatas(headImageUrls);
    }

    // 如果只有一张图的时候childsize等于完全尺寸，否则为一半
    protected void updateChildSize(ArrayList<String> headImageUrls) {
        // For example, a fullSize of 96 gives 96 for one image and 48 for two to four images.
        if (headImageUrls.size() == 1) {
            childSize = fullSize;
        } else {
            childSize = fullSize / 2;
        }
    }

    @Override
    protected void loadImages() {
        if (null != contentLayout) {
            int childCount = contentLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                ImageView childView = (ImageView) contentLayout.getChildAt(i);
                String url = imageUrls.get(i);

                // headResIds must be at least as long as the child list; both come from the same
                // list built in setGroupImage.
                SOSApplication.getGlobalImageLoader().displayImage(url, childView, ImageOptions.create(childSize, headResIds.get(i)));
            }
        }
    }

}
