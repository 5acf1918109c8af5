/*
 * Checks a server for a newer app build, offers it in a dialog, downloads it and accepts the file
 * only if it is signed like the running app; it also clears the app cache on a worker thread.
 * checkForUpdate gives an UpdateAppManager a parser and callbacks; hasNewApp leads to
 * showUpdateDialog, whose upgrade button starts the download, and onFinish runs
 * isSignedLikeInstalledApp. The update check and the cache clear share the single progressDialog
 * field through showProgress and dismissProgress. The cache worker reports back through handler,
 * and releaseActivity drops the activity and context.
 */
package com.daldedex.patient.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.daldedex.patient.net.HttpRequester;
import com.daldedex.patient.net.OkGoUpdateHttpUtil;
import com.daldedex.patient.utils.CacheUtils;
import com.daldedex.patient.utils.ProgressUtils;
import com.daldedex.patient.utils.ResponseUtils;
import com.daldedex.patient.view.ShareCallbacks;
import com.daldedex.patient.widegt.CustomTextView;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.service.DownloadService;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdatePresenter<T> extends BasePresenter<ShareCallbacks.View<T>> {


    HttpRequester httpClient;
    Context context;
    CustomTextView cleanCacheView;
    Activity activity;
    /**
     * Shared spinner. At most one is tracked at a time, and it is set back to null once dismissed,
     * so the next showProgress builds a fresh one.
     */
    private ProgressDialog progressDialog;

    public AppUpdatePresenter(Activity activity, Context context, ShareCallbacks.View<T> view) {
        this.httpClient = new HttpRequester(context);
        this.activity = activity;
        this.view = view;
        this.context = context;
    }

    public void checkForUpdate(String currentVersion) {
        // Downloaded packages are stored under the root of external storage.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        Map<String, String> params = new HashMap<>();
        params.put("version", currentVersion);
        // The server receives the caller's version string plus a fixed type of "1".
        params.put("type", "1");
        new UpdateAppManager.Builder()
                .setActivity(activity)
                .setHttpManager(new OkGoUpdateHttpUtil())
                .setUpdateUrl("http://app-server.example/chief/getAppVersionPat.php")
                .setPost(true)
                .setParams(params)
                .setTargetPath(path)
                .build()
                .checkNewApp(new UpdateCallback() {
                    @Override
                    protected UpdateAppBean parseJson(String backString) {
                        // The raw reply goes through ResponseUtils.parseResponse before JSON
                        // parsing. optString turns any missing field into an empty string rather
                        // than failing.
                        String json = ResponseUtils.parseResponse(backString);
                        Log.e("mate", json);
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // Constraint is set to false whatever the server sends, so this parser
                            // never marks an update as forced.
                            updateAppBean
                                    //是否更新
                                    .setUpdate(jsonObject.optString("update"))
                                    //新版本号
                                    .setNewVersion(jsonObject.optString("new_version"))
                                    //下载地址
                                    .setApkFileUrl(jsonObject.optString("apk_file_url"))
                                    //更新内容
                                    .setUpdateLog(jsonObject.optString("update_log"))
                                    //大小
                                    .setTargetSize(jsonObject.optString("target_size"))
                                    //是否强制更新
                                    .setConstraint(false);
                        } catch (JSONException e) {
                            // On malformed JSON the stack trace is printed and the bean is still
                            // returned, holding whatever setters ran before the failure.
                            e.printStackTrace();
                        }


                        return updateAppBean;
                    }

                    @Override
                    public void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        if (updateApp.isConstraint()) {

                        }
                        // showUpdateDialog is the only action taken for a new version.
                        showUpdateDialog(updateApp, updateAppManager);
                    }


                    @Override
                    public void onBefore() {
                        // Shows the shared progress dialog; onAfter dismisses it.
                        showProgress(context, "请稍候...");
                    }

                    @Override
                    public void onAfter() {
                        dismissProgress();
                    }

                    @Override
                    public void noNewApp() {
                        Toast.makeText(context, "已经是最新版本", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Builds the message from the size and the change log, each only when non-empty. With size
     * "12M" and log "Bug fixes", the message is the size line, a blank line, then "Bug fixes".
     * With both empty, the dialog has a title and no body.
     */
    private void showUpdateDialog(UpdateAppBean updateApp, final UpdateAppManager updateAppManager) {
        String targetSize = updateApp.getTargetSize();
        String updateLog = updateApp.getUpdateLog();
        String msg = "";
        if (!TextUtils.isEmpty(targetSize)) {
            msg = "新版本大小：" + targetSize + "\n\n";
        }
        if (!TextUtils.isEmpty(updateLog)) {
            msg += updateLog;
        }


        new AlertDialog.Builder(activity)
                .setTitle(String.format("是否升级到%s版本？", updateApp.getNewVersion())).setMessage(msg).
                setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.e("mate", "111111111");
                        // ProgressUtils follows the download: it is shown on start, updated on
                        // progress and dismissed on finish or error.
                        updateAppManager.download(new DownloadService.DownloadCallback() {
                            @Override
                            public void onStart() {
                                Log.e("mate", "22222222222");
                                ProgressUtils.show(activity, "下载进度", false);
                            }

                            @Override
                            public void onProgress(float progress, long totalSize) {
                                Log.e("mate", "3333333333333333");
                                // progress is a fraction, scaled to a whole percentage: 0.456
                                // becomes round(45.6) = 46.
                                ProgressUtils.setProgress(Math.round(progress * 100));
                            }

                            @Override
                            public void setMax(long totalSize) {

                            }

                            @Override
                            public boolean onFinish(File apkFile) {
                                ProgressUtils.dismiss();
                                // A file whose signatures don't match the installed app's is
                                // rejected with a toast. The boolean goes back to the download
                                // service: true only when the check passes.
                                if (!isSignedLikeInstalledApp(apkFile)) {
                                    Toast.makeText(context, "安装包校验失败", Toast.LENGTH_SHORT).show();
                                    return false;
                                }
                                return true;
                            }

                            @Override
                            public void onError(String message) {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                ProgressUtils.dismiss();
                            }
                        });
                        // The choice dialog closes as soon as the download starts; progress shows
                        // in its own dialog.
                        dialog.dismiss();
                    }
                }).setNegativeButton("暂不升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Compares the downloaded archive with the installed package. A null context or file, an
     * unreadable archive, an empty signature list, a differing package name or any thrown
     * exception yields false. Otherwise both signature arrays must have the same length, and every
     * archive signature must appear among the installed ones. Installed [A] with archive [A]
     * passes, archive [A, B] fails on length, and archive [B] fails on containment.
     */
    private boolean isSignedLikeInstalledApp(File apkFile) {
        if (context == null || apkFile == null) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            Signature[] archiveSignatures = archive.signatures.clone();
            Signature[] installedSignatures = installed.signatures.clone();
            // Signature equality compares the signature bytes, so separately loaded Signature
            // objects still match.
            return archiveSignatures.length == installedSignatures.length && Arrays.asList(installedSignatures).containsAll(Arrays.asList(archiveSignatures));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Call this when the hosting activity goes away. Afterwards isSignedLikeInstalledApp returns
     * false at its null check, and other methods that use context receive null.
     */
    public void releaseActivity() {
        activity = null;
        context = null;
    }

    /**
     * The spinner is shown on the calling thread before the worker starts, and only the worker's
     * message to handler closes it.
     */
    public void clearCache(CustomTextView customTextView) {
        cleanCacheView =customTextView;
        showProgress(context, "正在清理...");
        Thread clearCacheThread = new Thread(new CacheClearTask());
        clearCacheThread.start();
    }


    class CacheClearTask implements Runnable {
        @Override
        public void run() {
            try {
                CacheUtils.clearCache(context);
                // The three-second pause keeps the spinner up before the cache size is measured
                // again.
                Thread.sleep(3000);
                String cacheSize = CacheUtils.getCacheSize(context);
                // The done-toast follows only if the recomputed size string starts with "0"; the
                // spinner closes either way.
                handler.sendEmptyMessage(cacheSize.startsWith("0") ? 0 : 1);
            } catch (Exception e) {
                // An exception in clearing or measuring still closes the spinner, just without the
                // done toast.
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Created during construction with no Looper argument, so it runs on the constructing thread's
     * Looper. The worker posts message 0 (done) or 1 (not emptied) here so the dialog and toast are
     * handled on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dismissProgress();
                    Toast.makeText(context, "清理完成", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    dismissProgress();
                    break;
            }
        }
    };

    /**
     * Reads the versionName of this app's own package. Throws if the package manager can't find
     * it.
     */
    public String getAppVersionName() throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /**
     * Does nothing while a spinner is already showing, so a second caller's message is not
     * displayed.
     */
    public void showProgress(Context context, String message) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
