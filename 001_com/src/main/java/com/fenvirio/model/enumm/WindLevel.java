/*
 * Thirteen ordered wind levels, each constant's ordinal equal to the number in its name.
 */
package com.fenvirio.model.enumm;

public enum WindLevel {
    TW_WindLevel0,
    TW_WindLevel1,
    TW_WindLevel2,
    TW_WindLevel3,
    TW_WindLevel4,
    TW_WindLevel5,
    TW_WindLevel6,
    TW_WindLevel7,
    TW_WindLevel8,
    TW_WindLevel9,
    TW_WindLevel10,
    TW_WindLevel11,
    TW_WindLevel12,
}
