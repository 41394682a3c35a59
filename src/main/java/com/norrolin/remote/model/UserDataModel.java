/*
 * Serializable bean with one user name field of package visibility, so code in the same package
 * can read it directly.
 */
package com.norrolin.remote.model;

import java.io.Serializable;

public class UserDataModel implements Serializable {

    String user_name;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

}
