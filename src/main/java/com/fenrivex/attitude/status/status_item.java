package com.fenrivex.attitude.status;

/**
 * One status of the list; the text is HTML.
 */
public class status_item {

    private final String status;

    public status_item(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
