/*
 * Shows the signed-in user's profile and lets them change the avatar, nickname and subscription
 * switch. Profile data comes from the UserSession singleton in initData. An avatar change runs in
 * three steps through onActivityResult: request 0 (camera) or 1 (gallery) leads to
 * captureAvatarImage. That starts a crop with request 2, whose output file path is then registered
 * for upload in the presenter's model. A nickname save sets operationType to 1, and
 * applyActionResult reads and resets it, while a SheetController-managed panel holds the nickname
 * editor and is closed by back before the screen.
 */
package com.fenroto.android.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.kyleduo.switchbutton.SwitchButton;
import com.fenroto.android.ActionCallback;
import com.fenroto.android.ActionSheetDialog;
import com.fenroto.android.AppConfig;
import com.fenroto.android.AppManager;
import com.fenroto.android.AvatarUploadCallback2;
import com.fenroto.android.BasePresenter;
import com.fenroto.android.CalendarChangeListener;
import com.fenroto.android.ClickThrottle;
import com.fenroto.android.DialogBuilder;
import com.fenroto.android.FileUtils;
import com.fenroto.android.ImageLoader;
import com.fenroto.android.KeyedCallbackMap;
import com.fenroto.android.Logger;
import com.fenroto.android.NavClickListener;
import com.fenroto.android.RefreshRunnable;
import com.fenroto.android.RequestCallback;
import com.fenroto.android.SheetController;
import com.fenroto.android.StreamUtils;
import com.fenroto.android.SubscribeCheckListener;
import com.fenroto.android.TextWatcherAdapter;
import com.fenroto.android.ToastUtil;
import com.fenroto.android.UserInfoModel;
import com.fenroto.android.UserInfoPresenter;
import com.fenroto.android.UserInfoView;
import com.fenroto.android.UserSession;
import com.fenroto.base_mvp.activity.MVPActivity;
import com.fenroto.xmapi.entity.XmRspUserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class UserInfoActivity extends MVPActivity<UserInfoPresenter> implements UserInfoView, View.OnClickListener {

    public LinearLayout avatarLayout;
    public LinearLayout toggleLayout;
    public TextView nickNameText;
    public TextView userIdText2;
    public LinearLayout passwordLayout;
    public LinearLayout regionLayout;
    public TextView regionText;
    public ImageView avatarImage;
    public EditText userInfoEditText;
    public LinearLayout sheetLayout;
    public LinearLayout sheetItemLayout;
    public View sheetMask;
    public LinearLayout panelLayout;
    public SwitchButton userInfoSb;
    public SheetController sheetController;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public File cameraOutputFile;  // 拍照输出文件
    public XmRspUserInfo userInfo;
    public TextView saveButton;
    /**
     * Set to 1 while a nickname save is in flight; applyActionResult uses it and then resets it to
     * 0.
     */
    public int operationType = 0;
    public String nickname;
    /**
     * The camera image that request 0 hands to captureAvatarImage.
     */
    public Uri cameraUri;
    /**
     * Where the crop tool writes its result; its path is what request 2 uploads.
     */
    public File cropOutputFile;
    public Uri cropOutputUri;

    //--------------------------------------基本信息-----------------------------------------------------

    public final void showAvatar(String avatarPath) {
        if (avatarPath != null) {
            Bitmap avatarBitmap = FileUtils.decodeBitmap(avatarPath);
            if (avatarBitmap != null) {
                ImageLoader.loadBitmap(avatarBitmap, avatarImage);
            }
        }
        Logger.log("===========filePath:" + avatarPath);
        AppManager.hideLoading();
    }

    /**
     * When the flag is true, a RefreshRunnable is posted 500ms later only for a nickname save
     * (operationType 1). When it is false the whole screen is reloaded through initData. In both
     * cases the dialog is hidden and the operation type is cleared.
     */
    public final void applyActionResult(boolean isAvatar) {
        if (isAvatar) {
            if (operationType == 1) {
                titleBar.postDelayed(new RefreshRunnable(this, 1), 500);
            }
        } else {
            initData();
        }
        AppManager.hideLoading();
        operationType = 0;
    }
    //--------------------------------------摄像头头像-----------------------------------------------------

    public final void captureAvatarImage(Uri imageUri) {
        // Without an image there is nothing to crop, so the activity is closed.
        if (imageUri == null) {
            finish();
            return;
        }
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        // On Android 10 and later the crop works on a FileProvider URI. A file URI is used as is,
        // a content URI is first copied into the app's pictures directory, and any other scheme
        // leaves file null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File file = null;
            if (imageUri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
                file = new File(imageUri.getPath());
            } else if (imageUri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                ContentResolver contentResolver = getContentResolver();
                try {
                    InputStream inputStream = contentResolver.openInputStream(imageUri);
                    // A fixed name means each copy overwrites the previous one.
                    file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), "/format.JPEG");
                    FileOutputStream outputStream = new FileOutputStream(file);
                    StreamUtils.copy(inputStream, outputStream);
                    // 关闭失败时仍保留已复制的文件
                    try {
                        outputStream.close();
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    // If the copy fails, file is null, and no crop is started below.
                    file = null;
                    e.printStackTrace();
                }
            }
            if (file == null) {
                // No crop is started and nothing is shown to the user when no file could be
                // produced.
                return;
            }
            cropOutputFile = file;
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws IllegalArgumentException. The same URI is both crop input and output.
            cropOutputUri = FileProvider.getUriForFile(this, "com.fenroto.android.fileProvider", file);
            cropIntent.setDataAndType(cropOutputUri, "image/*");
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);} else {
            // Before Android 10 the original URI is the input and the output is a plain file URI
            // under the external .Picture directory.
            cropIntent.setDataAndType(imageUri, "image/*");
            String filePath = FileUtils.externalDir("/.Picture");
            cropOutputFile = new File(filePath, "/format.JPEG");
                    cropOutputUri = Uri.fromFile(cropOutputFile);
                    cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://" + cropOutputFile.getAbsolutePath()));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7 on, the crop activity needs these grants to read and write through
            // the URIs it is given.
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // 配置裁剪参数
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("scale", true);
        if (Build.MANUFACTURER.equals("HUAWEI")) {
            // Devices reporting this manufacturer get a 9998:9999 ratio in place of exactly 1:1.
            cropIntent.putExtra("aspectX", 9998);
            cropIntent.putExtra("aspectY", 9999);
        } else {
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
        }
        // With return-data false the 240x240 JPEG is written to the EXTRA_OUTPUT location instead
        // of being returned inside the result intent.
        cropIntent.putExtra("outputX", 240);
        cropIntent.putExtra("outputY", 240);
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        try {
            // Request code 2 routes the result to the crop branch of onActivityResult. If no
            // activity handles the crop action, the exception is only logged.
            startActivityForResult(cropIntent, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //--------------------------------------回调-----------------------------------------------------

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This check runs for every request code, not just the camera one.
        if (cameraOutputFile != null && cameraOutputFile.exists()) {
            Logger.clear();
        }

        switch (requestCode) {
            case 0: // 拍照获取图片
                // The result code is not checked here; the camera branch goes on only if the
                // output file exists.
                if (cameraOutputFile != null && cameraOutputFile.exists()) {
                    captureAvatarImage(cameraUri);
                }
                break;

            case 1: // 从相册获取图片
                if (data != null) {
                    Uri imageUri = data.getData();
                    if (imageUri != null) {
                        captureAvatarImage(imageUri);
                    }
                }
                break;

            case 2: // 获取裁剪后的图片
                // Both a successful result and non-null data are required, even though the image
                // itself is read from cropOutputFile.
                if (resultCode == RESULT_OK && data != null) {
                    if (cropOutputFile != null) {
                        String imagePath = cropOutputFile.toString();
                        AppManager.showLoading(this);
                        UserInfoPresenter userInfoPresenter = (UserInfoPresenter) presenter;
                        KeyedCallbackMap model = userInfoPresenter.model;
                        AvatarUploadCallback2 uploadCallback = new AvatarUploadCallback2(userInfoPresenter, imagePath, 0);
                        // The upload is registered in the presenter's model under the
                        // "onUploadAvatar" key, with the cropped file's path carried in the
                        // callback. The loading dialog shown above is left for a later hide, such
                        // as the one in showAvatar or applyActionResult.
                        model.register("onUploadAvatar", FileUtils.wrapCallback(uploadCallback));
                    }
                }
                break;
        }
    }

    //--------------------------------------点击事件-----------------------------------------------------

    @Override
    public void onClick(View v) {
        // A click for which ClickThrottle.isFastClick(500) returns true is dropped entirely.
        if (!ClickThrottle.isFastClick(500)) {
            if (v.getId() == 2131296968) {
                // From Android 13 only the camera permission is asked; older versions also ask for
                // both storage permissions. The result goes to CalendarChangeListener(22, this).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    AppConfig.requestPermissions(this, new CalendarChangeListener(22, this), Manifest.permission.CAMERA);
                } else {
                    AppConfig.requestPermissions(this, new CalendarChangeListener(22, this),
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            } else if (v.getId() == 2131296957) {
                // Shown only when hidden, so repeated taps do not show it again.
                if (!sheetController.visible) {
                    sheetController.show();
                }
            } else if (v.getId() == 2131296899 || v.getId() == 2131296987) {
            } else if (v.getId() == 2131296401){
                // items[i] is drawn in colors[i], so the two arrays must stay the same length and
                // order; the choice is handled by ActionCallback(25).
                String[] items = {getString(2131755439), getString(2131755464)};
                int[] colors = {getResources().getColor(2131099729), getResources().getColor(2131099730)};
                DialogBuilder dialogBuilder = new DialogBuilder();
                dialogBuilder.title = getString(2131755634);
                dialogBuilder.message = getString(2131755635);
                dialogBuilder.items = items;
                dialogBuilder.colors = colors;
                ActionSheetDialog actionSheetDialog = dialogBuilder.build(this);
                actionSheetDialog.listener = new ActionCallback(25,this, actionSheetDialog);
                actionSheetDialog.show();
            } else if (v.getId() == 2131296876) {
                // Does nothing until initData has found a user in the session.
                if (userInfo != null) {
                    EditTextActivity.start(this, 0, getString(2131755489), userInfo.getUser_id(), "", 50, false);
                }
            } else if (v.getId() == 2131296965) {
                navigateTo(ChangePasswordActivity.class);
            } else if (v.getId() == 2131297447) {
                sheetController.hide();
            } else if (v.getId() == 2131297452) {
                // Trimmed first, so a name of only spaces counts as empty, shows a toast and is
                // not saved.
                nickname = userInfoEditText.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtil.showRes(2131755604);
                } else {
                    // Marking the save before calling the presenter lets applyActionResult tell
                    // this save apart when the result arrives.
                    operationType = 1;
                    ((UserInfoPresenter) presenter).save(null, this.nickname);
                }
            }
        }
    }
    @Override
    public final void onBackPressed() {
        // Back closes the open sheet first; only a second press leaves the screen.
        if (sheetController.visible) {
            sheetController.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void initView() {
        setCenterTitle(2131755350);

        avatarLayout = findViewById(2131296968);
        toggleLayout = findViewById(2131296957);
        nickNameText = findViewById(2131297678);
        LinearLayout userIdLayout = findViewById(2131296899);
        userIdText2 = findViewById(2131297677);
        passwordLayout = findViewById(2131296965);
        regionLayout = findViewById(2131296987);
        regionText = findViewById(2131297597);
        avatarImage = findViewById(2131296787);
        userInfoEditText = findViewById(2131296524);
        userInfoEditText.setSingleLine();

        sheetLayout = findViewById(2131296983);
        sheetItemLayout = findViewById(2131296897);
        sheetMask = findViewById(2131297027);
        panelLayout = findViewById(2131296991);
        userInfoSb = findViewById(2131297261);
        // Must be built here, since onClick and onBackPressed read sheetController without a null
        // check.
        sheetController = new SheetController(sheetLayout, sheetItemLayout, sheetMask, panelLayout);

        // Every clickable row shares NavClickListener(23, this); onClick above tells them apart by
        // view id.
        avatarLayout.setOnClickListener(new NavClickListener(23, this));
        toggleLayout.setOnClickListener(new NavClickListener(23, this));
        passwordLayout.setOnClickListener(new NavClickListener(23, this));
        regionLayout.setOnClickListener(new NavClickListener(23, this));
        findViewById(2131296401).setOnClickListener(new NavClickListener(23, this));
        findViewById(2131296876).setOnClickListener(new NavClickListener(23, this));
        findViewById(2131297447).setOnClickListener(new NavClickListener(23, this));
        saveButton = findViewById(2131297452);
        saveButton.setOnClickListener(new NavClickListener(23, this));

        setTransparentTitleBar();

            userInfoEditText.addTextChangedListener(new TextWatcherAdapter(13, this));
        sheetController.callback = new RequestCallback(21, this);

    }

    @Override
    public final void initData() {
        // Read from the session singleton and cast; every field access below is guarded by the
        // null check that follows.
        userInfo = (XmRspUserInfo) UserSession.getInstance().userInfo;

        if (userInfo != null) {
            nickNameText.setText(userInfo.getNice_name());
            userIdText2.setText(userInfo.getUser_id());
            userInfoEditText.setText(userInfo.getNice_name());

            try {
                // A Locale with no language and the region as country turns a code into a country
                // name, for example "JP" into "Japan" in an English locale. If the Locale
                // constructor throws, such as on a null region, the raw value is shown instead.
                Locale locale = new Locale("", userInfo.getRegion());
                String countryName = locale.getDisplayCountry();
                regionText.setText(countryName);
            } catch (Exception e) {
                regionText.setText(userInfo.getRegion());
            }

            String avatarPath = (String) UserSession.getInstance().avatarPath;
            Bitmap avatarBitmap = FileUtils.decodeBitmap(avatarPath);
            // An avatar that cannot be decoded falls back to the built-in default image.
            if (avatarBitmap != null) {
                ImageLoader.load(avatarBitmap, avatarImage);
            } else {
                ImageLoader.load(2131558431, avatarImage);
            }
        }

        // This runs even when userInfo is null, and then leaves the switch unchecked.
        userInfoSb.setChecked(userInfo != null && userInfo.getSubscribe() == 1);
        // The checked state as first loaded is stored in the switch's tag, before the listener is
        // attached.
        userInfoSb.setTag(userInfoSb.isChecked());
        userInfoSb.setOnCheckedChangeListener(new SubscribeCheckListener(this, 2));
    }

    @Override
    public final int getLayoutId() {
        return 2131492961;
    }

    @Override
    public final BasePresenter createPresenter() {
        // onActivityResult later casts this presenter and uses its model to register the avatar
        // upload.
        return new UserInfoPresenter(this, new UserInfoModel(0));
    }

}
