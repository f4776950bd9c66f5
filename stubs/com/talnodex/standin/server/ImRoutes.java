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
 * isUpdateMember): renames the kept group and adds/removes members; isUpdateMember "-1" disbands
 * it (the group is no longer kept); "-1" when no group has that id.</li>
 * <li>{@code link/getGroupInfo.do} (userImReqStr: imGroupId): the kept group as the bare body in
 * the old group layout ({@code im_group_Id}, {@code group_name}, {@code members} as a
 * comma-separated list, {@code owner}, {@code ownerList}); an empty body when none is kept.</li>
 * <li>{@code rcm/e/{ent}/link/setGroupNotice.do} (groupCode, code, content): keeps the notice
 * (by code) with the caller's uid, the time and state "0" (the app drops notices of state "1"); {@code getGroupNotice.do} (code: group id,
 * pageSize, time, handStyle "1" newer than time / "2" older) answers the group's notices, newest
 * first; {@code delGroupNotice.do} (groupCode, code) removes one.</li>
 * <li>{@code rcm/e/{ent}/link/fetchNewsByUrl.do} (url): a preview holding only the url (no page
 * is fetched), which the app shows with its placeholder title.</li>
 * <li>{@code rcm/e/{ent}/link/getImInfoNew.do} (imAccount; the IM sync of the loading screen):
 * {@code data.friends}, the enterprise's accounts that have an {@code imLoginId}, in IMFriend's
 * layout ({@code uid, imAccount, name, telPhone, orgName, orgCode, title}), and
 * {@code data.groups}, the kept groups the caller is a member of.</li>
 * <li>{@code rcm/e/{ent}/im/conversation/update.do} (account, entCode, cData: [{chatId, type}]):
 * keeps those conversations of the account; {@code delete.do} (account, cData: [chatId]) drops
 * them; {@code pull.do} (account) answers the account's kept conversations as
 * {@code [{chatId, type}]}.</li>
 * <li>{@code rcm/e/{ent}/link/setConversationTopSort.do} (info: the pinned order,
 * {@code [{chatId, chatType, priority, updateTime}]}) keeps it for the caller;
 * {@code getConversationTopSort.do} answers it as {@code data.info}, the array as a JSON string
 * ("[]" before any was kept).</li>
 * <li>{@code rcm/e/{ent}/link/setGroupSetInfo.do} (code: group id, type: is_top / is_nodisturbing /
 * ..., state "0" on / "-1" off): keeps the caller's setting of that group;
 * {@code getGroupSetInfo.do} (code) answers the caller's kept settings of the group as
 * {@code [{code, type, state}]}.</li>
 * <li>{@code rcm/e/{ent}/link/setGroupImage.do} (code: group id, the picture as a multipart file):
 * keeps the picture, sets it as the kept group's {@code groupImage} and answers its URL as
 * {@code data.imageUrl}; "-1" without a picture.</li>
 * <li>{@code bigdata/query/getMessagesBySessionId.do} and {@code getMessagesBySessions.do} (the
 * message history server, JSON body): {@code {success: true, data: []}}: the messages live in
 * the in-process chat service, this server keeps no copies; {@code deleteMessage.do} answers
 * {@code {success: true}}.</li>
 * </ul>
 */
public final class ImRoutes {

    /** Store kind holding the groups. */
    public static final String GROUP = "imGroup";
    /** Store kind holding the group notices. */
    public static final String GROUP_NOTICE = "imGroupNotice";
    /** Store kind holding the accounts' conversations ({@code key} = account/chatId, chatId, type). */
    public static final String CONVERSATION = "imConversation";
    /** Store kind holding the callers' group settings ({@code key} = uid/group/type, code, type, state). */
    public static final String GROUP_SET = "imGroupSet";
    /** Store kind holding the pinned orders ({@code uid}, {@code info}). */
    public static final String TOP_SORT = "imTopSort";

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
        server.route(link + "getImInfoNew.do", new ImInfoRoute());
        String conversation = StandInServer.ENT + "im/conversation/";
        server.route(conversation + "update.do", new ConversationUpdateRoute());
        server.route(conversation + "delete.do", new ConversationDeleteRoute());
        server.route(conversation + "pull.do", new ConversationPullRoute());
        server.route(link + "setConversationTopSort.do", new SetTopSortRoute());
        server.route(link + "getConversationTopSort.do", new GetTopSortRoute());
        server.route(link + "setGroupSetInfo.do", new SetGroupSetRoute());
        server.route(link + "getGroupSetInfo.do", new GetGroupSetRoute());
        server.route(link + "setGroupImage.do", new SetGroupImageRoute());
        StandInRoute noHistory = new NoHistoryRoute();
        server.route("bigdata/query/getMessagesBySessionId.do", noHistory);
        server.route("bigdata/query/getMessagesBySessions.do", noHistory);
        server.route("bigdata/query/deleteMessage.do", noHistory);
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
            return StandInAnswer.ok(keepGroup(call, StandInCall.string(request, "groupName"), ids, owner));
        }
    }

    /** Keeps a new group of those IM login ids, owned by owner (may be null), and returns it. */
    static JsonObject keepGroup(StandInCall call, String name, Set<String> ids, String owner) {
        JsonObject group = new JsonObject();
        group.addProperty("groupId", "g" + System.nanoTime());
        group.addProperty("name", name);
        group.add("members", members(ids, owner));
        JsonArray owners = new JsonArray();
        if (owner != null) {
            owners.add(member(owner, "2"));
        }
        group.add("owners", owners);
        group.addProperty("type", 0);
        group.addProperty("createon", System.currentTimeMillis());
        group.addProperty("ent_code", call.pathParam("ent"));
        return call.server().store().add(GROUP, "groupId", group);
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
            if ("-1".equals(StandInCall.string(request, "isUpdateMember"))) {
                call.server().store().remove(GROUP, "groupId", groupId);
                return StandInAnswer.ok();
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
            notice.addProperty("state", "0");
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

    private static final class ImInfoRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String ent = call.pathParam("ent");
            JsonArray friends = new JsonArray();
            for (StandInAccount account : call.server().accounts().values()) {
                String imAccount = account.get("imLoginId");
                if (imAccount == null || (ent != null && !ent.equals(account.getEntCode()))) {
                    continue;
                }
                JsonObject friend = new JsonObject();
                friend.addProperty("uid", account.getUid());
                friend.addProperty("imAccount", imAccount);
                friend.addProperty("name", account.getName());
                friend.addProperty("telPhone", account.get("telPhone"));
                friend.addProperty("userCode", account.get("empCode"));
                friend.addProperty("orgName", account.get("orgName"));
                friend.addProperty("orgCode", account.get("orgCode"));
                friend.addProperty("title", account.get("title"));
                friends.add(friend);
            }
            String caller = imLoginId(call);
            JsonArray groups = new JsonArray();
            for (JsonObject group : call.server().store().list(GROUP)) {
                if (caller != null && memberIds(group).contains(caller)) {
                    groups.add(group);
                }
            }
            JsonObject data = new JsonObject();
            data.add("friends", friends);
            data.add("groups", groups);
            return StandInAnswer.ok(data);
        }
    }

    private static final class ConversationUpdateRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String account = StandInCall.string(request, "account");
            if (request.has("cData") && request.get("cData").isJsonArray()) {
                for (int i = 0; i < request.getAsJsonArray("cData").size(); i++) {
                    JsonObject chat = request.getAsJsonArray("cData").get(i).getAsJsonObject();
                    JsonObject kept = new JsonObject();
                    kept.addProperty("key", account + "/" + StandInCall.string(chat, "chatId"));
                    kept.addProperty("account", account);
                    kept.addProperty("chatId", StandInCall.string(chat, "chatId"));
                    kept.add("type", chat.get("type"));
                    if (call.server().store().update(CONVERSATION, "key", kept) == null) {
                        call.server().store().add(CONVERSATION, "key", kept);
                    }
                }
            }
            return StandInAnswer.ok();
        }
    }

    private static final class ConversationDeleteRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String account = StandInCall.string(request, "account");
            if (request.has("cData") && request.get("cData").isJsonArray()) {
                for (int i = 0; i < request.getAsJsonArray("cData").size(); i++) {
                    call.server().store().remove(CONVERSATION, "key",
                            account + "/" + request.getAsJsonArray("cData").get(i).getAsString());
                }
            }
            return StandInAnswer.ok();
        }
    }

    private static final class ConversationPullRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String account = StandInCall.string(call.userStr(), "account");
            JsonArray chats = new JsonArray();
            for (JsonObject kept : call.server().store().list(CONVERSATION)) {
                if (account != null && account.equals(StandInCall.string(kept, "account"))) {
                    JsonObject chat = new JsonObject();
                    chat.addProperty("chatId", StandInCall.string(kept, "chatId"));
                    chat.add("type", kept.get("type"));
                    chats.add(chat);
                }
            }
            return StandInAnswer.ok(chats);
        }
    }

    private static String callerUid(StandInCall call) {
        StandInAccount account = call.account();
        return account != null ? account.getUid() : null;
    }

    private static final class SetTopSortRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            JsonObject kept = new JsonObject();
            kept.addProperty("uid", callerUid(call));
            kept.addProperty("info", request.has("info") && !request.get("info").isJsonNull()
                    ? request.get("info").toString() : "[]");
            if (call.server().store().update(TOP_SORT, "uid", kept) == null) {
                call.server().store().add(TOP_SORT, "uid", kept);
            }
            return StandInAnswer.ok();
        }
    }

    private static final class GetTopSortRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject kept = call.server().store().find(TOP_SORT, "uid", callerUid(call));
            JsonObject data = new JsonObject();
            data.addProperty("info", kept != null ? StandInCall.string(kept, "info") : "[]");
            return StandInAnswer.ok(data);
        }
    }

    private static final class NoHistoryRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("data", new JsonArray());
            return StandInAnswer.text(answer.toString());
        }
    }

    private static final class SetGroupSetRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String code = StandInCall.string(request, "code");
            String type = StandInCall.string(request, "type");
            JsonObject setting = new JsonObject();
            setting.addProperty("key", callerUid(call) + "/" + code + "/" + type);
            setting.addProperty("uid", callerUid(call));
            setting.addProperty("code", code);
            setting.addProperty("type", type);
            setting.addProperty("state", StandInCall.string(request, "state"));
            if (call.server().store().update(GROUP_SET, "key", setting) == null) {
                call.server().store().add(GROUP_SET, "key", setting);
            }
            return StandInAnswer.ok();
        }
    }

    private static final class SetGroupImageRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            if (call.files().isEmpty()) {
                return StandInAnswer.error("no picture");
            }
            String url = call.keepFiles().get(0);
            JsonObject changes = new JsonObject();
            changes.addProperty("groupId", StandInCall.string(call.userStr(), "code"));
            changes.addProperty("groupImage", url);
            call.server().store().update(GROUP, "groupId", changes);
            JsonObject data = new JsonObject();
            data.addProperty("imageUrl", url);
            return StandInAnswer.ok(data);
        }
    }

    private static final class GetGroupSetRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String code = StandInCall.string(call.userStr(), "code");
            String uid = callerUid(call);
            JsonArray settings = new JsonArray();
            for (JsonObject kept : call.server().store().list(GROUP_SET)) {
                if (uid != null && uid.equals(StandInCall.string(kept, "uid"))
                        && code != null && code.equals(StandInCall.string(kept, "code"))) {
                    JsonObject setting = new JsonObject();
                    setting.addProperty("code", code);
                    setting.addProperty("type", StandInCall.string(kept, "type"));
                    setting.addProperty("state", StandInCall.string(kept, "state"));
                    settings.add(setting);
                }
            }
            return StandInAnswer.ok(settings);
        }
    }
}
