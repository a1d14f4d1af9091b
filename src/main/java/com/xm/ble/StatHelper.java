/*
 * Records timed steps of one session and hands them to BleStatLog. The order is start, then any
 * number of addStep, updateStep and addStepResult calls, then finish. start creates the lists and
 * opens the BleStatLog session. finish copies every record into BleStatLog, builds the log and
 * clears the lists. A record lives in both lists until its result arrives, so updates made through
 * the pending list also show in steps.
 */
package com.xm.ble;

import android.text.TextUtils;

import com.fenroto.android.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class StatHelper {
    /**
     * Every record of the session in insertion order; null before start and after finish, which
     * makes addStep a no-op then.
     */
    private List steps;
    /**
     * Records still waiting for a result; entries are removed once addStepResult closes them.
     */
    private List pendingSteps;

    private static StatHelper instance;
    public static StatHelper getInstance() {
        if (instance == null) {
            instance = new StatHelper();
        }
        return instance;
    }
    private final String logTag = "SDKStatHelper->";


    private int state = 0; // 0 undecided, 1 enabled, -1 disabled
    /**
     * In the shown code the first call moves state from 0 to 1, so this returns true.
     */
    public boolean isEnabled() {
        try {
            if (state == 0) {
                state = 1;
            }
        } catch (Exception e) {
            state = -1;
        }
        return state == 1;
    }

    private StepRecord findPendingStep(Integer index) {
        if (pendingSteps == null) {
            return null;
        }
        // Linear scan in insertion order. If the same step number is pending twice, the earlier
        // record is returned and closed first.
        for (StepRecord step : (List<StepRecord>) pendingSteps) {
            if (step.isPending() && step.getStep() == index) {
                return step;
            }
        }
        return null;
    }

    public void finish(String userId) {
        log2(StringUtils.concat("toEnd:", userId));
        if (!isEnabled()) {
            return;
        }

        if (steps == null) {
            return;
        }
        log2("toEnd size:" + steps.size());

        try {
            // An exception while copying stops the loop and skips buildLog, but the lists below
            // are still cleared.
            for (Object _item : steps) {
                StepRecord item = (StepRecord) _item;
                BleStatLog.getInstance().addRecord(item);
            }
            log2("toEnd: toBuildBleLog");
            BleStatLog.getInstance().buildLog(userId);
        } catch (Exception e) {
            e.printStackTrace();
            log2("toEnd: " + e.getMessage());
        }
        log2("toEnd: over");

        // Clearing ends the session, so later steps are dropped until the next start.
        steps = null;
        pendingSteps = null;
    }

    public StatHelper() {

    }

    private void log2(String info) {
        if (TextUtils.isEmpty(info)) {
            return;
        }
        XMBleManager.getInstance().log(logTag + info);
    }

    public void start(String cloud, String model, String wifiInfo) {
        log2("toNewStart:" + cloud + " " + model);

        if (!isEnabled()) {
            return;
        }

        try {
            // Fresh lists on every start discard records from an earlier session that was never
            // finished.
            steps = new ArrayList<StepRecord>();
            pendingSteps = new ArrayList<StepRecord>();
            BleStatLog.getInstance().start(cloud, model, wifiInfo);

        } catch (Exception e) {
        }
    }


    public void addStep(Integer step, String info) {
        log2("toPutStep:" + step);
        try {
            if (!isEnabled()) {
                return;
            }

            if (steps == null) {
                return;
            }

            try {
                StepRecord record = new StepRecord();
                record.setStartTime(System.currentTimeMillis());
                record.setStep(step);
                record.setInfo(info);
                record.setPending(true);

                // The same object goes into both lists so later changes through pendingSteps are
                // visible to finish.
                steps.add(record);
                pendingSteps.add(record);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void addStepResult(Integer step, String error, String info) {
        log2("toPutStepResult:" + step);
        try {
            if (!isEnabled()) {
                return;
            }
            StepRecord pendingStep = findPendingStep(step);
            // A result with no matching pending step becomes a zero-duration record; its info
            // argument is not stored.
            if (pendingStep == null) {
                // no pending step: record the result with end time equal to start time
                StepRecord record = new StepRecord();
                record.setStartTime(System.currentTimeMillis());
                record.setEndTime(record.getStartTime());
                record.setStep(step);
                record.setError(error);
                record.setResultState(1);
                steps.add(record);
                return;
            }

            // Result state 1 together with an end time marks the step closed; removing it from
            // pendingSteps stops further updateStep calls from touching it.
            pendingStep.setResultState(1);
            pendingStep.setEndTime(System.currentTimeMillis());
            pendingStep.setError(error);
            pendingStep.setDetail(info);
            pendingStep.setPending(false);
            pendingSteps.remove(pendingStep);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void updateStep(Integer step, int result, String error) {
        log2("toUpdateStepState:" + step);
        try {
            if (!isEnabled()) {
                return;
            }
            StepRecord pendingStep = findPendingStep(step);
            // Only still-pending steps can be updated; once a result is recorded, later send
            // states for that step are ignored.
            if (pendingStep == null) {
                return;
            }

            // WriteCallbackWrapper passes 1 when the last packet is written and -1 on failure.
            pendingStep.setSendState(result);
            pendingStep.setDetail(error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
