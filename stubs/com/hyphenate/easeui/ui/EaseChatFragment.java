/*
 * Stand-in for EaseUI's EaseChatFragment (the Hyphenate chat UI kit; see
 * com.hyphenate.chat.EMClient): a minimal chat screen with the peer given as the argument "userId":
 * the messages of the conversation, a text field and a send button. A long press on a message goes
 * to the helper.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.List;

public class EaseChatFragment extends Fragment {

    public interface EaseChatFragmentHelper {
        /**
         * The only hook here; the kit's helper also has hooks for avatar clicks, bubble clicks,
         * message attributes and the extend menu.
         */
        void onMessageBubbleLongClick(EMMessage message);
    }

    protected String toChatUsername;
    protected EMConversation conversation;
    private EaseChatFragmentHelper helper;
    private ArrayAdapter<EMMessage> messages;

    private final EMMessageListener listener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> received) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> received) {
        }

        @Override
        public void onMessageRead(List<EMMessage> read) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> delivered) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    public void setChatFragmentHelper(EaseChatFragmentHelper helper) {
        this.helper = helper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only userId is read; the chat type argument the kit also reads is ignored, so every chat
        // is one-to-one.
        toChatUsername = getArguments().getString("userId");
        conversation = EMClient.getInstance().chatManager()
                .getConversation(toChatUsername, EMConversation.EMConversationType.Chat, true);

        // The screen is built in code from a list, a text field and a button; the kit's layout
        // adds a title bar and voice, emoji and picture input.
        LinearLayout screen = new LinearLayout(getActivity());
        screen.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(getActivity());
        messages = new ArrayAdapter<EMMessage>(getActivity(), android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                EMMessage message = getItem(position);
                boolean mine = !toChatUsername.equals(message.getFrom());
                row.setText((mine ? "我" : message.getFrom()) + "：" + ((EMTextMessageBody) message.getBody()).getMessage());
                return row;
            }
        };
        list.setAdapter(messages);
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (helper != null) {
                    helper.onMessageBubbleLongClick(messages.getItem(position));
                }
                return true;
            }
        });
        screen.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout input = new LinearLayout(getActivity());
        final EditText text = new EditText(getActivity());
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = text.getText().toString().trim();
                if (!content.isEmpty()) {
                    EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
                    text.setText("");
                    refresh();
                }
            }
        });
        input.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        input.addView(send);
        screen.addView(input);
        refresh();
        return screen;
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(listener);
        refresh();
    }

    @Override
    public void onPause() {
        EMClient.getInstance().chatManager().removeMessageListener(listener);
        super.onPause();
    }

    /** Shows the conversation's messages as they are now. */
    protected void refresh() {
        messages.clear();
        messages.addAll(conversation.getAllMessages());
    }
}
