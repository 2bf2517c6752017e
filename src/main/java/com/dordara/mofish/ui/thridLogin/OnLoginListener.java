/*
 * Login callbacks; LoginApi proceeds only when onLogin returns true.
 */
package com.dordara.mofish.ui.thridLogin;

import java.util.HashMap;

public interface OnLoginListener {

    boolean onRegister(Object user);

    boolean onLogin(String platform, HashMap<String, Object> res);
}
