/*
 * Shows the signed-in user's avatar, id, nickname and region, and lets the user change the avatar,
 * email, nickname and password. A new avatar passes through a chain of results. Request code 0
 * (camera, when cameraFile exists) or 1 (a picked image URI) goes to cropImage. cropImage starts a
 * crop intent with request code 2. Its result registers an upload callback, with the crop file
 * path, on the presenter's model. cameraFile, cameraUri, cropFile and cropUri carry the files
 * between these steps. Profile data comes from UserSession, and the saved accounts in
 * AccountManager are the fallback for the region.
 */
package com.fenroto.android.activity.basics;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.fenroto.android.AccountHost;
import com.fenroto.android.AccountModel;
import com.fenroto.android.AccountSettingPresenter;
import com.fenroto.android.AppManager;
import com.fenroto.android.AvatarUploadCallback;
import com.fenroto.android.BasePresenter;
import com.fenroto.android.FileUtils;
import com.fenroto.android.ImageLoader;
import com.fenroto.android.KeyedCallbackMap;
import com.fenroto.android.Logger;
import com.fenroto.android.SettingClickListener;
import com.fenroto.android.StreamUtils;
import com.fenroto.android.UserSession;
import com.fenroto.android.activity.ChangePasswordActivity;
import com.fenroto.android.activity.EditTextActivity;
import com.fenroto.base_mvp.activity.MVPActivity;
import com.fenroto.linaction.utils.AccountManager;
import com.fenroto.xmapi.entity.XmRspUserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class AccountSettingActivity extends MVPActivity<AccountSettingPresenter> implements AccountHost, View.OnClickListener {
    public static final int initialValue = 0;
    public File cameraFile;
    public Uri cameraUri;
    public File cropFile;
    public Uri cropUri;
    public ImageView iv_avatar;
    public TextView tv_id;
    public TextView tv_loc;
    public TextView tv_name;
    /**
     * The region is worked out only on the first initData call. Later calls refresh only the id
     * and nickname.
     */
    public boolean firstRun = true;

    @Override
    public final int getLayoutId() {
        return 2131492893;
    }

    @Override
    public final void initData() {
        setCenterTitleText(getString(2131755944));
        // A null avatarPath in the session leaves the avatar view unchanged.
        if (((String) UserSession.getInstance().avatarPath) != null) {
            showAvatar((String) UserSession.getInstance().avatarPath);
        }
        XmRspUserInfo userInfo = (XmRspUserInfo) UserSession.getInstance().userInfo;
        if (userInfo != null) {
            this.tv_id.setText(userInfo.getUser_id());
            this.tv_name.setText(userInfo.getNice_name());
            if (this.firstRun) {
                this.firstRun = false;
                // A non-null region is used directly as a country code. When it is null, the saved
                // account whose account equals this user id supplies a numeric region instead.
                String region = userInfo.getRegion();
                if (region == null) {
                    List<AccountManager.AccountData> accountList = AccountManager.get().getAccountList();
                    // Keeps the value 1 when no account matches, which leads to the US name below.
                    int i = 1;
                    try {
                        Iterator<AccountManager.AccountData> it = accountList.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            AccountManager.AccountData next = it.next();
                            if (userInfo.getUser_id().equals(next.account)) {
                                // A region that is not a number throws NumberFormatException,
                                // which is caught below and leaves tv_loc unset.
                                i = Integer.parseInt(next.region);
                                break;
                            }
                        }
                        // 86 shows the display name for CN. Any other number, including the
                        // default 1, shows US. Both names come from getDisplayCountry in the
                        // device language.
                        if (i == 86) {
                            Locale locale = new Locale("", "CN");
                            this.tv_loc.setText(locale.getDisplayCountry());
                            return;
                        }
                        Locale locale2 = new Locale("", "US");
                        this.tv_loc.setText(locale2.getDisplayCountry());
                    } catch (Exception e) {
                        e.toString();
                        Logger.printStack();
                    }
                } else {
                    try {
                        // The name is localized to the device language. Any exception is only
                        // logged, and tv_loc keeps its layout text.
                        Locale locale3 = new Locale("", region);
                        TextView loc = this.tv_loc;
                        String displayCountry = locale3.getDisplayCountry();
                        loc.setText(displayCountry);
                    } catch (Exception e2) {
                        e2.toString();
                        Logger.printStack();
                    }
                }
            }
        }
    }

    @Override
    public final void initView() {
        this.iv_avatar = (ImageView) findViewById(2131296787);
        this.tv_name = (TextView) findViewById(2131297547);
        this.tv_id = (TextView) findViewById(2131297490);
        this.tv_loc = (TextView) findViewById(2131297455);
        this.iv_avatar.setOnClickListener(new SettingClickListener(this, 0));
        findViewById(2131296400).setOnClickListener(new SettingClickListener(this, 1));
        findViewById(2131296957).setOnClickListener(new SettingClickListener(this, 2));
        findViewById(2131296899).setOnClickListener(new SettingClickListener(this, 2));
        findViewById(2131296965).setOnClickListener(new SettingClickListener(this, 2));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new AccountSettingPresenter(this, new AccountModel(0));
    }

    /**
     * Decodes the file into a bitmap and shows it. A null path or a file that cannot be decoded
     * leaves the current avatar. The loading indicator is hidden in every case, which also ends
     * one shown by AppManager.showLoading.
     */
    public final void showAvatar(String filePath) {
        if (filePath != null) {
            Bitmap loadBitmap = FileUtils.loadBitmap(filePath);
            if (loadBitmap != null) {
                ImageLoader.loadBitmap(loadBitmap, this.iv_avatar);
            }
        }
        Logger.debug("===========filePath:" + filePath);
        AppManager.hideLoading();
    }

    public final void cropImage(Uri uri) {
        File objFile;
        if (uri == null) {
            finish();
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 29) {
            if (uri.getScheme().equals("file")) {
                objFile = new File(uri.getPath());
            } else if (uri.getScheme().equals("content")) {
                // Copy the picked content into app storage so it can be shared through the FileProvider
                ContentResolver contentResolver = getContentResolver();
                try {
                    InputStream inputStream = contentResolver.openInputStream(uri);
                    // The copy always uses the same file name, so each pick overwrites the last.
                    // Because cropUri is also the crop output, the cropped image overwrites this
                    // source file.
                    objFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), "/format.JPEG");
                    FileOutputStream fileOutputStream = new FileOutputStream(objFile);
                    StreamUtils.copy(inputStream, fileOutputStream);
                    try {
                        fileOutputStream.close();
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    objFile = null;
                }
            } else {
                // With any other scheme objFile is null and no crop is started.
                objFile = null;
            }
            if (objFile == null) {
                return;
            }
            this.cropFile = objFile;
            // The authority string must match a provider declared for the app, or getUriForFile
            // throws IllegalArgumentException.
            this.cropUri = FileProvider.getUriForFile(this, "com.fenroto.android.fileProvider", objFile);
            intent.setDataAndType(this.cropUri, "image/*");
            intent.putExtra("output", this.cropUri);
        } else {
            intent.setDataAndType(uri, "image/*");
            this.cropFile = new File(FileUtils.getSubDir("/.Picture"), "/format.JPEG");
            this.cropUri = Uri.fromFile(this.cropFile);
            intent.putExtra("output", Uri.parse("file://" + this.cropFile.getAbsolutePath()));
        }
        if (Build.VERSION.SDK_INT >= 24) {
            // 1 and 2 are FLAG_GRANT_READ_URI_PERMISSION and FLAG_GRANT_WRITE_URI_PERMISSION. They
            // let the crop app read the source URI and write the output URI.
            intent.addFlags(1);
            intent.addFlags(2);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        // On the manufacturer checked here, the 1:1 ratio is replaced by 9998:9999, which still
        // keeps the crop almost square.
        if (Build.MANUFACTURER.equals("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        intent.putExtra("outputX", 240);
        intent.putExtra("outputY", 240);
        // With return-data false, the image comes back only through the output file and not inside
        // the result Intent, so onActivityResult reads cropFile.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        try {
            // Request code 2 sends the result to the upload step in onActivityResult. If no app
            // can crop, the exception is only printed.
            startActivityForResult(intent, 2);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File file = this.cameraFile;
        if (file != null && file.exists()) {
            Logger.printStack();
        }
        // Request codes are 0 for the camera, 1 for a picked image and 2 for the crop. resultCode
        // -1 is RESULT_OK, and it is checked only for the crop.
        if (requestCode != 0) {
            if (requestCode != 1) {
                if (requestCode == 2 && resultCode == -1 && data != null) {
                    File crop = this.cropFile;
                    if (crop != null) {
                        String file2 = crop.toString();
                        // The loading indicator shown here is hidden by showAvatar.
                        AppManager.showLoading(this);
                        AccountSettingPresenter accountPresenter = this.presenter;
                        KeyedCallbackMap model = (AccountModel) accountPresenter.model;
                        AvatarUploadCallback callback = new AvatarUploadCallback(accountPresenter, file2, 0);
                        // The callback, wrapped by FileUtils, is registered under the key
                        // "onUploadAvatar" in the model's keyed callback map and carries the crop
                        // file path.
                        model.register("onUploadAvatar", FileUtils.wrapCallback(callback));
                    }
                }
            } else if (data != null) {
                Uri data2 = data.getData();
                if (data2 != null) {
                    cropImage(data2);
                }
            }
        } else {
            File camera = this.cameraFile;
            if (camera != null && camera.exists()) {
                // The camera image is cropped only when its file exists on disk.
                cropImage(this.cameraUri);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == 2131296899) {
            // Opens the text editor with first argument 0 and the session email as the starting
            // text.
            EditTextActivity.start(this, 0, getString(2131755529), UserSession.getInstance().getEmail(), "", 0, false);
        } else if (id == 2131296957) {
            String string = getString(2131755530);
            XmRspUserInfo userInfo = (XmRspUserInfo) UserSession.getInstance().userInfo;
            // When the session has no user info, null is passed as the starting nickname.
            EditTextActivity.start(this, 1, string, userInfo == null ? null : userInfo.getNice_name(), getString(2131755597), 0, true);
        } else if (id == 2131296965) {
            navigateTo(ChangePasswordActivity.class);
        }
    }
}
