/*
 * Extends the main screen with chat-connection handling. It listens for connection drops and
 * incoming chat messages, and turns a forced logout into a blocking dialog that leads to the login
 * screen. A disconnect with code 207 or 206 clears the stored preferences and restarts this
 * activity with a flag extra. onNewIntent reads that flag and shows the dialog, while
 * conflictShowing keeps a second dialog from opening while one is up. Listeners are added in
 * initData and onResume and removed in onDestroy and onStop, in matching pairs.
 */
package com.daldedex.patient.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.NetUtils;
import com.daldedex.patient.R;
import com.daldedex.patient.entities.Leak;
import com.daldedex.patient.ui.chat.ChatManager;
import com.daldedex.patient.utils.ActivityStack;
import com.daldedex.patient.utils.Constants;

import java.util.List;

public class HXMainActivity extends MainActivity {

    /**
     * Set when a dialog is requested and cleared only by its OK button or by onDestroy.
     * handleConflictIntent checks it to skip repeat dialogs.
     */
    private boolean conflictShowing = false;
    /**
     * Set to true after a dialog is shown and never cleared in this class.
     */
    public boolean conflictDialogShown = false;
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog conflictDialog;
    ConnectionListener connectionListener;
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver contactChangeReceiver;


    @Override
    public int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    public void initData() {
        super.initData();
        connectionListener=new ConnectionListener();
        EMClient.getInstance().addConnectionListener(connectionListener);
         registerContactReceiver();
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
        // The battery-optimization exemption check exists only from API level 23, so older devices
        // skip this block. If no screen can handle the settings request, the exception is
        // swallowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String packageName = getPackageName();
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + packageName));
                    startActivity(intent);
                } catch (Exception e) {

                }

            }
        }
        // account_removed in the saved state is checked before isConflict, so when both are true
        // only the removal dialog appears.
        if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) {
            ChatManager.getInstance().logout(false, null);
            showConflictDialog("account_removed");


        } else if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            //同一个账号异地登陆
            showConflictDialog("conflict");


        }
    }


    /**
     * Maps the reason to a message resource. Any other value, such as "abc", falls through to the
     * network-error string, and a null type throws from equals.
     */
    private int conflictMessageRes(String type) {
        return type.equals("conflict") ? R.string.connect_conflict
                : type.equals("account_removed") ? R.string.em_user_remove
                : type.equals("user_forbidden") ? R.string.user_forbidden : R.string.Network_error;
    }

    private void showConflictDialog(String type) {
        // The flag is set and the chat logout runs even when the activity is finishing and so no
        // dialog is shown.
        conflictShowing = true;
        ChatManager.getInstance().logout(false, null);
        String title = getResources().getString(R.string.Logoff_notification);
        if (!isFinishing()) {
            try {
                // 避免重复弹窗
                if (dialogBuilder == null) {
                    dialogBuilder = new AlertDialog.Builder(this);
                }
                dialogBuilder.setTitle(title);
                dialogBuilder.setMessage(conflictMessageRes(type));
                // Pressing OK resets the dialog state, trims the activity stack down to this
                // screen and then opens login with request code 100.
                dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialogBuilder = null;
                        conflictShowing = false;
                        // The main screen stays, so that it is there again after the login.
                        ActivityStack.getInstance().remove(HXMainActivity.this);
                        ActivityStack.getInstance().finishAll();
                        ActivityStack.getInstance().add(HXMainActivity.this);
                        navigateForResult(new Intent(HXMainActivity.this, LoginActivity.class), 100);
                    }
                });
                // Not cancelable, so the back key cannot dismiss it; only the OK button closes it.
                dialogBuilder.setCancelable(false);
                conflictDialog = dialogBuilder.create();
                conflictDialog.show();
                conflictDialogShown = true;
            } catch (Exception e) {
                EMLog.e("mate", "---------color conflictBuilder error" + e.getMessage());
            }

        }
    }

    /**
     * 根据 intent 中的标记弹出对应的下线提示，提示已显示时不重复弹出
     */
    private void handleConflictIntent(Intent intent) {
        // Only the first matching flag is handled, in the order conflict, account_removed,
        // user_forbidden. All three are skipped while a dialog is already up.
        if (!conflictShowing && intent.getBooleanExtra("conflict", false)) {//被挤掉
            showConflictDialog("conflict");

        } else if (!conflictShowing && intent.getBooleanExtra("account_removed", false)) {

            showConflictDialog("account_removed");


        } else if (!conflictShowing && intent.getBooleanExtra("user_forbidden", false)) {

            showConflictDialog("user_forbidden");


        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleConflictIntent(intent);
    }


    /**
     * 清除登录信息并带着下线原因重新打开主界面
     *
     * @param type 下线原因，作为 intent 中的标记
     */
    public void logoutAndRestart(String type) {
        // Every key in the inherited preferences is cleared and userId is set to "-1" before the
        // restart, so the stored login is empty when the screen comes back.
        prefsEditor = prefs.edit();
        prefsEditor.clear();
        prefsEditor.commit();
        Constants.userId = "-1";

        Intent intent = new Intent(getApplication(), HXMainActivity.class);
        // NEW_TASK is needed because the intent is started from the application context. The
        // reason string becomes a boolean extra, which handleConflictIntent reads when this
        // instance receives the intent through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(type, true);
        startActivity(intent);


    }


    @Override
    protected void onResume() {
        super.onResume();
        // The listener is added here and removed in onStop, so chat messages reach the notifier
        // only between these two lifecycle calls.
        ChatManager.getInstance().pushActivity(HXMainActivity.this);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {

            // Every received message goes to the notifier one by one. The other listener callbacks
            // ignore their events.
            for (final EMMessage message : messages) {
                ChatManager.getInstance().getNotifier().onNewMsg(message);
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {

        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }
    };


    @Override
    protected void onStop() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        ChatManager.getInstance().popActivity(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The focused-view leak fix runs before super.onDestroy.
        Leak.fixFocusedViewLeak(getApplication());
        super.onDestroy();
        // The dialog is dismissed only when the builder is still set, that is, when OK was never
        // pressed.
        if (dialogBuilder != null) {
            conflictDialog.dismiss();
            dialogBuilder = null;
            conflictShowing = false;
        }
        // This removes the connection listener added in initData. unregisterContactReceiver relies
        // on registerContactReceiver having set broadcastManager during initData.
        EMClient.getInstance().removeConnectionListener(connectionListener);
        unregisterContactReceiver();
    }

    private void unregisterContactReceiver() {
        broadcastManager.unregisterReceiver(contactChangeReceiver);
    }

    private void registerContactReceiver() {
        broadcastManager= LocalBroadcastManager.getInstance(this);
        IntentFilter filter=new IntentFilter();
        filter.addAction("action_contact_changed");
        filter.addAction("action_group_changed");
        // The receiver for the two local actions has an empty body, so these broadcasts arrive but
        // change nothing.
        contactChangeReceiver=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

            }
        };
        broadcastManager.registerReceiver(contactChangeReceiver,filter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    class ConnectionListener implements EMConnectionListener {

        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected(final int error) {
            // The work is posted to the UI thread because both branches touch the UI, through a
            // restart or a toast.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (error == 207) {
                        //账号已经被移除
                        logoutAndRestart("account_removed");
                    } else if (error == 206) {
                        //账号在其他地方登录
                        logoutAndRestart("conflict");
                    } else {
                        // Other disconnect codes show a toast only when there is no network; with
                        // a network present they are ignored.
                        if (!NetUtils.hasNetwork(HXMainActivity.this)) {
                            Toast.makeText(HXMainActivity.this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                        }


                    }
                }
            });
        }
    }

}
