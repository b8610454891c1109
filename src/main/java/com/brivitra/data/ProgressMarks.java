/*
 * Keeps three level values and three mark values in static arrays, stored together in
 * SharedPreferences under "gamentvvmark". start loads them only while mark is null, so later calls
 * keep changes made by setmark; if nothing is stored, levels default to 6 and marks to 100.
 * endsave writes "lv0,lv1,lv2,m0,m1,m2". prefs must be set before start, and start must run before
 * setmark or endsave.
 */
package com.brivitra.data;

import android.content.SharedPreferences;

public class ProgressMarks {
	// 마일스톤 데이터
	public static Integer[] mark = null;      // 마일스톤 설정값
	public static Integer[] marklv = null;    // 마일스톤 레벨
	public static boolean pauseAction = true; // 저장 허용 플래그 (초기값: true)
	public static SharedPreferences prefs = null;  // SharedPreferences 핸들

	// 마일스톤 데이터 로드
	public static void start() {
		if (mark == null) {
			String strmark = prefs.getString("gamentvvmark", "");

			marklv = new Integer[3];
			mark = new Integer[3];
			if (!(strmark.equals(""))) {
				String[] sms = strmark.split(",");
				for (int i = 0; i < 3; i++) {
					marklv[i] = Integer.valueOf(sms[i]);
				}

				for (int i = 0; i < 3; i++) {
					mark[i] = Integer.valueOf(sms[i+3]);
				}
			} else {
				for (int i = 0; i < 3; i++) {
					marklv[i] = 6;
				}

				for (int i = 0; i < 3; i++) {
					mark[i] = 100;
				}
			}

		}

	}

	// 마일스톤 설정
	public static void setmark(int id, int lv, int value) {
		marklv[id] = Integer.valueOf(lv);
		mark[id] = Integer.valueOf(value);
	}

	// 마일스톤 데이터 저장
	public static void endsave() {
		if (pauseAction) {
			String strbuffer = "";
			for (int i = 0; i < marklv.length; i++) {
				strbuffer += (marklv[i] + ",");
			}

			for (int i = 0; i < mark.length; i++) {
				if (i < mark.length - 1) strbuffer += (mark[i] + ",");
				else strbuffer += mark[i];
			}

			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("gamentvvmark", strbuffer);
			editor.commit();
		}

		// Clearing pauseAction before a call skips only that one save, because the flag returns to
		// true afterwards.
		pauseAction = true;  // 플래그 복원 (다음 호출 대비)
	}
}
