/*
 * Gson type token for ResponseBean, passed to JsonUtils.fromJson by GameTokenRequest to parse the
 * token reply.
 */
package com.cmcm.cmgame.login;

import com.cmcm.cmgame.bean.ResponseBean;
import com.google.gson.reflect.TypeToken;

class ResponseBeanTypeToken extends TypeToken<ResponseBean> {
    final GameTokenRequest owner;
    ResponseBeanTypeToken(GameTokenRequest owner) {
        this.owner = owner;
    }
}
