package com.talnodex.im;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.standin.server.ImRoutes;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.SignedInRule;

/**
 * The app signed in (SignedInRule) with IM login ids, as the enterprise server gives every
 * account: the signed-in account is {@link #ME} and a colleague of the same enterprise,
 * {@link #COLLEAGUE}, comes to the IM contacts through the IM sync of the loading screen.
 */
public class ImSignedInRule extends SignedInRule {

    public static final String ME = "me1";
    public static final String COLLEAGUE = "colleague1";
    public static final String COLLEAGUE_NAME = "Colleague";

    @Override
    protected void beforeApplication(final StandInServer server) {
        server.addAccount("13800000001", "x", ENT_CODE, COLLEAGUE_NAME).set("imLoginId", COLLEAGUE);
    }

    @Override
    protected void beforeSignIn(StandInAccount account) {
        account.set("imLoginId", ME).set("imLoginPwd", "im-password");
    }

    /**
     * Keeps a group of {@link #ME} (its owner) and {@link #COLLEAGUE} on the server, which the IM
     * sync brings to the app. Call it for two groups at least: a lone group is taken for the
     * enterprise's default group.
     */
    public static void keepGroup(StandInServer server, String groupId, String name) {
        JsonArray members = new JsonArray();
        members.add(member(ME, "2"));
        members.add(member(COLLEAGUE, "1"));
        JsonArray owners = new JsonArray();
        owners.add(member(ME, "2"));
        JsonObject group = new JsonObject();
        group.addProperty("groupId", groupId);
        group.addProperty("name", name);
        group.add("members", members);
        group.add("owners", owners);
        group.addProperty("type", 0);
        group.addProperty("createon", System.currentTimeMillis());
        server.store().add(ImRoutes.GROUP, "groupId", group);
    }

    private static JsonObject member(String imAccount, String identity) {
        JsonObject member = new JsonObject();
        member.addProperty("imAccount", imAccount);
        member.addProperty("name", imAccount);
        member.addProperty("identity", identity);
        return member;
    }
}
