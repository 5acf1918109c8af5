package com.daldedex.patient.ui.frag;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daldedex.patient.R;
import com.daldedex.patient.entities.AppoUnreadEntities;
import com.daldedex.patient.entities.NotifyEntities;
import com.daldedex.patient.entities.Result;
import com.daldedex.patient.presenter.NotifyPresenter;
import com.daldedex.patient.ui.activity.LoginActivity;
import com.daldedex.patient.ui.activity.MainActivity;
import com.daldedex.patient.ui.activity.mine.MineAppointmentAty;
import com.daldedex.patient.ui.activity.mine.MineNotify;
import com.daldedex.patient.ui.activity.mine.MineProblemFeedback;
import com.daldedex.patient.ui.activity.mine.MineSettingAty;
import com.daldedex.patient.ui.activity.mine.PatientHealthRecordAty;
import com.daldedex.patient.ui.activity.mine.UserInfoAty;
import com.daldedex.patient.ui.activity.specialist.MinePatientAty;
import com.daldedex.patient.ui.base.BaseFragment;
import com.daldedex.patient.utils.Constants;
import com.daldedex.patient.utils.UserSession;
import com.daldedex.patient.view.NotifyCallbacks;
import com.daldedex.patient.widegt.BadgeView;
import com.daldedex.patient.widegt.CustomTextView;
import com.matesofts.matecommon.commondialog.CommonDialogBuilder;

public class MineFrag extends BaseFragment implements NotifyCallbacks.View<Result> {

    @BindView(R.id.iv_mine_avatar)
    AvatarImageView mAvatar;
    @BindView(R.id.tv_mine_Name)
    TextView mName;
    @BindView(R.id.tv_mine_hospital)
    TextView mHospital;
    @BindView(R.id.tv_mine_Position)
    TextView mPosition;
    @BindView(R.id.ct_mine_appointment)
    CustomTextView mAppointment;
    @BindView(R.id.ct_mine_inform)
    CustomTextView mInform;
    @BindView(R.id.ct_mine_practice)
    CustomTextView mPractice;
    @BindView(R.id.ct_mine_Patient)
    CustomTextView mPatient;
    @BindView(R.id.ct_mine_contact_us)
    CustomTextView mContactUs;
    @BindView(R.id.ct_mine_problem_feedback)
    CustomTextView mProblemFeedback;

    SharedPreferences prefs;

    NotifyPresenter<Result> presenter;
    boolean hasUnreadAppointment = false;
    boolean hasUnreadNotify = false;

    @Override
    public void onResume() {
        super.onResume();
        mName.setText(prefs.getString(Constants.KEY_PATIENT_NAME, "请先登录"));
        mHospital.setText(prefs.getString(Constants.KEY_HOSPITAL, ""));
        mPosition.setText(prefs.getString(Constants.KEY_POSITION, ""));
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_avatar)
                .error(R.mipmap.ic_avatar);
        Glide.with(MineFrag.this)
                .load("http://server.example/chief/" + prefs.getString(Constants.KEY_AVATAR, ""))
                .apply(options)
                .into(mAvatar);
        if (presenter == null) {
            presenter = new NotifyPresenter<Result>(getActivity(), MineFrag.this);
        }
        if (!Constants.userId.equals("-1")) {
            presenter.loadAppointUnread("http://server.example/chief/myOrder.php", Constants.userId, "3");
            presenter.loadNotifies("http://server.example/chief/getMyNotice.php", Constants.userId, "3");
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.frag_mine, null);
        initToolbar("我的", view).setRightImage(R.mipmap.setting);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onRightImageClick() {
        super.onRightImageClick();
        if (Constants.userId.equals("-1")) {
            navigateForResult(new Intent(getActivity(), LoginActivity.class), 200);
            Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            navigateForResultViaActivity(new Intent(getActivity(), MineSettingAty.class), 50);
        }
    }

    @OnClick({R.id.rl_userInfo})
    public void onViewClicked() {
        if (Constants.userId.equals("-1")) {
            navigateForResult(new Intent(getActivity(), LoginActivity.class), 200);
            Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            navigateWithIntent(new Intent(getActivity(), UserInfoAty.class));
        }
    }

    BadgeView informBadge;
    BadgeView appointBadge;

    @Override
    protected void initData() {
        prefs = getActivity().getSharedPreferences(Constants.USER_PREFS, Context.MODE_PRIVATE);
        informBadge = new BadgeView(getActivity());
        appointBadge = new BadgeView(getActivity());
        mAppointment.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                navigateWithIntent(new Intent(getActivity(), MineAppointmentAty.class));
            }
        });
        mPractice.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                navigateWithIntent(new Intent(getActivity(), PatientHealthRecordAty.class).putExtra("pId", Constants.userId));
            }
        });
        mPatient.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                navigateWithIntent(new Intent(getActivity(), MinePatientAty.class).putExtra("from", "mine"));
            }
        });
        mInform.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                navigateWithIntent(new Intent(getActivity(), MineNotify.class));
            }
        });
        mProblemFeedback.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                if (Constants.userId.equals("-1")) {
                    navigateForResult(new Intent(getActivity(), LoginActivity.class), 200);
                    Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    navigateWithIntent(new Intent(getActivity(), MineProblemFeedback.class));
                }
            }
        });
        mContactUs.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                new CommonDialogBuilder(getActivity())
                        .builder()
                        .setMessage("010-55501234")
                        .setPositiveButton("拨号", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Uri uri = Uri.parse("tel:01055501234");
                                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                                getActivity().startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void onSuccess(Result result) {
    }

    @Override
    public void onNotifyLoaded(NotifyEntities notifyEntities) {
        if (notifyEntities.getFlag() == 0) {
            informBadge.setBadgeCount(1);
            informBadge.setColor();
            informBadge.setBadgeMargin(0, 5, 15, 0);
            informBadge.setTargetView(mInform);
            hasUnreadNotify = true;
            Constants.hasUnreadNotice = true;
        } else {
            hasUnreadNotify = false;
            Constants.hasUnreadNotice = false;
            informBadge.setBadgeCount(0);
        }
        if (getActivity() == null) return;
        com.leethink.badger.a_2.a(null, 0, getActivity().getApplicationContext(), UserSession.getInstance().getBadgeCount(), UserSession.getInstance().getBadgeCount());
        ((MainActivity) getActivity()).updateMessageBadge(hasUnreadAppointment, hasUnreadNotify);
    }

    @Override
    public void onAppoUnreadLoaded(AppoUnreadEntities appoUnreadEntities) {
        if (appoUnreadEntities.getFlag() == 0) {
            appointBadge.setBadgeCount(1);
            appointBadge.setColor();
            appointBadge.setBadgeMargin(0, 5, 15, 0);
            appointBadge.setTargetView(mAppointment);
            hasUnreadAppointment = true;
            Constants.hasUnreadAppoint = true;
        } else {
            hasUnreadAppointment = false;
            appointBadge.setBadgeCount(0);
            Constants.hasUnreadAppoint = false;
        }
        if (getActivity() == null) return;
        com.leethink.badger.a_2.a(null, 0, getActivity().getApplicationContext(), UserSession.getInstance().getBadgeCount(), UserSession.getInstance().getBadgeCount());
        try {
            ((MainActivity) getActivity()).updateMessageBadge(hasUnreadAppointment, hasUnreadNotify);
        } catch (Exception e) {
        }
    }
}
