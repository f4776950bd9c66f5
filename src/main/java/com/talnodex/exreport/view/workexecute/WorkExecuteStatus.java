/*
 * Four task handling states, with a lookup that maps a position index 0–3 to a state in
 * declaration order.
 */
package com.talnodex.exreport.view.workexecute;

/**
 * 处理任务的状态
 */
public enum  WorkExecuteStatus {

    ALL, EXECUTED, IDLE, LEAVE;

    public static WorkExecuteStatus fromIndex(int index) {
        WorkExecuteStatus result;
        switch (index) {
            case 0:
                result = ALL;
                break;
            case 1:
                result = EXECUTED;
                break;
            case 2:
                result = IDLE;
                break;
            case 3:
                result = LEAVE;
                break;
            // Any other index, including a negative one, falls back to IDLE instead of failing.
            default:
                result = IDLE;
        }

        return result;
    }
}
