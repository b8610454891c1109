/*
 * A background thread that sends the "up_time_key" broadcast about every two seconds while isStart
 * is true. setStart(true) must be called before start(); otherwise run finds the flag false and
 * ends at once. setStart(false) ends the loop after the current sleep.
 */
package com.brivitra.data;

import android.app.Activity;
import android.content.Intent;

public class TimeBroadcaster extends Thread {
    private volatile boolean isStart = false;  // 동작 상태 플래그
    private Activity activity = null;
    private long begin = 0;          // 시작 시간
    private long time = 0;           // 소요 시간

    public TimeBroadcaster(Activity activity) {
        this.activity = activity;
    }

    // 시간 브로드캐스트 전송
    private void sendLockBroadcast() {
        Intent intent = new Intent();
        intent.setAction("up_time_key");
        activity.sendBroadcast(intent);
    }

    // 스레드 시작/중지
    public void setStart(boolean isStart) {
        this.isStart = isStart;
    }

    @Override
    public void run() {
        while (isStart) {
            begin = System.currentTimeMillis();
            sendLockBroadcast();
            time = System.currentTimeMillis() - begin;

            try {
                // Subtracts the time spent sending so the period stays at two seconds; for
                // example, 150 ms spent sending gives a 1850 ms sleep.
                if (time < 2000) {
                    sleep(2000 - time);  // 2초 주기 유지
                } else {
                    sleep(2000);
                }
            } catch (InterruptedException arge) {
                arge.printStackTrace();
            }
        }
    }
}
