/*
 * Process-wide holder of one StatisticsCollector: getInstance returns the single instance, and
 * addFrameInfo and clean forward straight to that shared collector.
 */
package com.fenvoto.video;

import com.fenvoto.frame.FrameInfo;
import com.xm.sdk.StatisticsCollector;

public class VideoStatistics {

    public final StatisticsCollector statistics = new StatisticsCollector();

    public static class SingletonHolder {
        /**
         * Created on first access to the holder class, which happens when getInstance is first
         * called.
         */
        public static final VideoStatistics instance = new VideoStatistics();
    }

    public static VideoStatistics getInstance(){
        return SingletonHolder.instance;
    }

    public class StatisticsThread extends Thread {
        @Override
        public void run() {
            throw null;
        }
    }

    public void addFrameInfo(FrameInfo frameInfo) {
        statistics.addFrameInfo(frameInfo);
    }

    public void clean() {
        statistics.clean();
    }
}
