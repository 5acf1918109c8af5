package com.daldedex.patient.ui.frag;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.daldedex.patient.ui.activity.specialist.ContextMenuActivity;
import com.daldedex.patient.ui.chat.ChatManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.ui.EaseChatFragment;

/**
 * The chat with a doctor. A long press on a message opens its menu; copy puts the text on the
 * clipboard, delete takes the message out of the conversation.
 */
public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {

    private static final int REQUEST_CODE_CONTEXT_MENU = 14;
    /** ContextMenuActivity's answers. */
    private static final int RESULT_CODE_COPY = 1;
    private static final int RESULT_CODE_DELETE = 2;

    private EMMessage contextMenuMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChatFragmentHelper(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ChatManager.getInstance().pushActivity(getActivity());
    }

    @Override
    public void onStop() {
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
        if (requestCode != REQUEST_CODE_CONTEXT_MENU || contextMenuMessage == null) {
            return;
        }
        if (resultCode == RESULT_CODE_COPY) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null,
                    ((EMTextMessageBody) contextMenuMessage.getBody()).getMessage()));
        } else if (resultCode == RESULT_CODE_DELETE) {
            conversation.removeMessage(contextMenuMessage.getMsgId());
            refresh();
        }
    }
}
