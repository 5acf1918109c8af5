/*
 * Runs the settings screen: it shows the app version and wires five rows to logout, clearing the
 * cache, checking for an update, an about web page and the change-password screen. An
 * AppUpdatePresenter built from this activity does the version, cache and update work. Logout goes
 * through ChatManager; its callback hops to the UI thread, and on success it wipes the user prefs,
 * sets the shared ids in Constants to "-1" and finishes with RESULT_OK. onDestroy hands the
 * presenter releaseActivity, so the presenter must exist by then.
 */
package com.daldedex.patient.ui.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import butterknife.BindView;

import com.hyphenate.EMCallBack;
import com.daldedex.patient.R;
import com.daldedex.patient.view.ShareCallbacks;
import com.daldedex.patient.presenter.AppUpdatePresenter;
import com.daldedex.patient.entities.SettingVersionEntities;
import com.daldedex.patient.ui.activity.BannerWeb;
import com.daldedex.patient.ui.base.BaseActivity;
import com.daldedex.patient.ui.chat.ChatManager;
import com.daldedex.patient.utils.Constants;
import com.daldedex.patient.widegt.CustomTextView;

/**
 * 设置
 */
public class MineSettingAty extends BaseActivity implements ShareCallbacks.VersionView<SettingVersionEntities> {

    /**
     * These row fields are package-private so MineSettingAty_ViewBinding can assign them directly
     * from the layout ids.
     */
    @BindView(R.id.ct_quit)
    CustomTextView ctQuit;
    @BindView(R.id.ct_about)
    CustomTextView mAbout;
    @BindView(R.id.ct_cache)
    CustomTextView mCache;
    @BindView(R.id.ct_modPass)
    CustomTextView mModPass;
    @BindView(R.id.ct_version)
    CustomTextView mVersion;
    /**
     * Only assigned inside the logout success path, right before the prefs are cleared.
     */
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;
    /**
     * Built in initData with this activity passed in all three constructor slots, and released in
     * onDestroy.
     */
    AppUpdatePresenter<SettingVersionEntities> versionChecker;

    /**
     * Passed to checkForUpdate when the version row is tapped; it stays null if the lookup below
     * throws.
     */
    String versionName;

    @Override
    public int getLayoutId() {
        return R.layout.aty_mine_setting;
    }

    @Override
    public void initData() {
        // The same prefs file that a successful logout wipes completely.
        prefs = getSharedPreferences(Constants.USER_PREFS, MODE_PRIVATE);

        initToolbar("设置", true, true).showLeftBack();
        // Must be created before the try block, because the version lookup inside it goes through
        // this presenter.
        versionChecker = new AppUpdatePresenter<>(this, this, this);

        // A failed lookup is only printed, so the screen still opens with an empty version label.
        try {
            versionName = versionChecker.getAppVersionName();
            // The label reads "当前版本 " followed by the version name, fetched a second time rather
            // than reusing versionName.
            mVersion.setRightTv("当前版本 " + versionChecker.getAppVersionName(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ctQuit.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                logout();
            }
        });

        mCache.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                // The cache row view itself is handed to the presenter.
                versionChecker.clearCache(mCache);
            }
        });

        mVersion.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                versionChecker.checkForUpdate(versionName);
            }
        });

        mAbout.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                // The about page opens in BannerWeb, with its address passed under the "url"
                // extra.
                navigateWithIntent(new Intent(MineSettingAty.this, BannerWeb.class)
                        .putExtra("url", "http://server.example/chief/about.php"));
            }
        });

        mModPass.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                navigateWithIntent(new Intent(MineSettingAty.this, ModPassWordAty.class));
            }
        });

    }

    @Override
    public void onPostInit() {
        super.onPostInit();
    }

    /**
     * Shows a blocking progress dialog, then asks ChatManager to log out and reacts to the outcome
     * in the callback.
     */
    void logout() {
        final ProgressDialog progressDialog = new ProgressDialog(MineSettingAty.this);
        progressDialog.setMessage(getResources().getString(R.string.Are_logged_out));
        // The dialog stays until the callback dismisses it, in onSuccess or in onError.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        ChatManager.getInstance().logout(false, new EMCallBack() {

            @Override
            public void onSuccess() {
                // Both outcomes switch to runOnUiThread before touching the dialog, the prefs, a
                // toast or the activity.
                runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                        // Clear the stored login state and reset the cached ids
                        prefsEditor = prefs.edit();
                        // clear() removes every key in the prefs file, not just login keys, and
                        // commit() writes synchronously before the screen finishes.
                        prefsEditor.clear();
                        prefsEditor.commit();
                        // "-1" is the value ModPassWordAty will then send as Constants.userId if
                        // it is opened again.
                        Constants.userId = "-1";
                        Constants.accountId = "-1";
                        // RESULT_OK tells the launching screen that the logout completed.
                        setResult(RESULT_OK);
                        finishWithTransition();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                        // On failure the prefs and ids are left untouched and the user stays on
                        // this screen.
                        Toast.makeText(MineSettingAty.this, "退出失败", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });

    }

    @Override
    public void onSuccess(SettingVersionEntities result) {
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so the presenter is told while the activity is still alive.
        versionChecker.releaseActivity();
        super.onDestroy();
    }
}
