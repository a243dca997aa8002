/*
 * Runs a 60-second countdown on a TextView through a main-thread Handler. start saves the current
 * text and schedules run every second; run shows the remaining seconds and reschedules itself;
 * stop cancels pending ticks, restores the saved text and reports onFinish. The running flag makes
 * repeated start or stop calls do nothing.
 */
package com.dravira.dravira.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * 验证码按钮倒计时：按钮显示剩余秒数，结束后恢复原来的文字。
 */
public class Countdown implements Runnable {
    private static final int TOTAL_SECONDS = 60;
    private final TextView view;
    private final String format;
    /**
     * Bound to the main looper, so ticks touch the view on the UI thread whichever thread calls
     * start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence originalText;
    private int remainingSeconds;
    private boolean running;
    private CountdownListener countdownListener;

    /**
     * @param view   显示倒计时的控件
     * @param format 倒计时文字，如 "%s秒"
     */
    public Countdown(TextView view, String format) {
        this.view = view;
        this.format = format;
    }

    public void setCountdownListener(CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        originalText = view.getText();
        remainingSeconds = TOTAL_SECONDS;
        if (countdownListener != null) {
            countdownListener.onStart();
        }
        view.setText(String.format(format, remainingSeconds));
        handler.postDelayed(this, 1000);
    }

    /**
     * 停止倒计时并恢复原来的文字
     */
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacks(this);
        view.setText(originalText);
        if (countdownListener != null) {
            countdownListener.onFinish();
        }
    }

    @Override
    public void run() {
        remainingSeconds--;
        // With 60 seconds the view shows 60 at start, then 59 down to 1; the tick that would reach
        // 0 calls stop instead, so onUpdate never receives 0.
        if (remainingSeconds <= 0) {
            stop();
            return;
        }
        view.setText(String.format(format, remainingSeconds));
        if (countdownListener != null) {
            countdownListener.onUpdate(remainingSeconds);
        }
        handler.postDelayed(this, 1000);
    }

    public interface CountdownListener {
        void onStart();

        void onUpdate(int currentRemainingSeconds);

        void onFinish();
    }
}
