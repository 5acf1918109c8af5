/*
 * Pairs a piece of text with a selection flag. Both are set at construction and can be changed
 * later through plain setters, with no other behaviour.
 */
package com.daldedex.patient.entities;

public class TextEntities {

    private String Text;
    private boolean Select;

    public TextEntities(String text, boolean select) {
        Text = text;
        Select = select;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public boolean isSelect() {
        return Select;
    }

    public void setSelect(boolean select) {
        Select = select;
    }
}
