/*
 * Runs a multi-step guide inside one activity, where each step is a GuideHelper whose fragment,
 * title and right-button text the subclass fills in setupGuideStep. guideStack holds the steps
 * reached so far, and currentIndex points at the visible one. It starts at -1, so the first
 * showGuideStep from initData shows step 0. Going forward hides every step's fragment and shows
 * the next, creating it on first visit. Going back removes the current step from the stack and
 * shows the previous one, or leaves the activity from step 0.
 */
package com.fenroto.base_mvp.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentTransaction;

import com.fenroto.android.ClickAction3;
import com.fenroto.android.GuideHelper;
import com.fenroto.android.GuidePresenter;
import com.fenroto.android.InputMethodUtil;
import com.fenroto.android.Logger;
import com.fenroto.android.BasePresenter;
import com.fenroto.base_mvp.R;

import java.util.ArrayList;

public abstract class FragmentGuideActivity<T extends BasePresenter> extends MVPActivity<T>
        implements GuidePresenter {

    /**
     * Replaced by a new transaction on every step change, and each one is committed at most once.
     */
    public FragmentTransaction fragmentTransaction;
    public final ArrayList<GuideHelper> guideStack = new ArrayList<>();
    public int currentIndex = -1;
    public Button rightButton;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_fragmetn_guide;
    }

    @Override
    public final void initTitleBar() {
        super.initTitleBar();
        // Starts empty; every step change sets its text and visibility from the step's buttonText.
        rightButton = createTitleTextButton("");
        rightButton.setTextColor(getResources().getColor(R.color.color_theme));
        titleBar.setRightView(rightButton);
        rightButton.setOnClickListener(new ClickAction3(23, this));
    }

    @Override
    public final void initView() {
    }

    @Override
    public final void initData() {
        currentIndex = -1;
        showGuideStep();
    }

    public abstract void setupGuideStep(GuideHelper guideHelper);

    public final void showGuideStep() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (GuideHelper oldStep : guideStack) {
            if (oldStep.fragment != null)
                fragmentTransaction.hide(oldStep.fragment);
        }
        // Example: at step 0 with two steps stacked, currentIndex becomes 1 and step 1 is reused;
        // with only one step stacked, a new GuideHelper with index 1 is appended and passed to
        // setupGuideStep.
        currentIndex++;
        GuideHelper step;
        if (guideStack.size() > currentIndex) {
            step = guideStack.get(currentIndex);
        } else {
            step = new GuideHelper();
            step.index = currentIndex;
            guideStack.add(step);
            setupGuideStep(step);
            if (step.fragment != null) {
                // The fragment gets back-references to this activity and its step. It is added
                // under the tag fragment plus the index and stays hidden until the show below.
                step.fragment.guidePresenter = this;
                step.fragment.guideHelper = step;
                fragmentTransaction.add(R.id.fragment, step.fragment, "fragment" + currentIndex);
                fragmentTransaction.hide(step.fragment);
            }
        }
        // A step whose setup left no fragment is dropped and the index restored; the hides queued
        // above are never committed, so the current step stays on screen.
        if (step.fragment == null) {
            try {
                guideStack.remove(currentIndex);
                currentIndex--;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        setCenterTitleText(step.title);
        Logger.init();
        if (TextUtils.isEmpty(step.buttonText)) {
            rightButton.setText("");
            rightButton.setVisibility(View.INVISIBLE);
        } else {
            rightButton.setText(step.buttonText);
            rightButton.setVisibility(View.VISIBLE);
        }
        fragmentTransaction.show(step.fragment);
        fragmentTransaction.commit();
    }



    @Override
    public void onGuideReset() {

    }

    @Override
    public final void onBackPressed() {
        // At step 0 the default back handling runs, which finishes the activity.
        if (currentIndex == 0) {
            super.onBackPressed();
        } else {
            InputMethodUtil.hide(0, titleBar);
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (guideStack.get(currentIndex) != null) {
                // The step is removed rather than kept, so going forward again creates a fresh
                // GuideHelper and calls setupGuideStep anew; the old fragment is only hidden, not
                // removed from the fragment manager.
                GuideHelper oldStep = guideStack.remove(currentIndex);
                if (oldStep.fragment != null)
                    fragmentTransaction.hide(oldStep.fragment);
            }
            --currentIndex;
            if (currentIndex < 0) {
                finish();
            } else {
                GuideHelper step = guideStack.get(currentIndex);
                setCenterTitleText(step.title);
                if (TextUtils.isEmpty(step.buttonText)) {
                    rightButton.setText("");
                    rightButton.setVisibility(View.INVISIBLE);
                } else {
                    rightButton.setText(step.buttonText);
                    rightButton.setVisibility(View.VISIBLE);
                }
                fragmentTransaction.show(step.fragment);
                fragmentTransaction.commit();
            }
        }
    }

}
