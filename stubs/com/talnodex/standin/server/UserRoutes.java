package com.talnodex.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;

/**
 * Stand-in for the app's own backend (not rebuilt): the account paths of the user part (sign-in by
 * SMS code, registration, enterprises, joining one, the "Me" tab, password change, PC login), over
 * the accounts the server holds. Passwords are kept in the form login.do compares (the MD5 hex the
 * login screens send); the calls below that carry the typed password (verificationCodeLogin,
 * registerUser, joinEnt, checkPassword, resetPassword) are compared and kept in that form too.
 * <ul>
 * <li>{@code rcm/common/user/sendSmsCode.do} (telPhone or account, reqType): issues a code, kept
 * under {@link #SMS_CODE} by telPhone (see {@link #smsCode}); "2" when reqType "register" names a
 * held account, "4" when "resetpw" names none, else "0".</li>
 * <li>{@code user/checkSmsCode.do} (telPhone, verificationCode): "0" when it is the last code
 * issued to the phone, else "-2".</li>
 * <li>{@code user/verificationCodeLogin.do} (telPhone, password, verificationCode): "3" for an
 * unknown phone, "-2" for a wrong code; else the account takes the new password and signs in ("0"
 * with its LoginResultData).</li>
 * <li>{@code user/registerUser.do} (loginId, password, verificationCode): "2" when the phone has an
 * account, "4" for a wrong code; else holds a new account without enterprise, "0" with uid,
 * imLoginId, imLoginPwd.</li>
 * <li>{@code user/registerEnt.do} (loginId, userName, entName, uid): "2" when an enterprise has that
 * name, "5" when the account is in one already; else keeps the enterprise ({@link #ENTERPRISE}),
 * makes the account its owner and signs it in ("0" with its LoginResultData).</li>
 * <li>{@code user/verificationPhoneAndCode.do} (telPhone, verificationCode): "4" for a wrong code,
 * "0" when the phone has an account, "2" when it has none (a new user goes on to register and
 * apply).</li>
 * <li>{@code user/verificationPhone.do} (telPhone): "3" when the phone has no account, else "0".</li>
 * <li>{@code user/getEntInfo.do} (telPhone, userEntCode): "0" with the kept enterprise (entName,
 * entCode, empNumber, createDate, createEmpName), "4" when none has that code. When the phone has a
 * join request for that enterprise, examineArr holds it (state "2" waiting, "0" agreed, "-2"
 * refused with examineReason); once agreed the account is in the enterprise, is signed in and
 * empInfo holds its LoginResultData.</li>
 * <li>{@code user/joinEnt.do} (telPhone, userName, userEntCode, deptCode, userRemark, password):
 * "4" for an unknown enterprise, "2" when the phone has an account; else holds the account (not yet
 * in the enterprise), keeps the request under CoreRoutes' join requests (state "2", waiting) and
 * answers "0" with uid.</li>
 * <li>{@code user/againJoinEnt.do} (telPhone, userEntCode), the status screen's reminder: "4" for an
 * unknown enterprise, "0" while a request waits (counted in the request's remindCount).</li>
 * <li>{@code user/remindJoinEnt.do} (telPhone, userName, userEntCode, deptCode, userRemark), applying
 * again after a refusal: "4" for an unknown enterprise, "5" while the phone's request still waits;
 * else keeps the request waiting again (state "2", the new name and remark), "0".</li>
 * <li>{@code user/cancelJoinEnt.do} (telPhone): "3" for an unknown phone, "5" when it has no join
 * request, "7" when the request was agreed already; else drops the request, "0".</li>
 * <li>{@code user/checkPassword.do} (telPhone, password): "0" when it is the account's password,
 * "1" when not.</li>
 * <li>{@code rcm/e/{ent}/user/resetPassword.do} (telPhone, oldPassword, password, verificationCode):
 * "-1" for a wrong old password or code; else the account takes the new password, "0".</li>
 * <li>{@code rcm/e/{ent}/setting/getAccountBinding.do} (uid, entCode): "0" with the account's
 * bindings as a list: accType "0" = its phone, bound, then the third-party accounts kept under
 * {@link #ACCOUNT_BINDING}.</li>
 * <li>{@code rcm/e/{ent}/setting/addAccountBinding.do} (uid, account, accType, accName, accProp):
 * keeps the third-party account for the uid, "0".</li>
 * <li>{@code rcm/e/{ent}/setting/delAccountBinding.do} (uid, accType): drops it, "0"; "-1" when
 * the uid has none of that type.</li>
 * <li>{@code rcm/e/{ent}/setting/updateAccountBinding.do} (uid, account, accType "0",
 * verificationCode): the phone change; "-1" for a wrong SMS code (the code issued to the new
 * number) or a number another account holds; else the account's profile takes the new number
 * (telPhone, account), "0". Sign-in stays under the number the account was made with.</li>
 * <li>{@code rcm/e/{ent}/organization/getOrganizationDetail.do} (code, the employee code): "0" with
 * that account's profile (name, title, email, telPhone, address), "-1" for an unknown code.</li>
 * <li>{@code rcm/e/{ent}/emplInfo/uploadEmplInfo.do} (uid, type, content): the signed-in account
 * takes the content as its name (type 1), email (2), title (3) or address (4); "0", "-1" for
 * another type.</li>
 * <li>{@code rcm/e/{ent}/emplInfo/uploadEmplPhoto.do} (multipart "file", the cropped avatar): keeps
 * the file, makes its URL the signed-in account's headerUrl and answers "0" with it as imageUrls;
 * "-1" without a file or a session.</li>
 * <li>{@code rcm/e/{ent}/integral/getIntegralInfo.do}: "0" with the points held for the account
 * ({@link #setIntegral}), all 0 by default.</li>
 * <li>{@code rcm/e/{ent}/user/setPcQuickMarkInfo.do} (pcKey, osTypeName) and
 * {@code user/pcLoginOut.do}: keep the PC login under {@link #PC_LOGIN}; "0".</li>
 * </ul>
 */
public final class UserRoutes {

    /** Store kind of the SMS codes issued (telPhone, reqType, code). */
    public static final String SMS_CODE = "smsCode";
    /** Store kind of the enterprises (entCode, entName, createEmpName, empNumber, createDate). */
    public static final String ENTERPRISE = "enterprise";
    /** Store kind of the points per account (uid, integral, integralLevel, ...). */
    public static final String INTEGRAL = "integral";
    /** Store kind of the third-party accounts bound (uid, accType, account, accName, accProp). */
    public static final String ACCOUNT_BINDING = "accountBinding";
    /** Store kind of the PC logins confirmed (pcKey, osTypeName). */
    public static final String PC_LOGIN = "pcLogin";

    private static int nextCode = 100000;
    private static int nextEnt = 2001;

    private UserRoutes() {
    }

    static void install(StandInServer server) {
        server.route(StandInServer.COMMON + "user/sendSmsCode.do", new SendSmsCodeRoute());
        server.route(StandInServer.COMMON + "user/checkSmsCode.do", new CheckSmsCodeRoute());
        server.route(StandInServer.COMMON + "user/verificationCodeLogin.do", new CodeLoginRoute());
        server.route(StandInServer.COMMON + "user/registerUser.do", new RegisterUserRoute());
        server.route(StandInServer.COMMON + "user/registerEnt.do", new RegisterEntRoute());
        server.route(StandInServer.COMMON + "user/verificationPhoneAndCode.do", new PhoneAndCodeRoute());
        server.route(StandInServer.COMMON + "user/verificationPhone.do", new PhoneRoute());
        server.route(StandInServer.COMMON + "user/getEntInfo.do", new EntInfoRoute());
        server.route(StandInServer.COMMON + "user/joinEnt.do", new JoinEntRoute());
        server.route(StandInServer.COMMON + "user/againJoinEnt.do", new RemindJoinRoute());
        server.route(StandInServer.COMMON + "user/remindJoinEnt.do", new ApplyAgainRoute());
        server.route(StandInServer.COMMON + "user/cancelJoinEnt.do", new CancelJoinRoute());
        server.route(StandInServer.COMMON + "user/checkPassword.do", new CheckPasswordRoute());
        server.route(StandInServer.ENT + "user/resetPassword.do", new ResetPasswordRoute());
        server.route(StandInServer.ENT + "setting/getAccountBinding.do", new AccountBindingRoute());
        server.route(StandInServer.ENT + "setting/addAccountBinding.do", new AddBindingRoute());
        server.route(StandInServer.ENT + "setting/delAccountBinding.do", new DeleteBindingRoute());
        server.route(StandInServer.ENT + "setting/updateAccountBinding.do", new ChangePhoneRoute());
        server.route(StandInServer.ENT + "integral/getIntegralInfo.do", new IntegralRoute());
        server.route(StandInServer.ENT + "organization/getOrganizationDetail.do", new EmployeeDetailRoute());
        server.route(StandInServer.ENT + "emplInfo/uploadEmplInfo.do", new UploadEmployeeInfoRoute());
        server.route(StandInServer.ENT + "emplInfo/uploadEmplPhoto.do", new UploadPhotoRoute());
        server.route(StandInServer.ENT + "user/setPcQuickMarkInfo.do", StandInRoutes.save(PC_LOGIN, "pcKey", null));
        server.route(StandInServer.COMMON + "user/pcLoginOut.do", StandInRoutes.save(PC_LOGIN, "pcKey", null));
    }

    /** The last SMS code issued to the phone, or null. */
    public static String smsCode(StandInServer server, String telPhone) {
        JsonObject kept = server.store().find(SMS_CODE, "telPhone", telPhone);
        return kept == null ? null : StandInCall.string(kept, "code");
    }

    /** Keeps an enterprise the join flow can find by its code. */
    public static JsonObject addEnterprise(StandInServer server, String entCode, String entName, String createEmpName) {
        JsonObject ent = new JsonObject();
        ent.addProperty("entCode", entCode);
        ent.addProperty("entName", entName);
        ent.addProperty("createEmpName", createEmpName);
        ent.addProperty("empNumber", 1);
        ent.addProperty("createDate", "2026-01-01");
        return server.store().add(ENTERPRISE, "entCode", ent);
    }

    /** Sets the points the "Me" tab gets for the account. */
    public static void setIntegral(StandInServer server, StandInAccount account, int integral, int level) {
        JsonObject points = new JsonObject();
        points.addProperty("uid", account.getUid());
        points.addProperty("integral", integral);
        points.addProperty("integralLevel", level);
        if (server.store().update(INTEGRAL, "uid", points) == null) {
            server.store().add(INTEGRAL, "uid", points);
        }
    }

    /** The password in the form the server keeps (MD5 hex of the typed text, as CryptoUtils.encrypt). */
    static String kept(String typed) {
        if (typed == null) {
            return null;
        }
        try {
            return StartRoutes.md5Hex(typed.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean codeMatches(StandInCall call, String telPhone, String code) {
        String issued = smsCode(call.server(), telPhone);
        return issued != null && issued.equals(code);
    }

    private static final class SendSmsCodeRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String telPhone = StandInCall.string(request, "telPhone");
            if (telPhone == null) {
                telPhone = StandInCall.string(request, "account");
            }
            String reqType = StandInCall.string(request, "reqType");
            boolean held = call.server().account(telPhone) != null;
            if ("register".equals(reqType) && held) {
                return StandInAnswer.result("2", "account exists");
            }
            if ("resetpw".equals(reqType) && !held) {
                return StandInAnswer.result("4", "account does not exist");
            }
            JsonObject code = new JsonObject();
            code.addProperty("telPhone", telPhone);
            code.addProperty("reqType", reqType);
            synchronized (UserRoutes.class) {
                code.addProperty("code", String.valueOf(nextCode++));
            }
            call.server().store().remove(SMS_CODE, "telPhone", telPhone);
            call.server().store().add(SMS_CODE, code);
            return StandInAnswer.ok();
        }
    }

    private static final class CheckSmsCodeRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            return codeMatches(call, StandInCall.string(request, "telPhone"), StandInCall.string(request, "verificationCode"))
                    ? StandInAnswer.ok() : StandInAnswer.result("-2", "wrong verification code");
        }
    }

    private static final class CodeLoginRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String telPhone = StandInCall.string(request, "telPhone");
            StandInAccount account = call.server().account(telPhone);
            if (account == null) {
                return StandInAnswer.result("3", "account does not exist");
            }
            if (!codeMatches(call, telPhone, StandInCall.string(request, "verificationCode"))) {
                return StandInAnswer.result("-2", "wrong verification code");
            }
            account.password = kept(StandInCall.string(request, "password"));
            call.server().openSession(account);
            return StandInAnswer.ok(account.toLoginResult());
        }
    }

    private static final class RegisterUserRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String telPhone = StandInCall.string(request, "loginId");
            if (call.server().account(telPhone) != null) {
                return StandInAnswer.result("2", "account exists");
            }
            if (!codeMatches(call, telPhone, StandInCall.string(request, "verificationCode"))) {
                return StandInAnswer.result("4", "wrong verification code");
            }
            StandInAccount account = call.server().addAccount(telPhone, kept(StandInCall.string(request, "password")),
                    null, null);
            account.set("imLoginId", "im" + account.getUid()).set("imLoginPwd", "im" + account.getUid());
            JsonObject data = new JsonObject();
            data.addProperty("uid", account.getUid());
            data.addProperty("imLoginId", account.get("imLoginId"));
            data.addProperty("imLoginPwd", account.get("imLoginPwd"));
            return StandInAnswer.ok(data);
        }
    }

    private static final class RegisterEntRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            StandInAccount account = call.server().accountByUid(StandInCall.string(request, "uid"));
            if (account == null) {
                account = call.server().account(StandInCall.string(request, "loginId"));
            }
            if (account == null) {
                return StandInAnswer.error("account does not exist");
            }
            String entName = StandInCall.string(request, "entName");
            if (call.server().store().find(ENTERPRISE, "entName", entName) != null) {
                return StandInAnswer.result("2", "enterprise name exists");
            }
            if (account.getEntCode() != null) {
                return StandInAnswer.result("5", "already in an enterprise");
            }
            String entCode;
            synchronized (UserRoutes.class) {
                entCode = "E" + (nextEnt++);
            }
            String userName = StandInCall.string(request, "userName");
            addEnterprise(call.server(), entCode, entName, userName);
            account.set("entCode", entCode).set("userEntCode", entCode).set("entName", entName)
                    .set("name", userName).set("isOwner", "1");
            call.server().openSession(account);
            return StandInAnswer.ok(account.toLoginResult());
        }
    }

    private static final class PhoneAndCodeRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String telPhone = StandInCall.string(request, "telPhone");
            if (!codeMatches(call, telPhone, StandInCall.string(request, "verificationCode"))) {
                return StandInAnswer.result("4", "wrong verification code");
            }
            return call.server().account(telPhone) != null ? StandInAnswer.ok()
                    : StandInAnswer.result("2", "new user");
        }
    }

    private static final class PhoneRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            return call.server().account(StandInCall.string(call.userStr(), "telPhone")) == null
                    ? StandInAnswer.result("3", "account does not exist") : StandInAnswer.ok();
        }
    }

    private static final class EntInfoRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String entCode = StandInCall.string(call.userStr(), "userEntCode");
            JsonObject ent = call.server().store().find(ENTERPRISE, "entCode", entCode);
            if (ent == null) {
                return StandInAnswer.result("4", "no such enterprise");
            }
            JsonObject data = ent.deepCopy();
            String telPhone = StandInCall.string(call.userStr(), "telPhone");
            JsonObject apply = joinRequest(call, telPhone, entCode);
            if (apply != null) {
                JsonObject record = new JsonObject();
                record.addProperty("state", StandInCall.string(apply, "state"));
                record.addProperty("examineReason", StandInCall.string(apply, "examineReason"));
                JsonArray records = new JsonArray();
                records.add(record);
                data.add("examineArr", records);
                StandInAccount account = call.server().account(telPhone);
                if ("0".equals(StandInCall.string(apply, "state")) && account != null) {
                    account.set("entCode", entCode).set("userEntCode", entCode)
                            .set("entName", StandInCall.string(ent, "entName"));
                    call.server().openSession(account);
                    data.add("empInfo", account.toLoginResult());
                }
            }
            return StandInAnswer.ok(data);
        }
    }

    /** The join request the phone made to the enterprise, or null. */
    private static JsonObject joinRequest(StandInCall call, String telPhone, String entCode) {
        JsonObject apply = call.server().store().find(CoreRoutes.JOIN_APPLY, "telPhone", telPhone);
        return apply != null && (entCode == null || entCode.equals(StandInCall.string(apply, "userEntCode")))
                ? apply : null;
    }

    private static final class RemindJoinRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String entCode = StandInCall.string(request, "userEntCode");
            if (call.server().store().find(ENTERPRISE, "entCode", entCode) == null) {
                return StandInAnswer.result("4", "no such enterprise");
            }
            JsonObject apply = joinRequest(call, StandInCall.string(request, "telPhone"), entCode);
            if (apply == null) {
                return StandInAnswer.error("no join request");
            }
            JsonObject changes = new JsonObject();
            changes.addProperty("telPhone", StandInCall.string(apply, "telPhone"));
            changes.addProperty("remindCount", StandInRoutes.intMember(apply, "remindCount", 0) + 1);
            call.server().store().update(CoreRoutes.JOIN_APPLY, "telPhone", changes);
            return StandInAnswer.ok();
        }
    }

    private static final class ApplyAgainRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String telPhone = StandInCall.string(request, "telPhone");
            String entCode = StandInCall.string(request, "userEntCode");
            if (call.server().store().find(ENTERPRISE, "entCode", entCode) == null) {
                return StandInAnswer.result("4", "no such enterprise");
            }
            JsonObject kept = joinRequest(call, telPhone, null);
            if (kept != null && "2".equals(StandInCall.string(kept, "state"))) {
                return StandInAnswer.result("5", "request already waiting");
            }
            call.server().store().remove(CoreRoutes.JOIN_APPLY, "telPhone", telPhone);
            JsonObject apply = new JsonObject();
            apply.addProperty("telPhone", telPhone);
            apply.addProperty("userName", StandInCall.string(request, "userName"));
            apply.addProperty("userEntCode", entCode);
            apply.addProperty("userRemark", StandInCall.string(request, "userRemark"));
            apply.addProperty("state", "2");
            call.server().store().add(CoreRoutes.JOIN_APPLY, apply);
            return StandInAnswer.ok();
        }
    }

    private static final class CancelJoinRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String telPhone = StandInCall.string(call.userStr(), "telPhone");
            if (call.server().account(telPhone) == null) {
                return StandInAnswer.result("3", "account does not exist");
            }
            JsonObject apply = joinRequest(call, telPhone, null);
            if (apply == null) {
                return StandInAnswer.result("5", "no join request");
            }
            if ("0".equals(StandInCall.string(apply, "state"))) {
                return StandInAnswer.result("7", "already agreed");
            }
            call.server().store().remove(CoreRoutes.JOIN_APPLY, "telPhone", telPhone);
            return StandInAnswer.ok();
        }
    }

    private static final class JoinEntRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String telPhone = StandInCall.string(request, "telPhone");
            String entCode = StandInCall.string(request, "userEntCode");
            if (call.server().store().find(ENTERPRISE, "entCode", entCode) == null) {
                return StandInAnswer.result("4", "no such enterprise");
            }
            if (call.server().account(telPhone) != null) {
                return StandInAnswer.result("2", "account exists");
            }
            StandInAccount account = call.server().addAccount(telPhone, kept(StandInCall.string(request, "password")),
                    null, StandInCall.string(request, "userName"));
            JsonObject apply = new JsonObject();
            apply.addProperty("telPhone", telPhone);
            apply.addProperty("userName", StandInCall.string(request, "userName"));
            apply.addProperty("userEntCode", entCode);
            apply.addProperty("userRemark", StandInCall.string(request, "userRemark"));
            apply.addProperty("state", "2");
            call.server().store().add(CoreRoutes.JOIN_APPLY, apply);
            JsonObject data = new JsonObject();
            data.addProperty("uid", account.getUid());
            return StandInAnswer.ok(data);
        }
    }

    private static final class CheckPasswordRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            StandInAccount account = call.server().account(StandInCall.string(request, "telPhone"));
            if (account == null) {
                return StandInAnswer.error("account does not exist");
            }
            return kept(StandInCall.string(request, "password")).equals(account.getPassword())
                    ? StandInAnswer.ok() : StandInAnswer.result("1", "wrong password");
        }
    }

    private static final class ResetPasswordRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String telPhone = StandInCall.string(request, "telPhone");
            StandInAccount account = call.server().account(telPhone);
            if (account == null) {
                return StandInAnswer.error("account does not exist");
            }
            if (!account.getPassword().equals(kept(StandInCall.string(request, "oldPassword")))) {
                return StandInAnswer.error("wrong password");
            }
            if (!codeMatches(call, telPhone, StandInCall.string(request, "verificationCode"))) {
                return StandInAnswer.error("wrong verification code");
            }
            account.password = kept(StandInCall.string(request, "password"));
            return StandInAnswer.ok();
        }
    }

    private static final class AccountBindingRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            StandInAccount account = call.account() != null ? call.account()
                    : call.server().accountByUid(StandInCall.string(call.userStr(), "uid"));
            JsonArray bindings = new JsonArray();
            if (account != null) {
                JsonObject phone = new JsonObject();
                phone.addProperty("accType", "0");
                phone.addProperty("accName", account.get("telPhone"));
                phone.addProperty("isBinding", "1");
                bindings.add(phone);
                for (JsonObject kept : call.server().store().list(ACCOUNT_BINDING)) {
                    if (account.getUid().equals(StandInCall.string(kept, "uid"))) {
                        JsonObject binding = kept.deepCopy();
                        binding.addProperty("isBinding", "1");
                        bindings.add(binding);
                    }
                }
            }
            return StandInAnswer.ok(bindings);
        }
    }

    /** The signed-in account, else the one the request's uid names. */
    private static StandInAccount caller(StandInCall call) {
        return call.account() != null ? call.account()
                : call.server().accountByUid(StandInCall.string(call.userStr(), "uid"));
    }

    /** The kept third-party binding of the account of that type, or null. */
    private static JsonObject binding(StandInCall call, StandInAccount account, String accType) {
        for (JsonObject kept : call.server().store().list(ACCOUNT_BINDING)) {
            if (account.getUid().equals(StandInCall.string(kept, "uid"))
                    && accType != null && accType.equals(StandInCall.string(kept, "accType"))) {
                return kept;
            }
        }
        return null;
    }

    private static final class AddBindingRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            StandInAccount account = caller(call);
            if (account == null) {
                return StandInAnswer.error("account does not exist");
            }
            String accType = StandInCall.string(request, "accType");
            JsonObject old = binding(call, account, accType);
            if (old != null) {
                call.server().store().remove(ACCOUNT_BINDING, "id", StandInCall.string(old, "id"));
            }
            JsonObject binding = new JsonObject();
            binding.addProperty("uid", account.getUid());
            for (String field : new String[]{"accType", "account", "accName", "accProp"}) {
                binding.addProperty(field, StandInCall.string(request, field));
            }
            call.server().store().add(ACCOUNT_BINDING, "id", binding);
            return StandInAnswer.ok();
        }
    }

    private static final class DeleteBindingRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            StandInAccount account = caller(call);
            JsonObject kept = account == null ? null
                    : binding(call, account, StandInCall.string(call.userStr(), "accType"));
            if (kept == null) {
                return StandInAnswer.error("no such binding");
            }
            call.server().store().remove(ACCOUNT_BINDING, "id", StandInCall.string(kept, "id"));
            return StandInAnswer.ok();
        }
    }

    private static final class ChangePhoneRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            StandInAccount account = caller(call);
            String newPhone = StandInCall.string(request, "account");
            if (account == null) {
                return StandInAnswer.error("account does not exist");
            }
            if (!codeMatches(call, newPhone, StandInCall.string(request, "verificationCode"))) {
                return StandInAnswer.error("wrong verification code");
            }
            StandInAccount holder = call.server().account(newPhone);
            if (holder != null && holder != account) {
                return StandInAnswer.error("number in use");
            }
            account.set("telPhone", newPhone).set("account", newPhone);
            return StandInAnswer.ok();
        }
    }

    private static final class EmployeeDetailRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String empCode = StandInCall.string(call.userStr(), "code");
            for (StandInAccount account : call.server().accounts().values()) {
                if (empCode != null && empCode.equals(account.get("empCode"))) {
                    JsonObject detail = new JsonObject();
                    detail.addProperty("code", empCode);
                    for (String field : new String[]{"name", "title", "email", "telPhone", "address", "orgCode", "orgName"}) {
                        detail.addProperty(field, account.get(field));
                    }
                    return StandInAnswer.ok(detail);
                }
            }
            return StandInAnswer.error("no employee " + empCode);
        }
    }

    private static final class UploadEmployeeInfoRoute implements StandInRoute {
        private static final String[] FIELDS = {null, "name", "email", "title", "address"};

        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            StandInAccount account = call.account() != null ? call.account()
                    : call.server().accountByUid(StandInCall.string(request, "uid"));
            String type = StandInCall.string(request, "type");
            int index = type == null || !type.matches("[1-4]") ? 0 : Integer.parseInt(type);
            if (account == null || index == 0) {
                return StandInAnswer.error("cannot update " + type);
            }
            account.set(FIELDS[index], StandInCall.string(request, "content"));
            return StandInAnswer.ok();
        }
    }

    private static final class UploadPhotoRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            StandInAccount account = call.account();
            if (account == null || call.files().isEmpty()) {
                return StandInAnswer.error("no avatar file");
            }
            String url = call.keepFiles().get(0);
            account.set("headerUrl", url);
            JsonObject data = new JsonObject();
            data.addProperty("imageUrls", url);
            return StandInAnswer.ok(data);
        }
    }

    private static final class IntegralRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String uid = call.account() != null ? call.account().getUid() : StandInCall.string(call.userStr(), "uid");
            JsonObject points = call.server().store().find(INTEGRAL, "uid", uid);
            JsonObject data = new JsonObject();
            for (String count : new String[]{"integral", "integralLevel", "conDay", "useDay", "overTaskNum", "rankNum"}) {
                data.addProperty(count, 0);
            }
            if (points != null) {
                data.add("integral", points.get("integral"));
                data.add("integralLevel", points.get("integralLevel"));
            }
            return StandInAnswer.ok(data);
        }
    }
}
