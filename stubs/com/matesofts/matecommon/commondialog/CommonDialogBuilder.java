/*
 * Stand-in for matecommon's CommonDialogBuilder (not served by any registry): a dialog with a title,
 * a message, an optional text field and two buttons. When a button is pressed the field's text is
 * put in inputText before the button's listener runs.
 */
package com.matesofts.matecommon.commondialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

public class CommonDialogBuilder {

    /** The text of the field when the last button was pressed. */
    public static String inputText = "";

    private final Context context;
    private final AlertDialog.Builder builder;
    private EditText editText;
    private AlertDialog dialog;

    public CommonDialogBuilder(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public CommonDialogBuilder builder() {
        return this;
    }

    public CommonDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public CommonDialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    /** Adds the text field. */
    public CommonDialogBuilder showEditText() {
        if (editText == null) {
            editText = new EditText(context);
            builder.setView(editText);
        }
        return this;
    }

    /** Adds the text field holding text. */
    public CommonDialogBuilder setEditText(String text) {
        showEditText();
        editText.setText(text);
        return this;
    }

    public CommonDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
        builder.setPositiveButton(text, button(DialogInterface.BUTTON_POSITIVE, listener));
        return this;
    }

    public CommonDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
        builder.setNegativeButton(text, button(DialogInterface.BUTTON_NEGATIVE, listener));
        return this;
    }

    public void show() {
        dialog = builder.show();
    }

    private DialogInterface.OnClickListener button(final int which, final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int w) {
                inputText = editText == null ? "" : editText.getText().toString();
                if (listener != null) {
                    listener.onClick(dialog.getButton(which));
                }
            }
        };
    }
}
