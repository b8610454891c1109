package com.brivitra.data;

import android.app.Activity;

import com.brivitra.util.MusicPlayer;
import com.brivitra.util.SoundPlayer;

public class SoundManager {
    // 볼륨 설정
    public static float musicVolume = 1.0F;   // 배경음악 볼륨
    public static float effectVolume = 1.0F;   // 효과음 볼륨

    // 효과음 ID (SoundPlayer에서 관리)
    private static int buasoundid = 0;    // 쟁기 사운드 ID
    private static int moneysoundid = 0;  // 동전 사운드 ID
    private static int watersoundid = 0;  // 물 사운드 ID

    // 로드 상태 및 정지 플래그
    public static boolean isload = false;      // 사운드 로드 완료 여부
    public static boolean stopAllowed = true;  // 사운드 정지 허용 여부

    // 효과음 재생 (쟁기)
    public static void playPlant() {
        // Effects play only when the volume is exactly 1.0; any other value, such as 0.5, silences
        // them.
        if (effectVolume == 1.0F) {
            SoundPlayer.playSound(buasoundid);
        }
    }

    // 배경음악 볼륨 설정
    public static void setMusicVolume(float vmusic) {
        musicVolume = vmusic;
        MusicPlayer.setVolume(vmusic);
    }

    // 사운드 초기화 (activity 의존)
    public static void start(Activity activity) {
        // The isload guard keeps repeated calls from restarting the music or loading the effects
        // again. The activity is handed to both players before they load anything.
        if (!isload) {
            // 배경음악 초기화
            MusicPlayer.activity = activity;
            MusicPlayer.play("sound/bg.mp3");
            MusicPlayer.setVolume(musicVolume);

            // 효과음 초기화
            SoundPlayer.activity = activity;
            buasoundid = SoundPlayer.loadSound("sound/bua.ogg");
            moneysoundid = SoundPlayer.loadSound("sound/money.mp3");
            watersoundid = SoundPlayer.loadSound("sound/water.mp3");

            isload = true;
        }
    }

    // 효과음 재생 (동전)
    public static void playMoney() {
        if (effectVolume == 1.0F) {
            SoundPlayer.playSound(moneysoundid);
        }
    }

    // 효과음 볼륨 설정
    public static void setEffectVolume(float volume) {
        // No player is told; the new value only takes effect at the next play call.
        effectVolume = volume;
    }

    // 효과음 재생 (물)
    public static void playWater() {
        if (effectVolume == 1.0F) {
            SoundPlayer.playSound(watersoundid);
        }
    }

    // 모든 사운드 정지
    public static void stopAll() {
        // Setting stopAllowed to false skips exactly one stop.
        if (stopAllowed) {
            MusicPlayer.stop();
            SoundPlayer.stopSound(buasoundid);
            SoundPlayer.stopSound(moneysoundid);
            SoundPlayer.stopSound(watersoundid);
        }

        stopAllowed = true;  // 플래그 복원 (다음 호출 대비)
    }

}
