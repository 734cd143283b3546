// Stand-in for the AdColony mediation adapter: only its class is named.
package com.jirbo.adcolony;

public class AdColonyAdapter {
}
