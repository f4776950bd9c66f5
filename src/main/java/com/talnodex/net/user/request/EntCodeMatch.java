/*
 * Pairs a case number from matchEntCode with the examine reason text. The switch in
 * EntCodeInfoRequest.dispatchResult reads both through the getters.
 */
package com.talnodex.net.user.request;

class EntCodeMatch {
    final EntCodeInfoRequest request;
    int type;
    String text;

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public EntCodeMatch(EntCodeInfoRequest request, int type, String text) {
        this.request = request;
        this.type = type;
        this.text = text;
    }
}
