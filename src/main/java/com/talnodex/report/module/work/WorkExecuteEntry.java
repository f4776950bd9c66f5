/*
 * Plain data holder for one row of the work-execution list: name, description, float rate and
 * amount, int count and total, and a finished flag. Each field has a getter and setter that store
 * and return the value unchanged.
 */
package com.talnodex.report.module.work;

public class WorkExecuteEntry {

    private String name;

    private String description;

    /**
     * Rate and amount are floats, while count and total are whole numbers.
     */
    private float rate;

    private float amount;

    private int count;

    private int total;

    /**
     * Read through getFinished rather than an is-prefixed getter.
     */
    private boolean finished;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean getFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
