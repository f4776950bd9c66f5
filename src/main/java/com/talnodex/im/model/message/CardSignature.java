/*
 * Author and date line of a card body. Both start empty; getName and getTime return the same two
 * fields, and CardBody.setTime writes the date.
 */
package com.talnodex.im.model.message;

public class CardSignature {
    private String author;
    private String date;

    public CardSignature(){
        author = "";
        date = "";
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return author;
    }

    public String getTime() {
        return date;
    }
}
