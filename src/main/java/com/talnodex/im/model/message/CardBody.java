/*
 * Body of a card: title, image, text content, tags, an icon line, a signature and a list of form
 * rows. Every field starts non-null (empty strings, fresh objects and lists), so a card parsed
 * from JSON that lacks a key still reads as empty. A setter passed null, or an explicit JSON null,
 * replaces that default. The older-name methods are aliases over the same fields.
 */
package com.talnodex.im.model.message;

import java.util.ArrayList;
import java.util.List;

public class CardBody {

    private String title = "";

    private String image = "";

    private List<String> tags;

    private String content = "";

    private CardIconText icon_text = new CardIconText();

    private CardSignature signature = new CardSignature();

    private List<CardFormItem> form;

    public CardBody() {
        icon_text = new CardIconText();
        signature = new CardSignature();
        // Gson builds this class through its no-arg constructor, so the list, icon and signature
        // created here survive whenever the JSON omits those keys.
        form = new ArrayList<CardFormItem>();
        tags = new ArrayList<String>();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public CardIconText getIconText() {
        return icon_text;
    }

    public CardSignature getSignature() {
        return signature;
    }

    public void setSignature(CardSignature signature) {
        this.signature = signature;
    }

    public List<CardFormItem> getForm() {
        return form;
    }

    public void setForm(List<CardFormItem> form) {
        this.form = form;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Older names used by cards built in the app: text is the content, image URI the image.
     */
    public void setText(String text) {
        // Text and content are the same field.
        setContent(text);
    }

    public void setImageUri(String imageUri) {
        setImage(imageUri);
    }

    /**
     * The name/time line of the card is its signature.
     */
    public CardSignature getNameTime() {
        return signature;
    }

    public void setTime(String time) {
        // Writes into whichever signature object is current, so a later setSignature replaces the
        // time set here.
        signature.setDate(time);
    }

    /**
     * Returns the same list as getForm.
     */
    public List<CardFormItem> getForms() {
        return form;
    }
}
