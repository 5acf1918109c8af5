/*
 * Shows the signed-in patient's profile and lets each row be edited. Every row is first filled
 * from the USER_PREFS shared preferences, and the avatar is loaded with Glide. Name, gender and
 * community edits are handed to the presenter. Birth date and region changes are saved to
 * preferences and then sent with modifyPatientInfo. The avatar goes through the gallery picker
 * (request 188) and a confirm dialog before uploadAvatar, and the family doctor row reopens
 * MineFamilyDoctor (request 10). The presenter and both pickers are created in onPostInit, and the
 * tap handlers set in initData only use them when clicked.
 */
package com.daldedex.patient.ui.activity.mine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.luck.picture.lib.PictureSelector;
import com.daldedex.patient.R;
import com.daldedex.patient.presenter.PatientInfoPresenter2;
import com.daldedex.patient.utils.Constants;
import com.daldedex.patient.view.MineCallbacks;
import com.daldedex.patient.entities.Result;
import com.daldedex.patient.ui.base.BaseActivity;
import com.daldedex.patient.widegt.CustomTextView;
import com.matesofts.matecommon.commondialog.CommonDialogBuilder;

import java.io.File;
import java.util.ArrayList;

/**
 * 个人中心
 */

public class UserInfoAty extends BaseActivity implements OnDateSetListener, com.lljjcoder.citypickerview.widget.CityPicker.OnCityItemClickListener, MineCallbacks.View<Result> {
    /**
     * Assigned by UserInfoAty_ViewBinding from the aty_userinfo layout; each CustomTextView shows
     * its value on the right via setRightTv and reports taps through its OnTextViewClickListener.
     */
    @BindView(R.id.iv_avatar)
    AvatarImageView mAvatar;
    @BindView(R.id.ct_Phone)
    CustomTextView mPhone;
    @BindView(R.id.ct_Name)
    CustomTextView mName;
    @BindView(R.id.ct_Sex)
    CustomTextView mSex;
    @BindView(R.id.ct_Age)
    CustomTextView mAge;
    @BindView(R.id.ct_Area)
    CustomTextView mArea;
    @BindView(R.id.ct_HousingEstate)
    CustomTextView mHousingEstate;
    @BindView(R.id.ct_PFamily)
    CustomTextView mPFamily;
    /**
     * Obtained from the presenter in onPostInit; the row handlers dereference cityPicker,
     * presenter and datePicker only when tapped, so they must be assigned before the first tap.
     */
    com.lljjcoder.citypickerview.widget.CityPicker cityPicker;
    PatientInfoPresenter2<Result> presenter;
    TimePickerDialog datePicker;
    /**
     * The last region chosen in onSelected; the same values are also written to preferences so the
     * row shows them the next time the screen opens.
     */
    String province;
    String city;
    String district;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Path of the image returned for request 188; it stays set even if the confirmation dialog is
     * cancelled.
     */
    String avatarPath;
    @Override
    public int getLayoutId() {
        return R.layout.aty_userinfo;
    }

    @Override
    public void initData() {
        initToolbar("个人中心", true, true).showLeftBack();
        bitmaps = new ArrayList<>();
        // The keys read here are the ones onDateSet, onSelected and the family doctor screen's
        // result path depend on, so each row shows the last locally saved value without a network
        // call; area and age show 请选择 when nothing is stored.
        preferences = getSharedPreferences(Constants.USER_PREFS, MODE_PRIVATE);
        mArea.setRightTv(preferences.getString(Constants.KEY_CITY, "请选择"), null);
        mAge.setRightTv(preferences.getString(Constants.KEY_BIRTH, "请选择"), null);
        mName.setRightTv(preferences.getString(Constants.KEY_PATIENT_NAME, ""), null);
        mPhone.setRightTv(preferences.getString(Constants.KEY_PATIENT_PHONE, ""), null);
        mSex.setRightTv(preferences.getString(Constants.KEY_SEX, ""), null);
        mHousingEstate.setRightTv(preferences.getString(Constants.KEY_ADDRESS, ""), null);
        mPFamily.setRightTv(preferences.getString(Constants.KEY_FAMILY_DOCTOR, ""), null);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_avatar)
                .error(R.mipmap.ic_avatar);
        // The stored avatar value is appended to the server's image base path; the placeholder
        // shows while loading, and the error drawable replaces it if the load fails.
        Glide.with(this)
                .load("http://api.example/chief/" + preferences.getString(Constants.KEY_AVATAR, ""))
                .apply(options)
                .into(mAvatar);
        mName.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                // Name, gender and community edits are delegated to the presenter with the row
                // view; birth date, region, avatar and family doctor are handled in this activity.
                presenter.editNickname(mName);
            }
        });
        mSex.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                presenter.editGender(mSex);
            }
        });
        mAge.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                // "all" is the fragment tag under which the dialog is shown; the chosen date comes
                // back through onDateSet.
                datePicker.show(getSupportFragmentManager(), "all");
            }
        });
        mArea.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                cityPicker.show();
            }
        });
        mHousingEstate.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                presenter.editCommunity(mHousingEstate);
            }
        });
        mPFamily.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                // Request code 10 is matched in onActivityResult, which re-reads the family doctor
                // from preferences.
                navigateForResult(new Intent(UserInfoAty.this, MineFamilyDoctor.class),10);
            }
        });
    }

    @OnClick(R.id.ll_avatar)
    public void clickAvatar() {
        // Opens the single-image picker; the chosen file comes back through onActivityResult with
        // request code 188.
        openAvatarPicker();
    }

    @Override
    public void onPostInit() {
        super.onPostInit();
        // The presenter is built first because both pickers are obtained from it; registering this
        // activity as the city listener routes choices to onSelected and onCancel.
        presenter = new PatientInfoPresenter2<>(this, this);
        datePicker = presenter.createTimePicker(this);
        cityPicker = presenter.createCityPicker();
        cityPicker.setOnCityItemClickListener(this);
    }

    @Override
    public void onSuccess(Result result) {
      }

    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
        // The row is updated first, then the value is saved under KEY_BIRTH with a synchronous
        // commit, then sent as the sixth argument of modifyPatientInfo with empty strings in the
        // other slots; all three uses format the same millis, so they agree.
        mAge.setRightTv(presenter.formatYear(millseconds), null);
        preferencesEditor = preferences.edit();
        preferencesEditor.putString(Constants.KEY_BIRTH, presenter.formatYear(millseconds));
        preferencesEditor.commit();
        presenter.modifyPatientInfo("https://api.example/chief/modPatient.php",
                Constants.userId,
                Constants.userId,
                "",
                "",
                presenter.formatYear(millseconds),
                "",
                "",
                "");
    }

    @Override
    public void onSelected(String... cityInfo) {
        // cityInfo must hold at least three entries, or indexing throws; picking province A, city
        // B, district C shows B in the row and stores all three.
        province = cityInfo[0];
        city = cityInfo[1];
        district = cityInfo[2];
        mArea.setRightTv(cityInfo[1], null);
        preferencesEditor = preferences.edit();
        preferencesEditor.putString(Constants.KEY_PROVINCE, province);
        preferencesEditor.putString(Constants.KEY_CITY, city);
        preferencesEditor.putString(Constants.KEY_AREA, district);
        preferencesEditor.commit();
        // The remote update carries province and city in their slots with empty strings elsewhere;
        // district is only saved to preferences.
        presenter.modifyPatientInfo("https://api.example/chief/modPatient.php",
                Constants.userId,
                Constants.userId,
                "",
                "",
                "",
                province,
                city,
                "");
    }

    /**
     * Cancelling the city picker leaves the row, the fields and preferences unchanged.
     */
    @Override
    public void onCancel() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pickers or screens closed without RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                // The picker is limited to exactly one image, so the first entry is the chosen
                // one; an empty result list would throw here.
                avatarPath = PictureSelector.obtainMultipleResult(data).get(0).getPath();
                showAvatarConfirm(avatarPath, new File(avatarPath));
            }
            if(requestCode==10) {
                // The returned Intent is not read; the row picks up whatever is now stored under
                // KEY_FAMILY_DOCTOR.
                mPFamily.setRightTv(preferences.getString(Constants.KEY_FAMILY_DOCTOR,""),null);
            }
        }
    }

    /**
     * Confirm shows the local file in the avatar at once and then uploads it; cancel only closes
     * the dialog, so the old avatar stays and nothing is sent.
     */
    private void showAvatarConfirm(final String path, final File file) {
        new CommonDialogBuilder(this).builder().setTitle("确认修改头像").setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DiskCacheStrategy.ALL caches both the source and the transformed image of the
                // local file.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                Glide.with(UserInfoAty.this)
                        .load(path)
                        .apply(options)
                        .into(mAvatar);
                presenter.uploadAvatar("http://api.example/chief/modPatientAvatar.php", Constants.userId, file);
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).show();
    }

    /**
     * Created empty in initData and walked in onDestroy, which recycles each entry; onDestroy
     * needs initData to have run, or the loop meets a null list.
     */
    private ArrayList<Bitmap> bitmaps;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (int i = 0; i < bitmaps.size(); i++) {
            bitmaps.get(i).recycle();
        }
    }

    /**
     * Opens the gallery with a camera option, exactly one image (min and max 1), cropping and
     * compression, a three-column grid and 160 by 160 thumbnails; result code 188 ties back to
     * onActivityResult.
     */
    public void openAvatarPicker() {
        PictureSelector.create(UserInfoAty.this)
                .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(2)
                .previewImage(true)
                .compressGrade(3)
                .isCamera(true)
                .compress(true)
                .enableCrop(true)
                .compressMode(2)
                .glideOverride(160, 160)
                .forResult(188);
    }
}
