/*
 * History query over several sessions at once: a list of SessionInfo plus the inherited direction,
 * limit and timestamp. GetMessagesBySessionsRequest sends it.
 */
package com.talnodex.im.net.entity;

import java.util.List;

public class GetMessagesBySessionsParam extends BaseGetMessageParam {
    private List<SessionInfo> sessionInfos;

    public void setSessionInfos(List<SessionInfo> sessionInfos) {
        this.sessionInfos = sessionInfos;
    }

    @Override
    public String toString() {
        return "GetMessagesBySessionsParam{" +
                "sessionInfos=" + sessionInfos +
                ", timestamp=" + timestamp +
                ", limit=" + limit +
                ", direction='" + direction + '\'' +
                '}';
    }
}
