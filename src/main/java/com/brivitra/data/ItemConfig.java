package com.brivitra.data;

/**
 * Per-crop tables, indexed 0-4, sharing their index with GameSave.stock, GameSave.bag and the icon
 * images.
 */
public class ItemConfig {
    // 아이템 속성 배열
    public static Integer[] frameTicks = null;  // 성장 단계당 틱 수
    public static Integer[] fruitPerHarvest = null; // 수확당 열매 수
    public static Integer[] hazardLosses = null;     // 재해로 줄어드는 열매 수
    public static Integer[] harvestCounts = null;    // 수확 횟수
    public static Integer[] sellPrices = null;   // 판매 가격
    public static Integer[] buyPrices = null;   // 구매 가격

    /**
     * 초기화 - 아이템 속성 설정
     */
    public static void start() {
        // frameTicks doubles as the "already built" marker, so repeated calls leave the tables
        // untouched.
        if (frameTicks == null) {
            frameTicks = new Integer[5];
            fruitPerHarvest = new Integer[5];
            hazardLosses = new Integer[5];
            harvestCounts = new Integer[5];
            sellPrices = new Integer[5];     // 판매 가격
            buyPrices = new Integer[5];   // 구매 가격
            for (int i = 0; i < 5; i++) {
                frameTicks[i] = i * 5 + 15;      // 성장 단계당 틱: 15, 20, 25, 30, 35
                fruitPerHarvest[i] = i * 5 + 8;     // 수확당 열매: 8, 13, 18, 23, 28
                hazardLosses[i] = i * 2 + 2;         // 재해 손실: 2, 4, 6, 8, 10 개
                if ((i == 1) || (i == 0)) {
                    harvestCounts[i] = 1;            // 첫 두 종류: 1
                } else if (i == 2) {
                    harvestCounts[i] = 2;            // 세 번째: 2
                } else {
                    harvestCounts[i] = 3;            // 나머지: 3
                }
                sellPrices[i] = i * 3 + 5;       // 판매 가격: 5, 8, 11, 14, 17
                // Every crop sells for less than it costs; crop 1, for example, is bought at 37
                // and sold at 8.
                buyPrices[i] = i * 25 + 12;     // 구매 가격: 12, 37, 62, 87, 112
            }
        }
    }
}
