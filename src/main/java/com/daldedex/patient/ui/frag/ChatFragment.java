/*
 * Extends the chat library's chat screen with a message menu and a hook into ChatManager. It
 * registers itself as the helper in onCreate, so the library calls its long-click handler. That
 * handler remembers the message and opens ContextMenuActivity, whose result code picks the action
 * in onActivityResult. While resumed, the hosting activity is pushed onto ChatManager so messages
 * shown here raise no notification, and it is popped in onStop.
 */
package com.daldedex.patient.ui.frag;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.daldedex.patient.ui.activity.specialist.ContextMenuActivity;
import com.daldedex.patient.ui.chat.ChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.ui.EaseChatFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat with a doctor. A long press on a message opens its menu; copy puts the text on the
 * clipboard, delete takes the message out of the conversation, forward sends a copy to another
 * conversation and recall takes the message back from both ends.
 */
public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {

    /**
     * Tells the menu's result apart from other results this fragment receives.
     */
    private static final int REQUEST_CODE_CONTEXT_MENU = 14;
    /** ContextMenuActivity's answers. */
    private static final int RESULT_CODE_COPY = 1;
    private static final int RESULT_CODE_DELETE = 2;
    private static final int RESULT_CODE_FORWARD = 3;
    private static final int RESULT_CODE_RECALL = 4;

    /**
     * The message the open menu acts on: set before the menu starts, read when it returns, and
     * left set afterwards.
     */
    private EMMessage contextMenuMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routes the library's helper callbacks, the long press among them, to this class.
        setChatFragmentHelper(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pushed on every resume; ChatManager ignores an activity that is already in its list.
        ChatManager.getInstance().pushActivity(getActivity());
    }

    @Override
    public void onStop() {
        // Popping on stop, not on pause, means a chat that is only partly covered still counts as
        // shown.
        ChatManager.getInstance().popActivity(getActivity());
        super.onStop();
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        contextMenuMessage = message;
        startActivityForResult(new Intent(getActivity(), ContextMenuActivity.class).putExtra("message", message),
                REQUEST_CODE_CONTEXT_MENU);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, and a menu result that returns with no remembered message, as
        // after the fragment is recreated.
        if (requestCode != REQUEST_CODE_CONTEXT_MENU || contextMenuMessage == null) {
            return;
        }
        if (resultCode == RESULT_CODE_COPY) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip label is null; only the message text is copied.
            clipboard.setPrimaryClip(ClipData.newPlainText(null,
                    ((EMTextMessageBody) contextMenuMessage.getBody()).getMessage()));
        } else if (resultCode == RESULT_CODE_DELETE) {
            // Removes the message from the conversation, then refresh redraws the list so it
            // disappears at once.
            conversation.removeMessage(contextMenuMessage.getMsgId());
            refresh();
        } else if (resultCode == RESULT_CODE_FORWARD) {
            forward(((EMTextMessageBody) contextMenuMessage.getBody()).getMessage());
        } else if (resultCode == RESULT_CODE_RECALL) {
            // The list is redrawn straight after the recall call returns.
            EMClient.getInstance().chatManager().recallMessage(contextMenuMessage);
            refresh();
        }
    }

    /** The user picks one of the other conversations, which gets a copy of text. */
    private void forward(final String text) {
        // The keys are copied so that removing the current chat does not touch the SDK's own map.
        final List<String> others = new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().keySet());
        // toChatUsername is the peer of this screen, so a forward never goes back to the same
        // chat.
        others.remove(toChatUsername);
        if (others.isEmpty()) {
            Toast.makeText(getActivity(), "没有其他会话", Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(getActivity()).setTitle("转发给")
                .setItems(others.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends a new text message to the chosen peer; only the text is forwarded,
                        // not the original message.
                        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, others.get(which)));
                    }
                }).show();
    }
}
