/*
 * Ranking entry whose natural order follows grayRate read as an int, ascending.
 */
package com.talnodex.report.entity;

public class GrayRateRankItem implements Comparable{
    private String employeeCode;
    private String employeeName;
    private String grayRate;

    public String getEmployeeName() {
        return employeeName;
    }

    public String getGrayRate() {
        return grayRate;
    }

    @Override
    public int compareTo(Object another) {
        // A null argument sorts after this item.
        if (another == null){
            return -1;
        }else {
            int me = 0;
            int other = 0;
            // An argument of another type leaves both sides 0 and compares equal; unparsable rates
            // also count as 0, so "12" vs "5" gives 7 and "n/a" vs "0" gives 0.
            if (another instanceof GrayRateRankItem) {
                GrayRateRankItem gr = (GrayRateRankItem) another;
                try{
                    me = Integer.parseInt(getGrayRate());
                }catch (Exception e){
                    me = 0;
                }
                try{
                    other = Integer.parseInt(gr.getGrayRate());
                }catch (Exception e){
                    other = 0;
                }
            }
            return me - other;
        }
    }
}
