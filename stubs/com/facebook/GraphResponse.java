// Stand-in for the Facebook SDK Graph response: nothing of it is read.
package com.facebook;

public class GraphResponse {
}
