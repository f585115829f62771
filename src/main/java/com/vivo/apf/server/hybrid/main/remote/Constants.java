/*
 * String constants pairing two action names with the parameter keys they use, kept in one
 * interface so every caller shares identical literals.
 */
package com.vivo.apf.server.hybrid.main.remote;

public interface Constants {
    String GET_EMBEDDED_GAMES = "getEmbeddedGames";

    String KEY_AD_ID = "adId";
    String KEY_NEED_STICKY = "needSticky";

    String CHECK_EMBEDDED_GAMES = "checkEmbeddedGames";
    String KEY_AD_TYPE = "adType";
    String REQUEST_PARAMS_STR = "requestParamsStr";
}
