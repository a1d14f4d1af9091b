package com.fenroto.android;

import android.view.KeyEvent;

import com.fenroto.xm_live_p2p1.activity.SettingCameraActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.time.DayOfWeek;
import java.util.Calendar;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Protocol;

/**
 * One class serving several roles; which fields are meaningful, and which casts succeed, depends
 * on kind.
 */
public final class CodecInfo implements PageShownListener, CalendarRangeIndex {
    // Selects the role this instance plays (2 = MAC, 5 = status line, 6 = week range).
    public final int kind;
    public Object data;
    public Object extra;
    public int count;
    // The stream a camera sends (kind 3): codecs, audio sample rate, channel and recording path.
    public String videoCodec;
    public String audioCodec;
    public int sampleRate;
    public int channel;
    public String path;

    public CodecInfo(int kind) {
        this.kind = kind;
    }

    @Override
    public void onPageShown() {
        // Only valid when extra holds a guide builder and data holds a SettingCameraActivity;
        // otherwise the casts throw.
        com.binioter.guideview.b guideBuilder = (com.binioter.guideview.b) this.extra;
        SettingCameraActivity activity = (SettingCameraActivity) this.data;
        guideBuilder.a();
        // Scrolls 300dp down, then runs the follow-up action 50 ms later.
        activity.scrollView.scrollTo(0, DensityUtils.dpToPx(300f));
        activity.doorbellChimeLayout.postDelayed(new DelayedAction2(this.count, 5, this), 50L);
    }

    public CodecInfo(CalendarDay firstDay, CalendarDay lastDay, DayOfWeek calendar) {
        kind = 6;
        data = calendar;
        // Aligns firstDay to the first day of its week, the week starting on calendar (1 Monday to
        // 7 Sunday), so every page starts on a week boundary.
        extra = CalendarDay.from(weekStart(firstDay, calendar));
        // Counts weeks inclusively; if firstDay and lastDay fall in the same week, weeksBetween
        // returns 0 and count is 1.
        count = weeksBetween(lastDay) + 1;
    }

    @Override
    public int weeksBetween(CalendarDay day) {
        DayOfWeek calendar = (DayOfWeek) data;
        // lastDay is aligned the same way as the start, so the difference is whole weeks.
        Calendar tempDate = weekStart(day, calendar);
        CalendarDay firstDay = (CalendarDay) extra;
        return (int) Math.round((tempDate.getTimeInMillis() - firstDay.getCalendar().getTimeInMillis()) / 604800000.0d);
    }

    /** Midnight of the first day of the week holding day, the week starting on firstDayOfWeek. */
    private static Calendar weekStart(CalendarDay day, DayOfWeek firstDayOfWeek) {
        Calendar date = day.getCalendar();
        // Calendar counts Sunday 1 to Saturday 7; DayOfWeek counts Monday 1 to Sunday 7.
        date.add(Calendar.DAY_OF_MONTH, -((date.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek.getValue() % 7 - 1 + 7) % 7));
        return date;
    }
    /**
     * Only data is checked; a null extra is passed through, and count is used as it stands.
     */
    public TokenResult build() {
        String missing = "";
        if ((Long) data == null) {
            missing += " tokenExpirationTimestamp";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new TokenResult(
                count,
                (Long) data,
                (String) extra
        );
    }

    public CodecInfo(KeyEvent.Callback callback, Object extra, int count, int kind) {
        this.kind = kind;
        this.data = callback;
        this.extra = extra;
        this.count = count;
    }
    @Override
    public int getCount()
    {
        return this.count;
    }

    @Override
    public CalendarDay getItem(int position) {
        CalendarDay firstDay = (CalendarDay) extra;
        Calendar dayDate = firstDay.getCalendar();
        // Page n starts 7 * n days after the aligned first day; for example, position 3 is 21 days
        // later. multiplyExact guards the product against overflow.
        dayDate.add(Calendar.DAY_OF_MONTH, Math.multiplyExact(7, position));
        return CalendarDay.from(dayDate);
    }
    public CodecInfo(Protocol protocol, int code, String message) {
        this.kind = 5;
        this.data = protocol;
        this.count = code;
        this.extra = message;
    }

    @Override
    public String toString() {
        // Only the status-line role (kind 5) has a custom rendering.
        if (kind != 5) return super.toString();
        StringBuilder sb = new StringBuilder();
        Protocol mProtocol = (Protocol) data;
        // Print the HTTP version string.
        if (mProtocol == Protocol.HTTP_1_0) {
            sb.append("HTTP/1.0");
        } else {
            sb.append("HTTP/1.1");
        }

        // Print status code and status message.
        sb.append(' ').append(count).append(' ').append((String) extra);

        return sb.toString();
    }
    /**
     * Algorithm name goes in extra so initKey can build a matching key spec; count holds the MAC
     * length in bytes, e.g. 32 for HmacSHA256.
     */
    public CodecInfo(String algorithm) {
        this.kind = 2;
        this.extra = algorithm;
        try {
            Mac mac = Mac.getInstance(algorithm);
            data = mac;
            count = mac.getMacLength();
        }
        catch (NoSuchAlgorithmException e) {
            // Wraps the checked exception so the constructor declares none; an unknown algorithm
            // name fails at construction.
            throw new RuntimeException(e);
        }
    }

    /**
     * Initializes the MAC with the given key bytes.
     */
    public void initKey(byte[] secretKey) {
        // Must run before the Mac is used; an unsuitable key surfaces as a RuntimeException.
        try {
            ((Mac) data).init(new SecretKeySpec(secretKey, (String) extra));
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        }
    }
}
