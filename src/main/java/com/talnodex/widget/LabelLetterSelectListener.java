/*
 * Jumps the label list to the first item of the letter picked on the side bar.
 */
package com.talnodex.widget;

/** 
 * @描述: 选择字母后列表定位到该字母对应的分组
 *   
 */
class LabelLetterSelectListener implements SideBarListener {

    final LabelSelectRecyclerView owner;

    LabelLetterSelectListener(LabelSelectRecyclerView owner) {
        this.owner = owner;
    }

    @Override
    public void onTextSelected(String letter) {
        // 该字母首次出现的位置
        int position = owner.adapter.getLetterPosition(letter);
        // A result of -1 marks a letter with no items, so the list stays put; otherwise that item
        // goes to the very top.
        if (position != -1) {
            owner.layoutManager.scrollToPositionWithOffset(position,0);
        }
    }
}
