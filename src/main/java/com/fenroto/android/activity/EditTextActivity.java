/*
 * Shows a single text field configured entirely by intent extras, optionally with a title-bar
 * confirm button and a clear button. start packs the extras, parseIntent reads them into fields,
 * and initTitleBar and initView apply those fields to the views.
 */
package com.fenroto.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.fenroto.android.ActivityHost;
import com.fenroto.android.BasePresenter;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.EditTextClickListener;
import com.fenroto.android.EditTextModel;
import com.fenroto.android.EditTextPresenter;
import com.fenroto.base_mvp.activity.BaseActivity;
import com.fenroto.base_mvp.activity.MVPActivity;

public class EditTextActivity extends MVPActivity<EditTextPresenter> implements ActivityHost {

    public EditText editText;
    public String titleText;
    public String initialText;
    public String hintText;
    public int inputType; // 1 phone, 2 number, 3 e-mail address
    public int editType;
    public boolean editable;
    public View clearView;

    @Override
    public final void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        initialText = intent.getStringExtra("key_text");
        hintText = intent.getStringExtra("key_hint_text");
        titleText = intent.getStringExtra("key_title");
        inputType = intent.getIntExtra("key_input_type", 0);
        editType = intent.getIntExtra("key_type", 0);
        editable = intent.getBooleanExtra("key_is_edit", false);
    }

    @Override
    public final void initTitleBar() {
        super.initTitleBar();
        setCenterTitleText(titleText);
        setTransparentTitleBar();
        if (editable) {
            init_rightContent();
        }
    }

    /**
     * A 50 dp wide button with click mode 1, added only when the field is editable.
     */
    void init_rightContent() {
        Button button = new Button(this);
        button.setGravity(17);
        button.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp(50.0F), -1));
        button.setText(2131755462);
        button.setTextSize(16.0F);
        button.setTextColor(getResources().getColor(2131099729));
        button.setBackground(null);
        button.setOnClickListener(new EditTextClickListener(this, 1));
        titleBar.setRightView(button);
    }


    @Override
    public final void initView() {
        editText = (EditText) findViewById(2131296520);
        this.clearView = findViewById(2131296398);
        // Text and hint are applied only when they are non-empty; otherwise the layout's values
        // stay.
        if (!TextUtils.isEmpty(initialText)) {
            editText.setText(initialText);
        }
        if (!TextUtils.isEmpty(hintText)) {
            editText.setHint(hintText);
        }
        int i = inputType;
        // Any value other than 1, 2 or 3, including the 0 that start sends, leaves the layout's
        // input type.
        if (i == 1) {
            editText.setInputType(3);
        } else if (i == 2) {
            editText.setInputType(2);
        } else if (i == 3) {
            editText.setInputType(32);
        }
        editText.setEnabled(editable);
        // Only editType 0 shows the clear button, wired with click mode 0; start passes its code
        // argument as this type.
        if (editType == 0) {
            clearView.setVisibility(View.VISIBLE);
            this.clearView.setOnClickListener(new EditTextClickListener(this, 0));
        } else {
            this.clearView.setVisibility(View.GONE);
        }
        BaseActivity.setEmptyClickListener(findViewById(2131296813));
    }

    @Override
    public final void initData() {
    }

    @Override
    public final int getLayoutId() {
        return 2131492918;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new EditTextPresenter(this, new EditTextModel(0));
    }

    /**
     * The editable argument controls both whether the field is enabled and whether the title-bar
     * button is added; title, text and hint become the title, initial text and hint.
     */
    public static void start(Activity activity, int code, String title, String text, String hint, int inputLength, boolean editable) {
        Intent intent = new Intent(activity, EditTextActivity.class);
        intent.putExtra("key_text", text);
        intent.putExtra("key_hint_text", hint);
        intent.putExtra("key_input_type", 0);
        intent.putExtra("key_input_length", inputLength);
        intent.putExtra("key_type", code);
        intent.putExtra("key_is_edit", editable);
        intent.putExtra("key_title", title);
        activity.startActivityForResult(intent, -1);
    }

}
