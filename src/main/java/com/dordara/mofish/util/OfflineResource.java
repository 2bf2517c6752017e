/*
 * Returns the same fixed model file name whatever type is passed in.
 */
package com.dordara.mofish.util;

public class OfflineResource {

    public static String setOfflineVoiceType(String type) {
        String textModel = "bd_etts_common_speech_m15_mand_eng_high_am-mix_v3.0.0_20170505.dat";

        return textModel;
    }


}
