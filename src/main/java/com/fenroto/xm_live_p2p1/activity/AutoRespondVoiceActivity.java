/*
 * Shows the three auto-respond voice prompts as a list and reads the current choice from the
 * "position" extra sent by the schedule screen. initView must run before initData because initData
 * attaches the adapter to the RecyclerView found there.
 */
package com.fenroto.xm_live_p2p1.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.android.ClickAction2;
import com.fenroto.android.MultiTypeAdapter;
import com.fenroto.base_mvp.activity.BaseActivity;
import com.fenroto.xm_live_p2p1.R;

import java.util.ArrayList;

/**
 * Activity for managing auto respond voice settings
 */
public class AutoRespondVoiceActivity extends BaseActivity {
    public static final int DEFAULT_POSITION = 0;

    /**
     * Order must match voiceTexts in AutoRespondActivityNew, since both screens pass the chosen
     * prompt as an index into this order.
     */
    public final int[] voiceTexts = {
        R.string.text_leave_my_house,
        R.string.text_leave_package_the_door,
        R.string.text_answer_door_right_now
    };

    // Member Fields ------------------------------------------------------------------------------
    public RecyclerView recyclerView;
    public int selectedPosition = DEFAULT_POSITION;
    public final MultiTypeAdapter voiceAdapter = new MultiTypeAdapter(R.layout.item_auto_respond, 0, this);

    @Override
    public final void parseIntent(Intent intent) {
        // Falls back to index 0 when the extra is absent.
        selectedPosition = getIntent().getIntExtra("position", DEFAULT_POSITION);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_auto_respond_voice;
    }

    @Override
    public final void initData() {
        ArrayList<String> voiceList = new ArrayList<>();
        // Resolves each string resource into display text in array order, so list position equals
        // voice index.
        voiceList.add(getString(voiceTexts[0]));
        voiceList.add(getString(voiceTexts[1]));
        voiceList.add(getString(voiceTexts[2]));

        recyclerView.setAdapter(voiceAdapter);
        voiceAdapter.setData(voiceList);
    }

    @Override
    public final void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        
        setCenterTitle(R.string.text_respond_to_voice);
        findViewById(R.id.tv_add_voice).setOnClickListener(new ClickAction2(2));
    }
}
