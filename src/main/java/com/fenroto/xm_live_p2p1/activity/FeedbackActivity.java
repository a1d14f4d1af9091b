/*
 * Feedback form where the user picks a device (or the leading "APP" entry) and an issue type from
 * a bottom list dialog, writes a description and email, and attaches pictures and up to three
 * videos. On submit with attachments, the presenter asks the server for one upload URL per file.
 * onFileInfoResult stores those URLs, and uploadPicture walks one combined index over pictures and
 * then videos; onUploadResult advances or retries it. After the last file, submitFeedback posts
 * the form with the ids of the uploaded files. The URL lists must line up by position with the
 * adapters' selectedItems, and uploadIndex and retryCount hold the progress between callbacks.
 */
package com.fenroto.xm_live_p2p1.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.fenroto.android.ApiClient;
import com.fenroto.android.AppManager;
import com.fenroto.android.BasePresenter;
import com.fenroto.android.ClickAction;
import com.fenroto.android.ClickAction3;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.FeedbackCallback;
import com.fenroto.android.FeedbackOption;
import com.fenroto.android.FeedbackPresenter;
import com.fenroto.android.FeedbackView;
import com.fenroto.android.FileUtils;
import com.fenroto.android.HttpModel;
import com.fenroto.android.HttpRequestBuilder;
import com.fenroto.android.InputMethodUtil;
import com.fenroto.android.KeyedCallbackMap;
import com.fenroto.android.Logger;
import com.fenroto.android.MediaUtils;
import com.fenroto.android.MultiTypeAdapter;
import com.fenroto.android.PhotoGridController;
import com.fenroto.android.PhotoPickerConfig;
import com.fenroto.android.PhotoSelectCallback;
import com.fenroto.android.StringUtils2;
import com.fenroto.android.ToastUtil;
import com.fenroto.base_mvp.activity.BaseActivity;
import com.fenroto.base_mvp.activity.HttpActivity;
import com.fenroto.xm_live_p2p1.R;
import com.fenroto.xmapi.bean.DeviceDigest;
import com.fenroto.xmapi.entity.XMRspBase;
import com.fenroto.xmapi.entity.XMRspFeebackFileBen;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class FeedbackActivity extends HttpActivity implements FeedbackView, View.OnClickListener {

    /**
     * Filled from the key_clip extra; submit is refused while it is empty, and it is sent as the
     * product field.
     */
    public String deviceSn;

    public String email;

    public TextView tvDeviceType;

    public TextView tvQuestionType;

    public EditText etDescription;

    public TextView tvPictureNum;

    public RecyclerView recyclerView;

    public EditText etEmail;

    public Button btSubmit;

    public PhotoGridController picAdapter;

    public final ArrayList<FeedbackOption> deviceList = new ArrayList<>();

    public final ArrayList<FeedbackOption> issueList = new ArrayList<>();

    public Dialog selectDialog;

    /**
     * 0 while the device list is showing, 1 while the issue list is showing; set each time the
     * dialog opens.
     */
    public int selectType;

    /**
     * Must be non-empty before submit is accepted; sent as the type field.
     */
    public String feedbackType;

    public String description;

    public TextView tvVideoNum;

    public RecyclerView recyclerViewVideo;

    public PhotoGridController videoAdapter;

    /**
     * Upload URL/id pairs returned by the server; entry i belongs to
     * picAdapter.selectedItems.get(i).
     */
    public List<XMRspFeebackFileBen.UrlDTO> images;

    public List<XMRspFeebackFileBen.UrlDTO> videos;

    /**
     * Combined position over pictures then videos: with 2 pictures, index 2 is video 0.
     */
    public int uploadIndex;

    /**
     * Used as the device-list insert position, the device dialog type and the argument to
     * InputMethodUtil.hide.
     */
    public static final int DEFAULT_INDEX = 0;

    public String screenshotPath;

    public String extraContent;

    public String flag;

    /**
     * One adapter serves both list dialogs; showSelectDialog swaps its data to the device or issue
     * list.
     */
    public final MultiTypeAdapter fastReplyAdapter = new MultiTypeAdapter(R.layout.item_fast_reply, 5, this);

    @Override
    public final void initData() {
        // A static field, so the value also applies to any later use of PhotoPickerConfig in the
        // process.
        PhotoPickerConfig.currentAlbum = "com.fenroto.android.fileProvider";

        picAdapter = new PhotoGridController(this.recyclerView, this);
        picAdapter.listener = new PhotoSelectCallback(this);

        videoAdapter = new PhotoGridController(this.recyclerViewVideo, this);
        // Video selection is capped at three items.
        videoAdapter.maxCount = 3;
        videoAdapter.selectionMode = true;
        videoAdapter.listener = new PhotoSelectCallback(this);

        // Each known device becomes an option with its name as label and its serial as value.
        for (DeviceDigest device : (List<DeviceDigest>) DeviceManager2.getInstance().devices) {
            deviceList.add(new FeedbackOption(device.getDevice_name(), device.getDevice_sn()));
        }
        // Inserted at position 0 after the loop, so "APP" is always first in the device list.
        deviceList.add(DEFAULT_INDEX, new FeedbackOption("APP", "APP"));

        // Issue options use the same localized string for label and value.
        FeedbackOption item1 = new FeedbackOption(getString(R.string.text_feedback_issue1), getString(R.string.text_feedback_issue1));
        issueList.add(item1);

        FeedbackOption item2 = new FeedbackOption(getString(R.string.text_feedback_issue2), getString(R.string.text_feedback_issue2));
        issueList.add(item2);

        FeedbackOption item3 = new FeedbackOption(getString(R.string.text_feedback_issue3), getString(R.string.text_feedback_issue3));
        issueList.add(item3);

        FeedbackOption item4 = new FeedbackOption(getString(R.string.text_feedback_issue4), getString(R.string.text_feedback_issue4));
        issueList.add(item4);

        FeedbackOption item5 = new FeedbackOption(getString(R.string.text_feedback_issue5), getString(R.string.text_feedback_issue5));
        issueList.add(item5);

        // A screenshot passed in the intent becomes the only selected picture; its timestamp is
        // converted from milliseconds to seconds and its type is fixed to image/png.
        if (!TextUtils.isEmpty(screenshotPath)) {
            if (new File(screenshotPath).exists()) {
                File file = new File(screenshotPath);
                Photo photo = new Photo(file.getName(), FileUtils.getUriForFile(this, file), file.getAbsolutePath(),
                        file.lastModified() / 1000L, 0, 0, 0, file.length(), MediaUtils.getDuration(file.getAbsolutePath()), "image/png");
                ArrayList<Photo> photos = new ArrayList<>();
                photos.add(photo);
                picAdapter.setItems(photos);
            } else {
                ToastUtil.showToast(R.string.text_picture_lose);
            }
        }
        // Cleared whether or not the file existed, so the path is used only once.
        screenshotPath = null;

        // Shows the device name when the serial is known, otherwise the raw serial.
        if (!TextUtils.isEmpty(deviceSn)) {
            DeviceDigest device = DeviceManager2.getInstance().findDigestBySn(deviceSn);
            if (device != null) {
                tvDeviceType.setText(device.getDevice_name());
            } else {
                tvDeviceType.setText(deviceSn);
            }
        }

        if (!TextUtils.isEmpty(email)) {
            etEmail.setText(email);
        }
    }

    @Override
    public final void parseIntent(Intent intent) {
        deviceSn = intent.getStringExtra("key_clip");
        email = intent.getStringExtra("email");
        screenshotPath = intent.getStringExtra("screenshots_path");
        extraContent = intent.getStringExtra("content");
        flag = intent.getStringExtra("key_flag");
    }

    /**
     * Reply to the upload-URL request: on success uploading starts at combined index 0; on failure
     * the message is shown and the loader dismissed, ending the submit.
     */
    @Override
    public void onFileInfoResult(XMRspBase ben) {
        if (ben.isResult()) {
            XMRspFeebackFileBen data = (XMRspFeebackFileBen) ben.getPayload(XMRspFeebackFileBen.class);

            images = data.getImages();
            videos = data.getVideos();
            uploadPicture(0);
        } else {
            ToastUtil.showToast(ben.getMsg());
            AppManager.dismissLoading();
        }
    }

    @Override
    public final void initView() {
        initTitleBar();
        setCenterTitle(R.string.text_feedback);
        tvDeviceType = findViewById(R.id.tv_device_type);
        tvQuestionType = findViewById(R.id.tv_question_type);
        etDescription = findViewById(R.id.tv_edit);
        tvPictureNum = findViewById(R.id.tv_picture_num);
        recyclerView = findViewById(R.id.recycler_view);
        etEmail = findViewById(R.id.tv_edit_email);
        btSubmit = findViewById(R.id.bt_submit);
        tvVideoNum = findViewById(R.id.tv_video_num);
        recyclerViewVideo = findViewById(R.id.recycler_view_video);

        TextView tvCrash = findViewById(R.id.tv_crash);

        findViewById(R.id.layout_select_device_type).setOnClickListener(new ClickAction3(22, this));
        findViewById(R.id.layout_select_question_type).setOnClickListener(new ClickAction3(22, this));
        btSubmit.setOnClickListener(new ClickAction3(22, this));
        // Sizes the layout_bak view to the status bar height.
        findViewById(R.id.layout_bak).getLayoutParams().height = DensityUtils.getStatusBarHeight(this);
    }

    public final void showSubmitProgress() {
        // Formats uploadIndex against the total selected count. With 2 pictures and 1 video, a
        // success on file 0 moves uploadIndex to 1 and shows 1 and 3.
        String message = String.format(getString(R.string.text_submitint), Integer.valueOf(this.uploadIndex), Integer.valueOf(this.videoAdapter.selectedItems.size() + this.picAdapter.selectedItems.size()));
        // Updates the text of an open loading dialog instead of opening a second one.
        Dialog dialog = AppManager.loadingDialog;
        if (dialog == null) {
            AppManager.showLoadingMessage(this, message);
        } else {
            TextView textView = (TextView) dialog.findViewById(com.fenroto.linaction.R.id.tv_loading);
            if (textView != null) {
                textView.setText(message);
            }
        }
    }

    public final void showSuccessDialog() {
        final Dialog dialog = new Dialog(this);

        dialog.setContentView(R.layout.dialog_feedback_succeed);
        dialog.getWindow().setBackgroundDrawable(null);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // 71% of screen width, truncated: 1080 px gives 766; height -2 is WRAP_CONTENT.
        params.width = (int) (DensityUtils.getScreenWidth(this) * 0.71d);
        params.height = -2;

        dialog.getWindow().setBackgroundDrawableResource(R.color.transparency);
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new ClickAction(6, this, dialog));
    }

    public final void showSelectDialog(int type) {
        // Hides the soft keyboard before the list dialog opens.
        InputMethodUtil.hide(DEFAULT_INDEX, this.tvDeviceType);

        this.selectDialog = new Dialog(this);
        this.selectDialog.setContentView(R.layout.dialog_fast_list);
        this.selectDialog.getWindow().setBackgroundDrawable(null);

        RecyclerView recyclerView = this.selectDialog.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(this.fastReplyAdapter);

        TextView textView = this.selectDialog.findViewById(R.id.tv_title);
        // Type 0 shows the device list; any other value shows the issue list.
        if (type == DEFAULT_INDEX) {
            textView.setText(R.string.text_select_device_type);
            fastReplyAdapter.setData(deviceList);
        } else {
            textView.setText(R.string.text_select_question_type);
            fastReplyAdapter.setData(issueList);

        }

        this.selectType = type;

        // Full-width dialog anchored to the bottom of the screen.
        this.selectDialog.getWindow().getAttributes().width = DensityUtils.getScreenWidth(this);
        this.selectDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        this.selectDialog.getWindow().setGravity(Gravity.BOTTOM);
        this.selectDialog.show();
    }

    public final void submitFeedback() {
        // Both id lists stay empty when no upload URLs were received, so a submit without
        // attachments sends empty arrays.
        ArrayList<String> imageList = new ArrayList<>();
        ArrayList<String> videoList = new ArrayList<>();

        if (images != null) {
            for (XMRspFeebackFileBen.UrlDTO image : images) {
                imageList.add(image.getId());
            }
        }

        if (videos != null) {
            for (XMRspFeebackFileBen.UrlDTO image : videos) {
                videoList.add(image.getId());
            }
        }

        // The description is followed by extraContent and then flag, each after its own separator
        // line and only when non-empty.
        StringBuffer sb = new StringBuffer();
        sb.append(description);
        if (!TextUtils.isEmpty(extraContent)) {
            sb.append("\n----------------\n");
            sb.append(extraContent);
        }
        if (!TextUtils.isEmpty(flag)) {
            sb.append("\n----------------\n");
            sb.append(flag);
        }

        FeedbackPresenter presenter = (FeedbackPresenter) this.presenter;
        String product = deviceSn;
        String type = this.feedbackType;
        String issues = sb.toString();
        String contact = this.email;
        KeyedCallbackMap model = presenter.model;
        FeedbackCallback callback = new FeedbackCallback(presenter, 4);
        String url = StringUtils2.buildUrl(new StringBuilder(), "/v1/app/user/feedback");
        HashMap<String, Object> params = new HashMap<>();
        params.put("product", product);
        params.put("type", type);
        params.put("issues", issues);
        params.put("contact", contact);
        params.put("pictures", imageList);
        params.put("videos", videoList);
        HttpRequestBuilder request = HttpRequestBuilder.createPost(url);
        request.addParams(params);
        request.addHeaders(FileUtils.getHeaders());
        // The request is registered under toSubmitFeedbackV2 in the presenter's model, with
        // callback code 4.
        model.register("toSubmitFeedbackV2", request.executeJson(callback));
    }

    // Pictures are uploaded first; video indexes continue after the last picture.
    public final void uploadPicture(int index) {
        // Stops the chain when a late upload reply arrives after the activity is gone.
        if (isDestroyed()) {
            return;
        }
        List<XMRspFeebackFileBen.UrlDTO> images = this.images;
        // Picture phase: the index points directly into images and picAdapter.selectedItems.
        if (images != null && index < images.size()) {
            uploadIndex = index;
            // Uploads the selected Photo's c to the URL for this index; any exception dismisses
            // the loader and ends the chain without a retry.
            try {
                ((FeedbackPresenter) this.presenter).uploadFile(((XMRspFeebackFileBen.UrlDTO) this.images.get(index)).getUrl(), ((Photo) this.picAdapter.selectedItems.get(index)).c);
            } catch (Exception e) {
                AppManager.dismissLoading();
                ToastUtil.showToast(R.string.text_unknown_error);
                e.printStackTrace();
            }
        } else {
            // Video indexes are offset by the picture count: with 2 pictures and 3 videos, index 3
            // maps to video 1 and index 5 ends the uploads.
            int videoPos = 0;
            if (this.images != null) {
                videoPos = this.images.size();
            }
            if (videos != null && index < (videos.size() + videoPos)) {
                uploadIndex = index;
                int i = index - videoPos;
                try {
                    ((FeedbackPresenter) this.presenter).uploadFile(((XMRspFeebackFileBen.UrlDTO) this.videos.get(i)).getUrl(), ((Photo) this.videoAdapter.selectedItems.get(i)).c);
                } catch (Exception e) {
                    AppManager.dismissLoading();
                    ToastUtil.showToast(String.format(getString(R.string.text_unknown_error), 3001));
                    e.printStackTrace();
                }
            } else {
                // Reached once the index passes both lists, including when both are null.
                submitFeedback();
            }
        }
    }

    /**
     * Consecutive failures of the current file; reset on any success.
     */
    public int retryCount;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 101 returns picked pictures and 102 returns picked videos, both under
        // keyOfEasyPhotosResult; a null list is passed to setItems unchanged.
        if (requestCode == 101 && intent != null) {
            ArrayList<Photo> resultPhotos = intent.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (resultPhotos != null) {
                resultPhotos.size();
            }
            Logger.reset();
            picAdapter.setItems(resultPhotos);
        } else if (requestCode == 102 && intent != null) {
            ArrayList<Photo> resultPhotos = intent.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (resultPhotos != null) {
                resultPhotos.size();
            }
            Logger.reset();
            this.videoAdapter.setItems(resultPhotos);
        }
    }

    @Override
    public void onClick(View view) {
        // Checks run in a fixed order (device, issue type, description, email), and only the first
        // failure is reported.
        if (view.getId() == R.id.bt_submit) {
            if (TextUtils.isEmpty(this.deviceSn)) {
                ToastUtil.showToast(R.string.text_please_select_device_type);
            } else if (TextUtils.isEmpty(this.feedbackType)) {
                ToastUtil.showToast(R.string.text_please_select_question_type);
            } else {
                description = etDescription.getText().toString();
                if (TextUtils.isEmpty(description)) {
                    ToastUtil.showToast(R.string.text_input_empty);
                    return;
                }
                // Stored before validation, so a rejected address still replaces the earlier email
                // value.
                email = etEmail.getText().toString();
                if (!Pattern.matches("^[[a-z0-9A-Z]-|_|\\.]{1,}@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", email)) {
                    ToastUtil.showToast(R.string.text_tips_error_email);
                    return;
                }
                // The loader stays up through the URL request, the uploads and the submit;
                // onSubmitResult or a failure path dismisses it.
                AppManager.showLoading(this);
                // The server is asked for upload URLs when pictures or videos are selected;
                // without any, the feedback is submitted at once.
                if (picAdapter.selectedItems.size() + videoAdapter.selectedItems.size() > 0) {
                    FeedbackPresenter presenter = (FeedbackPresenter) this.presenter;
                    int size = this.picAdapter.selectedItems.size();
                    int videoSize = this.videoAdapter.selectedItems.size();
                    KeyedCallbackMap model = presenter.model;
                    FeedbackCallback callback = new FeedbackCallback(presenter, 2);
                    // The picture and video counts go to ApiClient.getFeedbackFileUrls, and the
                    // call is registered under toGetFeedbackPictureUrl with callback code 2.
                    model.register("toGetFeedbackPictureUrl", ApiClient.getFeedbackFileUrls(size, videoSize, 0, 0, callback));
                } else {
                    submitFeedback();
                }
            }
        } else if (view.getId() == R.id.layout_select_device_type) {
            showSelectDialog(0);
        } else if (view.getId() == R.id.layout_select_question_type) {
            showSelectDialog(1);
        }
    }

    @Override
    public void onSubmitResult(XMRspBase ben) {
        // The loader is dismissed on both outcomes; only success opens the confirmation dialog.
        if (ben.isResult()) {
            showSuccessDialog();
        } else {
            ToastUtil.showToast(ben.getMsg());
        }
        AppManager.dismissLoading();
    }

    @Override
    public void onUploadResult(XMRspBase ben) {
        // A success advances to the next combined index; a failure retries the same index.
        if (ben.isResult()) {
            retryCount = 0;
            uploadPicture(uploadIndex + 1);
        } else {
            // Allows three attempts per file: failures with retryCount 0 and 1 retry, and the
            // third failure gives up and keeps the message.
            if (retryCount >= 2) {
                AppManager.dismissLoading();
                ToastUtil.showToast(ben.getMsg());
                return;
            }
            retryCount += 1;
            uploadPicture(uploadIndex);
        }

        // Refreshed after every advance or retry, but not after giving up.
        showSubmitProgress();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new FeedbackPresenter(this, new HttpModel(0));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_feedback;
    }

}
