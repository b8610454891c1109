/*
 * Holds one save slot's state in static fields shared with the rest of the game. start(slot) reads
 * the comma-separated record stored under "gamentdata"+slot, keeps every field as a string, and
 * copies fields 75–84 into the stock and bag arrays; an empty record gets defaults instead.
 * saveData stores a caller-built string under the same key, so start must run first to set that
 * key. prefs must be assigned before start, and reset drops the loaded data.
 */
package com.brivitra.data;

import android.content.SharedPreferences;

public class GameSave {
    // 세이브 슬롯 관련
    public static int slot = 0;

    public static String mfRMSNameString = null;     // 세이브 슬롯 키 이름
    public static String[] mfRMSValuesString = null; // 게임 데이터 문자열 배열
    public static Integer[] stock = null;            // 재고 보유 개수
    public static Integer[] bag = null;              // 가방에 담긴 개수
    public static SharedPreferences prefs = null;    // SharedPreferences 핸들

    // 세이브 데이터 로드
    public static void start(int itemid) {
        slot = itemid;
        // Each slot has its own key, so slot 2 reads and writes "gamentdata2".
        mfRMSNameString = "gamentdata" + itemid;
        String ent = prefs.getString(mfRMSNameString, "");
        if (!(ent.equals(""))) {
            // A stored record needs at least 85 fields, since stock comes from indices 75–79 and
            // bag from 80–84; fewer fields throw ArrayIndexOutOfBoundsException, and a non-numeric
            // field throws NumberFormatException.
            mfRMSValuesString = ent.split(",");
            stock = new Integer[5];
            bag = new Integer[5];

            for (int i = 75 ; i < 80; i++) {
                stock[i-75] = Integer.valueOf(mfRMSValuesString[i]);
            }
            for (int i = 80 ; i < 85; i++) {
                bag[i-80] = Integer.valueOf(mfRMSValuesString[i]);
            }

        } else {
            // A new slot gets only the 75 base fields, with stock and bag kept in their own
            // all-zero arrays; index 1 starts at 100, the gold total that BuyDialog adjusts.
            mfRMSValuesString = new String[75];
            mfRMSValuesString[0] = "6";
            mfRMSValuesString[1] = "100";
            mfRMSValuesString[2] = "0";
            mfRMSValuesString[3] = "0";
            mfRMSValuesString[4] = "0";
            mfRMSValuesString[5] = "0";
            mfRMSValuesString[6] = "0";
            mfRMSValuesString[7] = "0";
            mfRMSValuesString[8] = "4";

            for (int i = 9 ; i < 20; i++) {
                mfRMSValuesString[i] = String.valueOf(5);
            }
            for (int i = 20 ; i < 38; i++) {
                mfRMSValuesString[i] = String.valueOf(5);
            }
            for (int i = 38 ; i < 56; i++) {
                mfRMSValuesString[i] = "0";
            }
            for (int i = 56 ; i < 74; i++) {
                mfRMSValuesString[i] = "0";
            }
            mfRMSValuesString[74] = "31";

            stock = new Integer[5];
            for (int i = 0 ; i < 5;i++) {
                stock[i] = 0;
            }
            bag = new Integer[5];
            for (int i = 0 ; i < 5;i++) {
                bag[i] = 0;
            }
        }
    }

    // 세이브 데이터 저장
    public static void saveData(String stbuffer) {
        // Stores the string exactly as given, so the caller must build the full record, including
        // stock and bag at 75–84, or the next start finds too few fields. commit writes
        // synchronously.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mfRMSNameString, stbuffer);
        editor.commit();
    }

    // 로드된 세이브 데이터 초기화
    public static void reset() {
        // prefs and slot are kept, so start can be called again directly.
        mfRMSNameString = null;
        mfRMSValuesString = null;
        stock = null;
        bag = null;
    }
}
