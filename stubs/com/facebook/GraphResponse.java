// Stand-in for the Facebook SDK Graph response: only its text is used.
package com.facebook;

public class GraphResponse {
    private final String text;

    public GraphResponse(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
