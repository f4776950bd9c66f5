package com.talnodex.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the app's own backend (not rebuilt): the IM paths (groups, group notices, link
 * previews). Groups are kept as records of kind {@link #GROUP} in the layout the app reads back
 * into IMGroup ({@code groupId}, {@code name}, {@code members}/{@code owners} as
 * {@code [{imAccount, name, identity}]}, {@code type}, {@code createon}).
 * <ul>
 * <li>{@code rcm/e/{ent}/link/saveGroup.do} (groupName, groupMembers: comma-separated IM login
 * ids): keeps a new group of those members plus the caller (its owner) and answers "0" with it.</li>
 * <li>{@code rcm/e/{ent}/link/editGroup.do} (imGroupCode, groupName, addMembers, removeMembers,
 * isUpdateMember): renames the kept group and adds/removes members; "-1" when no group has that
 * id.</li>
 * <li>{@code link/getGroupInfo.do} (userImReqStr: imGroupId): the kept group as the bare body in
 * the old group layout ({@code im_group_Id}, {@code group_name}, {@code members} as a
 * comma-separated list, {@code owner}, {@code ownerList}); an empty body when none is kept.</li>
 * <li>{@code rcm/e/{ent}/link/setGroupNotice.do} (groupCode, code, content): keeps the notice
 * (by code) with the caller's uid and the time; {@code getGroupNotice.do} (code: group id,
 * pageSize, time, handStyle "1" newer than time / "2" older) answers the group's notices, newest
 * first; {@code delGroupNotice.do} (groupCode, code) removes one.</li>
 * <li>{@code rcm/e/{ent}/link/fetchNewsByUrl.do} (url): a preview holding only the url (no page
 * is fetched), which the app shows with its placeholder title.</li>
 * </ul>
 */
public final class ImRoutes {

    /** Store kind holding the groups. */
    public static final String GROUP = "imGroup";
    /** Store kind holding the group notices. */
    public static final String GROUP_NOTICE = "imGroupNotice";

    private ImRoutes() {
    }

    static void install(StandInServer server) {
        String link = StandInServer.ENT + "link/";
        server.route(link + "saveGroup.do", new SaveGroupRoute());
        server.route(link + "editGroup.do", new EditGroupRoute());
        server.route(StandInServer.BASE + "link/getGroupInfo.do", new GroupInfoRoute());
        server.route(link + "setGroupNotice.do", new SetNoticeRoute());
        server.route(link + "getGroupNotice.do", new NoticeListRoute());
        server.route(link + "delGroupNotice.do", new DeleteNoticeRoute());
        server.route(link + "fetchNewsByUrl.do", new LinkPreviewRoute());
    }

    private static String imLoginId(StandInCall call) {
        StandInAccount account = call.account();
        return account != null ? account.get("imLoginId") : null;
    }

    private static List<String> ids(String commaList) {
        List<String> ids = new ArrayList<String>();
        if (commaList != null) {
            for (String id : commaList.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    private static JsonObject member(String imAccount, String identity) {
        JsonObject member = new JsonObject();
        member.addProperty("imAccount", imAccount);
        member.addProperty("name", imAccount);
        member.addProperty("identity", identity);
        return member;
    }

    private static JsonArray members(Set<String> ids, String owner) {
        JsonArray members = new JsonArray();
        for (String id : ids) {
            members.add(member(id, id.equals(owner) ? "2" : "1"));
        }
        return members;
    }

    private static Set<String> memberIds(JsonObject group) {
        Set<String> ids = new LinkedHashSet<String>();
        if (group.has("members") && group.get("members").isJsonArray()) {
            for (int i = 0; i < group.getAsJsonArray("members").size(); i++) {
                ids.add(StandInCall.string(group.getAsJsonArray("members").get(i).getAsJsonObject(), "imAccount"));
            }
        }
        return ids;
    }

    private static final class SaveGroupRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String owner = imLoginId(call);
            Set<String> ids = new LinkedHashSet<String>();
            if (owner != null) {
                ids.add(owner);
            }
            ids.addAll(ids(StandInCall.string(request, "groupMembers")));
            JsonObject group = new JsonObject();
            group.addProperty("groupId", "g" + System.nanoTime());
            group.addProperty("name", StandInCall.string(request, "groupName"));
            group.add("members", members(ids, owner));
            JsonArray owners = new JsonArray();
            if (owner != null) {
                owners.add(member(owner, "2"));
            }
            group.add("owners", owners);
            group.addProperty("type", 0);
            group.addProperty("createon", System.currentTimeMillis());
            group.addProperty("ent_code", call.pathParam("ent"));
            return StandInAnswer.ok(call.server().store().add(GROUP, "groupId", group));
        }
    }

    private static final class EditGroupRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String groupId = StandInCall.string(request, "imGroupCode");
            JsonObject group = call.server().store().find(GROUP, "groupId", groupId);
            if (group == null) {
                return StandInAnswer.error("no group " + groupId);
            }
            String name = StandInCall.string(request, "groupName");
            if (name != null) {
                group.addProperty("name", name);
            }
            Set<String> ids = memberIds(group);
            ids.addAll(ids(StandInCall.string(request, "addMembers")));
            ids.removeAll(ids(StandInCall.string(request, "removeMembers")));
            String owner = group.getAsJsonArray("owners").size() > 0
                    ? StandInCall.string(group.getAsJsonArray("owners").get(0).getAsJsonObject(), "imAccount") : null;
            group.add("members", members(ids, owner));
            return StandInAnswer.ok(call.server().store().update(GROUP, "groupId", group));
        }
    }

    private static final class GroupInfoRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.json("userImReqStr");
            String groupId = request != null ? StandInCall.string(request, "imGroupId") : null;
            JsonObject group = call.server().store().find(GROUP, "groupId", groupId);
            if (group == null) {
                return StandInAnswer.text("");
            }
            JsonObject old = new JsonObject();
            old.addProperty("im_group_Id", groupId);
            old.addProperty("group_name", StandInCall.string(group, "name"));
            StringBuilder members = new StringBuilder();
            for (String id : memberIds(group)) {
                members.append(members.length() > 0 ? "," : "").append(id);
            }
            old.addProperty("members", members.toString());
            JsonArray ownerList = new JsonArray();
            String owner = null;
            if (group.getAsJsonArray("owners").size() > 0) {
                owner = StandInCall.string(group.getAsJsonArray("owners").get(0).getAsJsonObject(), "imAccount");
                JsonObject ownerInfo = new JsonObject();
                ownerInfo.addProperty("owner_id", owner);
                ownerInfo.addProperty("im_group_id", groupId);
                ownerList.add(ownerInfo);
            }
            old.addProperty("owner", owner);
            old.add("ownerList", ownerList);
            old.add("type", group.get("type"));
            old.add("createon", group.get("createon"));
            old.addProperty("ent_code", StandInCall.string(group, "ent_code"));
            return StandInAnswer.text(old.toString());
        }
    }

    private static final class SetNoticeRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            JsonObject notice = new JsonObject();
            notice.addProperty("code", StandInCall.string(request, "code"));
            notice.addProperty("groupCode", StandInCall.string(request, "groupCode"));
            notice.addProperty("content", StandInCall.string(request, "content"));
            StandInAccount account = call.account();
            notice.addProperty("uid", account != null ? account.getUid() : null);
            notice.addProperty("updateon", String.valueOf(System.currentTimeMillis()));
            notice.addProperty("state", "1");
            JsonObject kept = call.server().store().update(GROUP_NOTICE, "code", notice);
            if (kept == null) {
                kept = call.server().store().add(GROUP_NOTICE, "code", notice);
            }
            return StandInAnswer.ok(kept);
        }
    }

    private static final class NoticeListRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String groupId = StandInCall.string(request, "code");
            long time = StandInRoutes.since(StandInCall.string(request, "time"));
            boolean newer = "1".equals(StandInCall.string(request, "handStyle"));
            int pageSize = StandInRoutes.intMember(request, "pageSize", 20);
            List<JsonObject> notices = new ArrayList<JsonObject>();
            for (JsonObject notice : call.server().store().list(GROUP_NOTICE)) {
                long updateon = Long.parseLong(StandInCall.string(notice, "updateon"));
                if (groupId != null && groupId.equals(StandInCall.string(notice, "groupCode"))
                        && (newer ? updateon > time : updateon < time)) {
                    notices.add(notice);
                }
            }
            Collections.sort(notices, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Long.valueOf(StandInCall.string(b, "updateon"))
                            .compareTo(Long.valueOf(StandInCall.string(a, "updateon")));
                }
            });
            JsonArray page = new JsonArray();
            for (int i = 0; i < notices.size() && i < pageSize; i++) {
                page.add(notices.get(i));
            }
            return StandInAnswer.ok(page);
        }
    }

    private static final class DeleteNoticeRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String code = StandInCall.string(call.userStr(), "code");
            return call.server().store().remove(GROUP_NOTICE, "code", code)
                    ? StandInAnswer.ok() : StandInAnswer.error("no notice " + code);
        }
    }

    private static final class LinkPreviewRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject preview = new JsonObject();
            preview.addProperty("url", StandInCall.string(call.userStr(), "url"));
            preview.add("imageUrls", new JsonArray());
            return StandInAnswer.ok(preview);
        }
    }
}
