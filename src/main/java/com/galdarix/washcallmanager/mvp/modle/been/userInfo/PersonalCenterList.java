/*
 * Serializable wrapper for one AuthenticationReport reference, exposed by a getter and setter; it
 * stays null until set.
 */
package com.galdarix.washcallmanager.mvp.modle.been.userInfo;

import java.io.Serializable;

public class PersonalCenterList implements Serializable {
    private AuthenticationReport authenticationReport;
    public AuthenticationReport getAuthenticationReport() {
        return authenticationReport;
    }

    public void setAuthenticationReport(AuthenticationReport authenticationReport) {
        this.authenticationReport = authenticationReport;
    }
}
