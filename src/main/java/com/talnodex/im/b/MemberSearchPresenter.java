/*
 * Runs contact and group searches for a list screen. Four methods hand a task to the shared cached
 * pool, and each task reads the ContactListModel and reports to the GroupListCallback view.
 * filterByLoginId instead works on the caller's thread. Every method does nothing, or returns
 * null, when the model is null.
 */
package com.talnodex.im.b;

import android.content.Context;

import com.talnodex.im.model.ContactListModel;
import com.talnodex.im.model.message.ContactItem;
import com.talnodex.im.view.GroupListCallback;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.report.ReportSearchAllEmpActivity;
import com.talnodex.report.model.MemberItem;
import com.talnodex.base.ThreadPools;
import com.talnodex.util.PopMenuUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberSearchPresenter {
    private Context context;
    ContactListModel model;
    GroupListCallback view;

    public MemberSearchPresenter(Context context, GroupListCallback view) {
        this.context = context;
        this.view = view;
        initModel();
    }

    private void initModel() {
        model = new ContactListModel(context);
    }

    public void searchConversations(String keyword) {
        if (model != null) {
            ThreadPools.getCachedPool().execute(new SearchConversationTask(this, keyword));
        }
    }

    /**
     * Arguments reach QueryChatTask under other names: isSend becomes its isGroup, content becomes
     * its keyword, and senderId becomes its text.
     */
    public void queryChats(boolean isSend, int kind, String content, String senderId) {
        if (model != null) {
            ThreadPools.getCachedPool().execute(new QueryChatTask(this, isSend, kind, content, senderId));
        }
    }

    public void loadAll() {
        if (model != null) {
            ThreadPools.getCachedPool().execute(new LoadAllTask(this));
        }
    }

    public void filterMembers(String keyword, List<ContactItem> teammates) {
        if (model != null) {
            ThreadPools.getCachedPool().execute(new FilterMembersTask(this, keyword, teammates));
        }
    }

    /**
     * Builds report items from the contacts and keyword, then keeps only the items whose member
     * passes PopMenuUtils.isOrgVisible. Returns null without a model, and a new empty list when no
     * items are built.
     */
    public List<MemberItem> filterByLoginId(List<ContactItem> contacts, String keyword,
                                            ReportSearchAllEmpActivity context) {
        if(model == null){
            return null;
        }
        List<MemberItem> datas = model.buildReportItems(contacts, keyword, context);
        if (datas != null && datas.size() > 0) {
            List<MemberItem> items = new ArrayList<>();
            for (MemberItem data : datas) {
                String mEmpCode = data.getId();
                // The item id is used as the login id for the member lookup, and the user code
                // found there is what the visibility check tests.
                String queryItemUserCode = EntMemberManager.getInstance()
                        .getFriend(EntMemberSelectType.LOGIN_ID, mEmpCode).getUserCode();
                if (PopMenuUtils.isOrgVisible(queryItemUserCode)) {
                    items.add(data);
                }
            }
            return items;
        } else {
            return new ArrayList<>();
        }
    }
}
