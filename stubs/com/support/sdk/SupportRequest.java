// Stand-in for the help-desk SDK (not served here): a support request, which keeps its subject.
package com.support.sdk;

public final class SupportRequest {

    private final String subject;

    SupportRequest(String subject) {
        this.subject = subject;
    }

    public String getSubject() {
        return subject;
    }
}
