package com.brivitra.data;

/**
 * Per-crop tables, indexed 0-4, sharing their index with GameSave.stock, GameSave.bag and the icon
 * images.
 */
public class ItemConfig {
    // 아이템 속성 배열
    public static Integer[] unlockLevels = null;  // 해금 필요 레벨
    public static Integer[] growTimes = null; // 성장 시간
    public static Integer[] yields = null;     // 수확당 반환 개수
    public static Integer[] harvestCounts = null;    // 밭 칸 수
    public static Integer[] giaban = null;   // 판매 가격
    public static Integer[] giamua = null;   // 구매 가격

    /**
     * 초기화 - 아이템 속성 설정
     */
    public static void start() {
        // unlockLevels doubles as the "already built" marker, so repeated calls leave the tables
        // untouched.
        if (unlockLevels == null) {
            unlockLevels = new Integer[5];
            growTimes = new Integer[5];
            yields = new Integer[5];
            harvestCounts = new Integer[5];
            giaban = new Integer[5];     // 판매 가격
            giamua = new Integer[5];   // 구매 가격
            for (int i = 0; i < 5; i++) {
                unlockLevels[i] = i * 5 + 15;      // 해금 필요 레벨: 15, 20, 25, 30, 35
                growTimes[i] = i * 5 + 8;     // 성장 시간: 8, 13, 18, 23, 28
                yields[i] = i * 2 + 2;         // 수확당 반환: 2, 4, 6, 8, 10 개
                if ((i == 1) || (i == 0)) {
                    harvestCounts[i] = 1;            // 첫 두 종류: 1
                } else if (i == 2) {
                    harvestCounts[i] = 2;            // 세 번째: 2
                } else {
                    harvestCounts[i] = 3;            // 나머지: 3
                }
                giaban[i] = i * 3 + 5;       // 판매 가격: 5, 8, 11, 14, 17
                // Every crop sells for less than it costs; crop 1, for example, is bought at 37
                // and sold at 8.
                giamua[i] = i * 25 + 12;     // 구매 가격: 12, 37, 62, 87, 112
            }
        }
    }
}
