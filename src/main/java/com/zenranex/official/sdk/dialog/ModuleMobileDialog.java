/*
 * Phone-number login dialog with area-code picker, number and password fields, and links to the
 * register and forgot-password dialogs. initView builds the Dialog, hides the verification-code
 * row and registers an observer with PhoneDialogAgent, so other phone dialogs can push a number
 * and area code into this one. Dismissing unregisters it, broadcasts the current values and sends
 * false through the caller's HideCallback. Submitting validates the area code, number and
 * password, shows a spinner and calls LJZenranexPlugin.createPhoneLogin. Opening register or
 * forget-password hides this dialog, sends true to its caller, and shows it again when the
 * sub-dialog reports false.
 */
package com.zenranex.official.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.R;
import com.zenranex.official.sdk.listener.PhoneResultCallbck;
import com.zenranex.official.sdk.module.LJZenranexPlugin;
import com.zenranex.official.sdk.observer.PhoneDialogAgent;
import com.zenranex.official.sdk.observer.PhoneDialogObserver;
import com.zenranex.official.sdk.phone.Country;
import com.zenranex.official.sdk.phone.CountryPicker;
import com.zenranex.official.sdk.phone.OnPick;
import com.zenranex.official.sdk.utils.JOYToastUtils;
import com.zenranex.official.sdk.utils.JoySdkLogger;
import com.zenranex.official.sdk.utils.ResourceUtils;
import com.zenranex.official.sdk.utils.SPUtils;
import com.zenranex.official.sdk.view.LJButtonCountTimer;

public class ModuleMobileDialog implements View.OnClickListener {
    /**
     * 登陆type
     */
    public static final int LOGINTYPE = 1;
    /**
     * 注册type
     */
    public static final int REGISTERGTYPE = 2;
    /**
     * 忘记密码type
     */
    public static final int FORGETPASSWORD = 3;

    /**
     * 当前type
     */
    public int type;

    /**
     * Nulled by dismiss, so the next getInstance builds a new dialog and registers a new observer.
     */
    private static ModuleMobileDialog instance;
    /**
     * 手机号输入框
     */
    public EditText phoneNumberEdit;
    /**
     * Its row is hidden in initView, and login reads only the number and password.
     */
    public EditText codeEdit;
    public EditText passwordEdit;
    public RelativeLayout lj_code_rl;

    public LinearLayout codeLinear;
    /**
     * 获取验证码按钮
     */
    public Button getCodebtn;
    public ImageView titleImg;
    public TextView titleText;
    public ImageView phoneNumCleanImg;
    public ImageView codeCleanImg;
    public ImageView passwordCleanImg;
    /**
     * Eye icon showing the password state; isShowPWDImgView is its tap target.
     */
    public TextView isShowPWDImg;
    public View isShowPWDImgView;
    public TextView lj_tv_areacode;
    /**
     * 提交按钮
     */
    public Button submitBtn;
    /**
     * 去注册
     */
    public TextView gotoRegister;
    /**
     * 忘记密码
     */
    public TextView phoneForgetPassword;
    /**
     * 对话框
     */
    public Dialog dialog;
    /**
     * 返回上一个页面的回调
     */
    public ModuleLoginViewDialog.HideCallback mHideCallback;
    /**
     * 当前Activity
     */
    public Activity activity = Locojoyplatform.getInstance().getActivity();
    /**
     * Assigned by changeButtonState as a 60-second countdown in 1-second steps shown on
     * getCodebtn.
     */
    public LJButtonCountTimer timer;

    /**
     * True while the password is shown as plain text; flipped only by isShowPW().
     */
    public boolean isShowPW = false;
    /**
     * When true, changeButtonState starts no countdown.
     */
    public boolean flag = false;

    public static ModuleMobileDialog getInstance() {
        if (instance == null) {
            synchronized (ModuleMobileDialog.class) {
                if (instance == null) {
                    instance = new ModuleMobileDialog();
                }
            }
        }
        return instance;
    }
    /**
     * Only records the mode; nothing in the view changes here.
     */
    public void setType(int type) {
        this.type = type;
    }
    public ModuleMobileDialog() {
        moduleMobileDialog();
    }
    public void moduleMobileDialog() {
        initView();
    }
    /**
     * All of the setup is inside one try, so an exception partway through is logged and leaves
     * every field assigned after that point null.
     */
    public void initView() {
        try {
            dialog = new Dialog(Locojoyplatform.getInstance().getActivity());
            View view = LayoutInflater.from(Locojoyplatform.getInstance().getActivity()).inflate(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "zenranex_bind_mobile", "layout"), null);
            // The window feature is requested before setContentView, which Android requires.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            // Fires on dismiss but not on hide. The observer is removed before the broadcast, so
            // this dialog does not receive its own values. The callback then gets false, which
            // tells the caller to show itself again.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    PhoneDialogAgent.getWecashAgent().removeObserver(mUpdataObserver);
                    PhoneDialogAgent.getWecashAgent().notifyObservers(getNumberString(), getAreaCodeText());
                    setPreviousView(false);
                    System.out.println("通知上一个页面显示");
                }
            });
            titleImg = view.findViewById(R.id.lj_title_img);
            titleText = view.findViewById(R.id.lj_title_text);
            lj_code_rl = view.findViewById(R.id.lj_code_rl);
            lj_code_rl.setOnClickListener(this);
            lj_tv_areacode = view.findViewById(R.id.lj_tv_areacode);
            // The area code saved after a successful login is shown again. When none is saved,
            // showSelectText("") changes nothing and the layout's text stays.
            String savedAreaCode = SPUtils.getUserString(Locojoyplatform.getInstance().getActivity(), "LJ_Area_Code");
            if(TextUtils.isEmpty(savedAreaCode)) {
                showSelectText("");
            } else {
                lj_tv_areacode.setText(savedAreaCode);
            }
            phoneNumberEdit = view.findViewById(R.id.lj_phone_number);
            codeEdit = view.findViewById(R.id.lj_et_code);
            passwordEdit = view.findViewById(R.id.lj_et_password);
            passwordEdit.setHint(activity.getResources().getString(R.string.lj_password) + "");

            codeLinear = view.findViewById(R.id.lj_code_Linear);
            getCodebtn = view.findViewById(R.id.lj_btn_getcode);
            getCodebtn.setOnClickListener(this);

            submitBtn = view.findViewById(R.id.lj_binding_option);
            submitBtn.setText(activity.getResources().getString(R.string.lj_logining) + "");
            submitBtn.setOnClickListener(this);
            phoneForgetPassword = view.findViewById(R.id.lj_phone_forget_password);
            phoneForgetPassword.setOnClickListener(this);
            gotoRegister = view.findViewById(R.id.lj_goto_register);
            gotoRegister.setOnClickListener(this);

            phoneNumCleanImg = view.findViewById(R.id.lj_et_username_clean_img);
            codeCleanImg = view.findViewById(R.id.lj_code_clean_img);
            passwordCleanImg = view.findViewById(R.id.lj_et_password_clean_img);

            // text监听
            setTextChangedListener(phoneNumberEdit, phoneNumCleanImg);
            setTextChangedListener(codeEdit, codeCleanImg);
            setTextChangedListener(passwordEdit, passwordCleanImg);


            isShowPWDImgView = view.findViewById(R.id.lj_isshow_pwd_view);
            isShowPWDImg = view.findViewById(R.id.lj_isshow_pwd);
            isShowPWDImgView.setOnClickListener(this);
            // 隐藏验证码输入框处理
            System.out.println("登陆隐藏验证码输入框......");
            // The code row is hidden because this dialog logs in with a password; the title image
            // is shown instead of the title text.
            codeLinear.setVisibility(View.GONE);
            titleImg.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
            // Every new instance registers its own observer; dismiss and the dismiss listener
            // remove it.
            addObserver();

        } catch (Exception e) {
            e.printStackTrace();
            JoySdkLogger.e("ModuleMobileDialog", String.valueOf(e.getMessage()));
        }
    }

    public String getPhoneNumAndCode() {
        //获取号码
        String phoneNum = getNumberString();
        String areaCode = getAreaCodeText();
        // Takes the text between the parentheses, so "AB  (+12)" with number 3456 gives
        // "+12-3456". The area text must contain "(" before ")"; otherwise substring throws
        // StringIndexOutOfBoundsException. With no number it gives "", which the callers report
        // as an empty number.
        String dialCode = areaCode.substring(areaCode.indexOf("(") + 1, areaCode.indexOf(")"));
        String phoneNumAndCode = dialCode + "-" + phoneNum;
        String trimmed = phoneNumAndCode.trim();
        JoySdkLogger.d("qqqqqqqqqqqqqqqq", "qqqqqqqqqqqqqqqqq" + "  ====  " + phoneNumAndCode);
        return TextUtils.isEmpty(phoneNum) ? "" : trimmed;
    }
    /*
    * 获取区代码
    * */
    public String getAreaCodeText() {
        return lj_tv_areacode.getText().toString().trim();
    }
    /*
    * 获取手机号
    * */
    public String getNumberString() {
        return phoneNumberEdit.getText().toString().trim();
    }
    /*
    * 获取密码
    * */
    public String getPassWordString() {
        return passwordEdit.getText().toString().trim();
    }
    /*
    * 获取验证码
    * */
    public String getCodeString() {
        return codeEdit.getText().toString().trim();
    }

    /**
     * 监听手机下一个注册页面传过来的 区号和手机号
     */
    public void addObserver() {
        PhoneDialogAgent.getWecashAgent().addObserver(mUpdataObserver);
    }
    /*
    * 观察者模式回调，区号和手机号
    * */
    PhoneDialogObserver.UpdataObserver mUpdataObserver = new PhoneDialogObserver.UpdataObserver() {
        // Receives values broadcast by another phone dialog. The number replaces the field, and
        // the area code goes through showSelectText, so an empty value or a bare "+" keeps the
        // current code.
        @Override
        public void handle(String number, String areacode) {
            phoneNumberEdit.setText(number);
            showSelectText(areacode);
        }
    };

    /**
     * @param hideCallback 返回上一个页面的回调
     */
    public void show(ModuleLoginViewDialog.HideCallback hideCallback) {
        // Replaced on every show, so only the latest caller receives HideCallback signals.
        mHideCallback = hideCallback;
        if (dialog != null) {
            dialog.show();
        }
    }
    /**
     * 获取验证码按钮设置
     */
    public void changeButtonState() {
        // An empty number only shows a toast. Otherwise a new countdown starts unless flag is set.
        String phoneNum = phoneNumberEdit.getText().toString().trim();
        if(TextUtils.isEmpty(phoneNum)){
            JOYToastUtils.showToast(activity, activity.getResources().getString(R.string.lj_put_phone_num_null) + "");
            return;
        }
        if (flag) {
            return;
        }
        timer = new LJButtonCountTimer(activity, 1000 * 60, 1000, getCodebtn);
        timer.start();
    }

    /**
     * Dialog.hide does not run the dismiss listener, so no broadcast or callback happens here.
     */
    public void hide() {
        if (dialog != null && !Locojoyplatform.getInstance().getActivity().isFinishing()) {
            dialog.hide();
        }
    }

    /**
     * When the window is dismissed, the dismiss listener runs first and sends false to the caller;
     * then the shared instance is dropped.
     */
    public void dismiss() {
        if (dialog != null && !Locojoyplatform.getInstance().getActivity().isFinishing()) {
            dialog.dismiss();
        }
        // Removed here too: while the activity is finishing the dialog is not dismissed, so its
        // dismiss listener does not run.
        PhoneDialogAgent.getWecashAgent().removeObserver(mUpdataObserver);
        instance = null;
        dialog = null;
    }

    public Boolean isShowing() {
        if (dialog != null && !Locojoyplatform.getInstance().getActivity().isFinishing()) {
            return dialog.isShowing();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        System.out.println("ModuleMobileDialog onClick");
        // Matches by view identity against the fields set in initView.
        if(submitBtn==v) {
            createPhoneLogin();
        } else if(gotoRegister == v) {
            // Sending true leaves the caller hidden. hide, not dismiss, keeps this dialog and its
            // observer, and it reappears when the register dialog reports false.
            setType(REGISTERGTYPE);
            setPreviousView(true);
            hide();
            ModuleMobileRegisterDialog.getInstance().show(new ModuleLoginViewDialog.HideCallback() {
                @Override
                public void onHideCallbac(Boolean isPreviousView) {
                    if (!isPreviousView) {
                        if (dialog != null){
                            dialog.show();
                        }
                    }
                }
            });
            // The broadcast comes after the register dialog has been created and shown, so an
            // observer it has registered by then receives the current number and area code.
            PhoneDialogAgent.getWecashAgent().notifyObservers(getNumberString(), getAreaCodeText());

        } else if(phoneForgetPassword == v) {
            hide();
            setType(FORGETPASSWORD);
            setPreviousView(true);
            ModuleMobileForgetDialog.getInstance().show(new ModuleLoginViewDialog.HideCallback() {
                @Override
                public void onHideCallbac(Boolean isPreviousView) {
                    if (!isPreviousView) {
                        if (dialog != null){
                            dialog.show();
                        }
                    }
                }
            });
            PhoneDialogAgent.getWecashAgent().notifyObservers(getNumberString(), getAreaCodeText());
        } else if(isShowPWDImgView==v) {
            System.out.println("isShowPWDImgView: "+isShowPW);
            isShowPW();
        } else if(lj_code_rl==v) {
            showSelectionAreaCode();
        }
    }

    /**
     * 显示可选区号代码
     */
    public void showSelectionAreaCode() {
        // The picked country is written as locale, two spaces and "(+code)"; for example "AB
        // (+44)" is later cut to "+44" by getPhoneNumAndCode.
        CountryPicker picker = CountryPicker.getInstance(new OnPick() {
            @Override
            public void onPick(Country country) {
                showSelectText(country.locale + "  (+" + country.code + ")");
            }
        });
        picker.show();
    }
    /*
    * 显示区号
    * */
    public void showSelectText(String areaCodeText) {
        // An empty value or a bare "+" is ignored, so the current text is kept.
        if(!TextUtils.isEmpty(areaCodeText)) {
            if(!"+".equals(areaCodeText)) {
                lj_tv_areacode.setText(areaCodeText);
            }
        }
    }

    /**
     * 显示上一个页面
     *
     * @param isPreviousView
     */
    public void setPreviousView(Boolean isPreviousView) {
        // Without a stored callback the signal is dropped.
        if (mHideCallback != null) {
            mHideCallback.onHideCallbac(isPreviousView);
        }
    }
    ProgressBar progressBar;
    /**
     * 显示小菊花
     */
    public void showProgressBar() {
        // Each call adds another 120 by 120 pixel spinner centred over the content; progressBar
        // refers to the latest one, which dismissProgressBar hides.
        progressBar = new ProgressBar(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(120, 120);
        params.gravity = Gravity.CENTER;
        dialog.addContentView(progressBar, params);

        // Both buttons stay disabled until dismissProgressBar runs in the login callback, so a
        // request cannot be sent twice.
        getCodebtn.setEnabled(false);
        submitBtn.setEnabled(false);
    }
    /**
     * 隐藏小菊花
     */
    public void dismissProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        getCodebtn.setEnabled(true);
        submitBtn.setEnabled(true);
    }
    /**
     * 点击眼睛是否显示密码
     */
    public void isShowPW() {
        System.out.println("isShowPWDImgView: "+isShowPW);
        // Switches between masked and plain text. The caret is put back at the end each time so
        // typing continues after the last character.
        if (isShowPW) {
            isShowPWDImg.setBackgroundResource(R.drawable.lj_hide_pwd);
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            Selection.setSelection(passwordEdit.getText(), passwordEdit.getText().length());
            isShowPW = false;
        } else {
            isShowPWDImg.setBackgroundResource(R.drawable.lj_show_pwd);
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            Selection.setSelection(passwordEdit.getText(), passwordEdit.getText().length());
            isShowPW = true;
        }
    }
    /**
     * 手机号登陆
     */
    public void createPhoneLogin() {
        // These fields are null only if initView failed before assigning them.
        if (phoneNumberEdit == null) {
            // /手机注册必填phone_num 获取手机注册验证码
            Log.e("ModuleMobileDialog", "获取手机注册验证码 phoneNumberEdit is null");
            return ;
        }
        if (passwordEdit == null) {
            // /手机注册密码 passwordEdit is null
            Log.e("ModuleMobileDialog", "获取手机注册验证码 passwordEdit is null");
            return ;
        }
        // An area code must be chosen; an empty value or a bare "+" counts as not chosen.
        if (TextUtils.isEmpty(getAreaCodeText()) || "+".equals(getAreaCodeText())) {
            JOYToastUtils.showToast(activity, activity.getResources().getString(R.string.lj_phone_select));
            return ;
        }
        final String passwordEditString = getPassWordString();
        final Activity activity = Locojoyplatform.getInstance().getActivity();
        // Returns "" when the number is empty, which leads to the toast below.
        final String phoneNumberString = getPhoneNumAndCode();
        if (TextUtils.isEmpty(phoneNumberString)) {
            JOYToastUtils.showToast(activity, String.valueOf(activity.getResources().getString(R.string.lj_put_phone_num_null)));
            return;
        }

        if (TextUtils.isEmpty(passwordEditString)) {
            JOYToastUtils.showToast(activity, String.valueOf(activity.getResources().getString(R.string.lj_put_password_null)));
            return;
        }
        showProgressBar();
        LJZenranexPlugin.getInstance().createPhoneLogin(phoneNumberString,passwordEditString, new PhoneResultCallbck() {
            @Override
            public void onPhoneResult(Boolean isSuccess,String msg) {
                Log.d("createPhoneLogin",phoneNumberString);
                dismissProgressBar();
                if(isSuccess) {
                    SPUtils.saveUserString(Locojoyplatform.getInstance().getActivity(),"LJ_Area_Code",getAreaCodeText());
                    dismiss();
                }
            }
        });
    }

    /*
   * 点击清空图标时清空输入框
   * */
    public void setTextChangedListener(final EditText editText, final View cleanImg) {
        // Tapping cleanImg empties editText.
        cleanImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the click on the clear icon is handled; nothing listens for text changes.
                editText.setText("");
            }
        });
    }

}
