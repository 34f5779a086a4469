/* Stand-in for the mobile ads SDK's initialization status, which the project only receives. */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
